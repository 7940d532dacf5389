/*
 * Drives the plug-in end to end through a Server built over a temporary folder, checking the text
 * that the server, the player and the plug-in's logger print into one shared buffer. Each test
 * first calls enable, which writes config.yml or leaves it out, builds a new Server and enables
 * the plug-in that plugin.yml names. Then run feeds console lines and returns only what they
 * printed. OreRecipes.autosmelt is a static flag that outlives a test, so any test that depends on
 * it sets it first.
 */
package org.prisarex.OreRecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in as the stand-in server does and types console lines. */
public class OreRecipesTest {
	/**
	 * Each test gets a fresh root, so a config.yml written by one test never reaches the next.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Every print lands here, and enable and run reset it so each call returns only its own
	 * output.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	/** Enables the plug-in over a data folder config.yml of this text (none if null), and gives that file after. */
	private String enable(String config) throws Exception {
		// Server.enable gives the plug-in plugins/ plus its plugin.yml name as its data folder,
		// and the log shows that name is OreRecipes.
		File file = new File(folder.getRoot(), "plugins/OreRecipes/config.yml");
		// With null nothing is written, so the plug-in must create the file itself, or the read at
		// the end throws NoSuchFileException.
		if (config != null) {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), config.getBytes("UTF-8"));
		}
		out.reset();
		// Auto-flush puts each println into out at once, and UTF-8 keeps the § colour codes intact
		// when the output is read back.
		server = new Server(folder.getRoot(), new PrintStream(out, true, "UTF-8"));
		server.enable(getClass().getClassLoader());
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/**
	 * Lines run in order and their output is joined, so run("op", "/workbench") returns only the
	 * workbench lines, because op prints nothing.
	 */
	private String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesTheConfigAndRegistersEachRecipe() throws Exception {
		assertTrue(enable(null).contains("bedrock: true"));
		String log = out.toString("UTF-8");
		assertTrue(log.startsWith("[INFO] [OreRecipes] Enabled Ore Recipes!\n"));
		// This test gets 15 recipes and the next one, with bedrock false, gets 14, so the bedrock
		// key adds exactly one recipe.
		assertEquals(15, server.getRecipes().size());
		assertTrue(log.contains("\nRecipe added: 4 x BEDROCK shaped [*+*, +%+, *+*] {*=OBSIDIAN, +=DIAMOND, %=BED}\n"));
		assertTrue(log.contains("\nRecipe added: 4 x QUARTZ shapeless [QUARTZ_BLOCK]\n"));
		assertTrue(log.contains("\nRecipe added: 1 x LAPIS_ORE shaped [***, *+*, ***] {*=STONE, +=INK_SACK:4}\n"));
	}

	@Test
	public void anExistingConfigStaysAndAFalseKeyLeavesItsRecipeOut() throws Exception {
		// The file already exists, so enabling leaves its text unchanged.
		assertEquals("bedrock: false\n", enable("bedrock: false\n"));
		assertEquals(14, server.getRecipes().size());
		assertFalse(out.toString("UTF-8").contains("BEDROCK"));
	}

	@Test
	public void recipeTellsInfoStatusOrUsage() throws Exception {
		enable("drop_fixes: false\n");
		assertEquals("To the player: §bYou can view crafting recipes at http://plugins.example/ore-recipes\n"
				+ "To the player: §bYou can see what recipes are disabled or enabled by doing /recipe status\n", run("/recipe"));
		// Set directly because status reports this static flag, which an earlier test may have
		// left either way.
		OreRecipes.autosmelt = true;
		String status = run("/recipe status");
		assertTrue(status.contains("§9§lBedrock: true | Coal Ore: true\n"));
		assertTrue(status.contains("§9§lQuartz: true | Autosmelt: true\n"));
		assertTrue(status.endsWith("§9§lDrop Fixes: false\n"));
		assertEquals("To the player: /recipe [status]\n", run("/recipe list"));
	}

	@Test
	public void autosmeltNeedsPermissionAndSetsTheFlag() throws Exception {
		enable(null);
		OreRecipes.autosmelt = false;
		// The player starts without op, and without op it holds no permission.
		assertTrue(run("/autosmelt on").contains("§8You do not have permission to use this command!"));
		assertFalse(OreRecipes.autosmelt);
		run("op");
		assertTrue(run("/autosmelt").contains("/autosmelt <enable/on/disable/off>"));
		assertTrue(run("/autosmelt help").contains("/autosmelt <enable/on/disable/off>"));
		assertTrue(run("/autosmelt on").contains("§aAuto Smelt enabled!"));
		assertTrue(OreRecipes.autosmelt);
		assertTrue(run("/autosmelt off").contains("§aAuto Smelt disabled!"));
		assertFalse(OreRecipes.autosmelt);
		run("/autosmelt enable");
		assertTrue(OreRecipes.autosmelt);
		run("/autosmelt disable");
		assertFalse(OreRecipes.autosmelt);
	}

	@Test
	public void workbenchNeedsPermissionAndOpens() throws Exception {
		enable(null);
		assertTrue(run("/workbench").startsWith("To the player: §8You do not have permission to use this command!\n"));
		assertTrue(run("op", "/workbench").startsWith("Opened a crafting table view for the player\n"
				+ "To the player: §aWorkbench successfully opened!\n"));
		// With no slash the console is the sender, and it holds every permission, so this refusal
		// comes only from it not being a player.
		assertTrue(run("workbench").startsWith("To the console: §8Only players can open a workbench!\n"));
	}

	@Test
	public void autosmeltSmeltsOresAndSandOnBreak() throws Exception {
		enable(null);
		OreRecipes.autosmelt = true;
		// Each triple gives the block broken, the item expected to drop, and the word used in the
		// message.
		String[][] smelts = {{"IRON_ORE", "IRON_INGOT", "ore"}, {"GOLD_ORE", "GOLD_INGOT", "ore"}, {"SAND", "GLASS", "sand"}};
		for (String[] smelt : smelts) {
			// The plug-in drops the smelted item at the block's location, cancels the break and
			// sets the block to AIR itself.
			assertEquals("Dropped 1 x " + smelt[1] + " at 0.0, 64.0, 0.0\nTo the player: §aThat " + smelt[2] + " smelted itself!\n"
					+ "Break of " + smelt[0] + " cancelled, the block is now AIR\n", run("break " + smelt[0]));
		}
		// A break that is already cancelled is left alone, so nothing drops and the block stays
		// SAND.
		assertEquals("Break of SAND cancelled, the block is now SAND\n", run("break SAND protected"));
		OreRecipes.autosmelt = false;
		// With the flag off the break is not cancelled, so the server clears the block itself.
		assertEquals("Broke IRON_ORE with the game's own drops\n", run("break IRON_ORE"));
	}

	@Test
	public void dropFixesDropTheBlockOnlyInSurvivalWhileSwitchedOn() throws Exception {
		enable(null);
		for (String block : new String[] {"GLASS", "THIN_GLASS", "BOOKSHELF"}) {
			assertEquals("Dropped 1 x " + block + " at 0.0, 64.0, 0.0\nBreak of " + block + " cancelled, the block is now AIR\n",
					run("break " + block));
		}
		assertEquals("Broke GLASS with the game's own drops\n", run("gamemode CREATIVE", "break GLASS"));
		// A new Server means a new player, who is back in SURVIVAL, so only the config stops the
		// fix here.
		enable("drop_fixes: false\n");
		assertEquals("Broke BOOKSHELF with the game's own drops\n", run("break BOOKSHELF"));
	}

	@Test
	public void disableLogsItsLine() throws Exception {
		enable(null);
		// Clears the enable output so that only the disable line is left.
		out.reset();
		server.disable();
		assertEquals("[INFO] [OreRecipes] Disabled Ore Recipes!\n", out.toString("UTF-8"));
	}
}

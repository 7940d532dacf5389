/*
 * Adds optional crafting recipes, player commands and block-break drop changes to a Bukkit server.
 * At enable time the plugin registers itself as an event listener, writes the default config if
 * none exists, and then adds each recipe whose config flag is true. Commands report those flags,
 * toggle a server-wide autosmelt switch, or open a crafting grid. When a block is broken, the
 * listener reads the same autosmelt switch and the "drop_fixes" flag, cancels the normal break and
 * drops a chosen item itself.
 */
package org.prisarex.OreRecipes;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance is both the plugin and its own listener, so the event handler can read the plugin's
 * config directly.
 */
public class OreRecipes extends JavaPlugin implements Listener{

	/**
	 * Static and shared by every player and world: one player's /autosmelt on turns smelting on
	 * for everyone until someone turns it off. It is not saved, so it is false again after each
	 * restart.
	 */
	public static boolean autosmelt = false;

	public void onEnable() {
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("Enabled Ore Recipes!");

		// Must run before loadRecipes so that the config file exists and its values can be read by
		// the recipe checks.
		saveDefaultConfig();

		// Recipes are added only here, so editing the config later does not change which recipes
		// are registered until the plugin is enabled again.
		loadRecipes();
	}
	public void onDisable() {
		getLogger().info("Disabled Ore Recipes!");
	}

	//Recipes

	public void loadRecipes() {
		    // Each block below follows the same pattern: a config flag gates it, each shape string
		    // is one grid row, each character stands for the ingredient set for it, and a space
		    // means that slot stays empty.
		    if (getConfig().getBoolean("bedrock")) {
		    ItemStack bedrock = new ItemStack(Material.BEDROCK, 4);
			ShapedRecipe bedrockrecipe = new ShapedRecipe(bedrock);
			// Obsidian goes in the four corners, diamonds on the four edges and a bed in the
			// centre, which yields a stack of 4 bedrock.
			bedrockrecipe.shape("*+*", "+%+", "*+*");
			bedrockrecipe.setIngredient('*', Material.OBSIDIAN);
			bedrockrecipe.setIngredient('+', Material.DIAMOND);
			bedrockrecipe.setIngredient('%', Material.BED);
			getServer().addRecipe(bedrockrecipe); }

		    if (getConfig().getBoolean("quartz")) {

			ItemStack quartz = new ItemStack(Material.QUARTZ, 4);
			// Order does not matter in a shapeless recipe, so one quartz block placed anywhere in
			// the grid gives 4 quartz.
			ShapelessRecipe quartzrecipe = new ShapelessRecipe(quartz);
			quartzrecipe.addIngredient(Material.QUARTZ_BLOCK);
			getServer().addRecipe(quartzrecipe); }

		    if (getConfig().getBoolean("saddle")) {

		    ItemStack saddle = new ItemStack(Material.SADDLE);
		    ShapedRecipe saddlerecipe = new ShapedRecipe(saddle);
		    // Three leather across the top, string under the outer two and iron under those, with
		    // the centre column empty below the top row.
		    saddlerecipe.shape("***", "+ +", "% %");
		    saddlerecipe.setIngredient('*', Material.LEATHER);
		    saddlerecipe.setIngredient('+', Material.STRING);
		    saddlerecipe.setIngredient('%', Material.IRON_INGOT);
			getServer().addRecipe(saddlerecipe); }

		    if (getConfig().getBoolean("quartz_ore")) {
		    ItemStack quartzore = new ItemStack(Material.QUARTZ_ORE);
			ShapedRecipe quartzorerecipe = new ShapedRecipe(quartzore);
			quartzorerecipe.shape("***", "*+*", "***");
			quartzorerecipe.setIngredient('*', Material.NETHERRACK);
			quartzorerecipe.setIngredient('+', Material.QUARTZ);
			getServer().addRecipe(quartzorerecipe); }

		    if (getConfig().getBoolean("chain_helmet")) {
			final ItemStack item = new ItemStack(Material.CHAINMAIL_HELMET);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			// Five flint in a helmet outline; the third row is given as all spaces and holds no
			// ingredient.
			recipe.shape("***", "* *", "   ");
			recipe.setIngredient('*', Material.FLINT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("chain_chestplate")) {
			final ItemStack item = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("* *", "***", "***");
			recipe.setIngredient('*', Material.FLINT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("chain_leggings")) {
			final ItemStack item = new ItemStack(Material.CHAINMAIL_LEGGINGS);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "* *", "* *");
			recipe.setIngredient('*', Material.FLINT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("chain_boots")) {
			final ItemStack item = new ItemStack(Material.CHAINMAIL_BOOTS);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("   ", "* *", "* *");
			recipe.setIngredient('*', Material.FLINT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("coal_ore")) {
			final ItemStack item =new ItemStack(Material.COAL_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			// Eight stone around one coal makes a single coal ore; the iron, gold, emerald,
			// redstone, lapis and diamond ore recipes below use the same ring of stone with a
			// different centre item.
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.COAL);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("iron_ore")) {
			final ItemStack item =new ItemStack(Material.IRON_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.IRON_INGOT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("gold_ore")) {
			final ItemStack item =new ItemStack(Material.GOLD_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.GOLD_INGOT);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("emerald_ore")) {
			final ItemStack item =new ItemStack(Material.EMERALD_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.EMERALD);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("redstone_ore")) {
			final ItemStack item =new ItemStack(Material.REDSTONE_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.REDSTONE);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("lapis_ore")) {
			final ItemStack item =new ItemStack(Material.LAPIS_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			// Unlike the other ore recipes, this centre ingredient also takes a data value, so
			// only ink sacks with that value match.
			recipe.setIngredient('+', Material.INK_SACK, 4);
			getServer().addRecipe(recipe); }

		    if (getConfig().getBoolean("diamond_ore")) {
			final ItemStack item =new ItemStack(Material.DIAMOND_ORE);
			final ShapedRecipe recipe = new ShapedRecipe(item);
			recipe.shape("***", "*+*", "***");
			recipe.setIngredient('*', Material.STONE);
			recipe.setIngredient('+', Material.DIAMOND);
			getServer().addRecipe(recipe); }
	}


	//Commands

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
	// Command names are compared case-insensitively; a sender or argument that no branch handles
	// reaches the final return false.
	if(cmd.getName().equalsIgnoreCase("recipe")) {
		// With no arguments, the sender only gets two lines of help text.
		if (args.length == 0) {
			sender.sendMessage("§bYou can view crafting recipes at http://plugins.example/ore-recipes");
			sender.sendMessage("§bYou can see what recipes are disabled or enabled by doing /recipe status");
			return true;
		}
		else if (args[0].equalsIgnoreCase("status")) {
			sender.sendMessage("§8§l[]-<()>-[] §6§lOre Recipes §8§l[]-<()>-[]");
			// These status lines read the config each time they run, so they show its current
			// values, which may differ from the recipes added at enable time.
			sender.sendMessage("§9§lBedrock: " + getConfig().getBoolean("bedrock") + " | Coal Ore: " + getConfig().getBoolean("coal_ore"));
			sender.sendMessage("§9§lIron Ore: " + getConfig().getBoolean("iron_ore") + " | Gold Ore: " + getConfig().getBoolean("gold_ore"));
			sender.sendMessage("§9§lEmerald Ore: " + getConfig().getBoolean("emerald_ore") + " | Lapis Ore: " + getConfig().getBoolean("lapis_ore"));
			sender.sendMessage("§9§lRedstone Ore: " + getConfig().getBoolean("redstone_ore") + " | Quartz Ore: " + getConfig().getBoolean("quartz_ore"));
			sender.sendMessage("§9§lDiamond Ore: " + getConfig().getBoolean("diamond_ore") + " | Chain Helmet: " + getConfig().getBoolean("chain_helmet"));
			sender.sendMessage("§9§lChain Chestplate: " + getConfig().getBoolean("chain_chestplate") + " | Chain Leggings: " + getConfig().getBoolean("chain_leggings"));
			sender.sendMessage("§9§lChain Boots: " + getConfig().getBoolean("chain_boots") + " | Saddle: " + getConfig().getBoolean("saddle"));
			// Autosmelt is shown from the static field, not the config, because it is never stored
			// there.
			sender.sendMessage("§9§lQuartz: " + getConfig().getBoolean("quartz") + " | Autosmelt: " + autosmelt);
			sender.sendMessage("§9§lDrop Fixes: " + getConfig().getBoolean("drop_fixes"));
		
			return true;

		}
	}
	else if (cmd.getName().equalsIgnoreCase("autosmelt")) {
		// The permission is checked before any argument is read, so a sender without it gets only
		// the refusal message.
		if (sender.hasPermission("recipe.autosmelt")) {
		if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
			sender.sendMessage("§8§l[]-<()>-[]  §5§lAuto Smelt  §8§l[]-<()>-[]");
			sender.sendMessage("§b§lEnabling autosmelt will auto smelt your iron ore, gold ore, and sand!");
			sender.sendMessage("§b§l" + "/autosmelt <enable/on/disable/off>");
		}
		else if (args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("on")) {
			// Changes the shared flag at once; the next block broken by any player uses the new
			// value.
			autosmelt = true;
			sender.sendMessage("§aAuto Smelt enabled!");
			return true;
		}
		else if (args[0].equalsIgnoreCase("disable") || args[0].equalsIgnoreCase("off")) {
			autosmelt = false;
			sender.sendMessage("§aAuto Smelt disabled!");
			return true;
		}
		}
		else sender.sendMessage("§8You do not have permission to use this command!");
		
	}
	else if (cmd.getName().equalsIgnoreCase("workbench")) {
		// The console cannot open an inventory, so non-players are turned away before the cast
		// below.
		if (!(sender instanceof Player)) sender.sendMessage("§8Only players can open a workbench!");
		else if (sender.hasPermission("recipe.workbench")) {
		  Player player = (Player) sender;
		  // A null location with force set to true opens a crafting grid at the player without a
		  // real crafting table.
		  player.openWorkbench(null, true);
		  player.sendMessage("§aWorkbench successfully opened!");
		  return true;
		}
		else sender.sendMessage("§8You do not have permission to use this command!");
	}
		return false;
	}

	//Drop Fixes/Extra Drops

	@EventHandler
	public void onBreak(BlockBreakEvent event) {
		// Skips breaks that were already cancelled, so this handler never undoes another plugin's
		// choice to keep the block.
		if (event.isCancelled()) return;
		Player player = event.getPlayer();
		GameMode gamemode = player.getGameMode();
		Block block = event.getBlock();
		Material material = block.getType();
		World world = block.getWorld();
		// These one-item stacks are built on every break, even when no branch below uses them.
		ItemStack iron = new ItemStack(Material.IRON_INGOT, 1);
		ItemStack gold = new ItemStack(Material.GOLD_INGOT, 1);
		ItemStack glass = new ItemStack(Material.GLASS, 1);
		ItemStack glass_pane = new ItemStack(Material.THIN_GLASS, 1);
		ItemStack bookshelf = new ItemStack(Material.BOOKSHELF, 1);

		// Autosmelt works in any game mode. For example, breaking iron ore while it is on cancels
		// the normal break, removes the block by hand and drops exactly one iron ingot instead of
		// the ore.
		if (autosmelt) {
		  if (material == Material.IRON_ORE) {
			  // Cancelling stops the normal drop, and setting the block to air removes it, so the
			  // player sees only the item dropped here.
			  event.setCancelled(true);
			  block.setType(Material.AIR);
			  world.dropItem(block.getLocation(), iron);
			  player.sendMessage("§aThat ore smelted itself!");

		  }
		  else if (material == Material.GOLD_ORE){
			  event.setCancelled(true);
			  block.setType(Material.AIR);
			  world.dropItem(block.getLocation(), gold);
			  player.sendMessage("§aThat ore smelted itself!");
		  }
		  else if (material == Material.SAND) {
			  event.setCancelled(true);
			  block.setType(Material.AIR);
			  world.dropItem(block.getLocation(), glass);
			  player.sendMessage("§aThat sand smelted itself!");
		  }
	    }

		// The autosmelt materials and these three are all different, so at most one branch acts on
		// any one block. Drop fixes apply only in survival mode, where each of these blocks breaks
		// into a single copy of itself.
		if (material == Material.GLASS) {
			if (getConfig().getBoolean("drop_fixes")) {
			if (gamemode == GameMode.SURVIVAL) {
			event.setCancelled(true);
			block.setType(Material.AIR);
			world.dropItem(block.getLocation(), glass);
			}
		}
		}
		else if (material == Material.THIN_GLASS) {
			// Same steps as glass: one pane is dropped where the block stood.
			if (getConfig().getBoolean("drop_fixes")) {
			if (gamemode == GameMode.SURVIVAL) {
			event.setCancelled(true);
			block.setType(Material.AIR);
			world.dropItem(block.getLocation(), glass_pane);
			}
		}
		}
		else if (material == Material.BOOKSHELF) {
			// Same steps again, so the bookshelf drops as one bookshelf item.
			if (getConfig().getBoolean("drop_fixes")) {
			if (gamemode == GameMode.SURVIVAL) {
			event.setCancelled(true);
			block.setType(Material.AIR);
			world.dropItem(block.getLocation(), bookshelf);
			}
		}
		}
	}
}

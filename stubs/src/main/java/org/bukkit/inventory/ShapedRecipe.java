// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.Material;

public class ShapedRecipe implements Recipe {
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, String> ingredients = new LinkedHashMap<>();

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public void shape(String... rows) {
		this.rows = rows;
	}

	public void setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient.name());
	}

	/** Only items of this data value match the symbol. */
	public void setIngredient(char key, Material ingredient, int data) {
		ingredients.put(key, ingredient + ":" + data);
	}

	public String toString() {
		return result + " shaped " + Arrays.toString(rows) + " " + ingredients;
	}
}

// Stand-in for the Bukkit API: no registry here serves it.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result;
	}

	public void addIngredient(Material ingredient) {
		ingredients.add(ingredient);
	}

	public String toString() {
		return result + " shapeless " + ingredients;
	}
}

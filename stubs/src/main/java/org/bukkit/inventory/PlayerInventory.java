// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

/**
 * A class here, though Bukkit's PlayerInventory is an interface.
 */
public class PlayerInventory {
	private ItemStack[] armor = new ItemStack[4];

	public void setArmorContents(ItemStack[] armor) { this.armor = armor; }
	public ItemStack getBoots() { return armor[0]; }
	public ItemStack getLeggings() { return armor[1]; }
	public ItemStack getChestplate() { return armor[2]; }
	public ItemStack getHelmet() { return armor[3]; }
}

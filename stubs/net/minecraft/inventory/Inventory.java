// Stand-in for Minecraft 1.16.5.
package net.minecraft.inventory;

import java.util.Collections;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class Inventory implements IInventory {
    private final NonNullList<ItemStack> items;

    public Inventory(int size) { this.items = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }

    @Override public int func_70302_i_() { return items.size(); }
    @Override public boolean func_191420_l() { return items.stream().allMatch(ItemStack::func_190926_b); }
    @Override public ItemStack func_70301_a(int index) { return index >= 0 && index < items.size() ? items.get(index) : ItemStack.field_190927_a; }
    @Override public ItemStack func_70298_a(int index, int count) { return func_70301_a(index).split(count); }

    @Override public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        if (!stack.func_190926_b()) items.set(index, ItemStack.field_190927_a);
        return stack;
    }

    /**
     * Unlike the game's inventory, this neither caps the count at the stack limit nor marks the
     * inventory dirty.
     */
    @Override public void func_70299_a(int index, ItemStack stack) { items.set(index, stack); }
    @Override public void func_70296_d() { }
    @Override public boolean func_70300_a(PlayerEntity player) { return true; }
    @Override public void func_174888_l() { Collections.fill(items, ItemStack.field_190927_a); }
}

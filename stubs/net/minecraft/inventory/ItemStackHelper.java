// Stand-in for Minecraft 1.16.5.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.NonNullList;

public class ItemStackHelper {
    public static CompoundNBT func_191282_a(CompoundNBT tag, NonNullList<ItemStack> list) {
        ListNBT items = new ListNBT();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).func_190926_b()) continue;
            CompoundNBT item = list.get(i).write(new CompoundNBT());
            // Slot is stored as an int here; the game stores a byte and reads it back masked to
            // 0–255.
            item.func_74768_a("Slot", i);
            items.add(item);
        }
        tag.func_218657_a("Items", items);
        return tag;
    }

    public static void func_191283_b(CompoundNBT tag, NonNullList<ItemStack> list) {
        for (INBT item : tag.getList("Items")) {
            int slot = ((CompoundNBT) item).func_74762_e("Slot");
            if (slot >= 0 && slot < list.size()) list.set(slot, ItemStack.read((CompoundNBT) item));
        }
    }
}

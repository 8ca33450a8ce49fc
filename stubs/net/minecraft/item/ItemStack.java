// Stand-in for Minecraft 1.16.5.
package net.minecraft.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** A count of an item with an optional tag. Equality is identity. */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(null);
    private final Item item;
    private int count;
    private CompoundNBT tag;

    public ItemStack(IItemProvider item) { this(item, 1); }

    public ItemStack(IItemProvider item, int count) {
        this.item = item == null ? null : item.func_199767_j();
        this.count = count;
    }

    public boolean func_190926_b() { return this == field_190927_a || item == null || item == Items.AIR || count <= 0; }
    public Item func_77973_b() { return func_190926_b() ? Items.AIR : item; }
    public int func_190916_E() { return func_190926_b() ? 0 : count; }
    public void func_190920_e(int count) { this.count = count; }
    public void func_190917_f(int count) { this.count += count; }
    public void shrink(int count) { this.count -= count; }
    public CompoundNBT func_77978_p() { return tag; }
    public int func_77976_d() { return func_77973_b().getMaxStackSize(); }
    public boolean func_77985_e() { return func_77976_d() > 1; }
    public boolean func_185136_b(ItemStack other) { return !other.func_190926_b() && func_77973_b() == other.func_77973_b(); }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    /** Takes up to count items off this stack into a new one. */
    public ItemStack split(int count) {
        if (func_190926_b()) return field_190927_a;
        ItemStack part = func_77946_l();
        part.count = Math.min(count, this.count);
        this.count -= part.count;
        return part;
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b) { return a == b || !a.func_190926_b() && a.func_185136_b(b); }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() && b.func_190926_b();
        return Objects.equals(a.tag, b.tag);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() && b.func_190926_b();
        return a.count == b.count && a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public CompoundNBT write(CompoundNBT nbt) {
        nbt.func_74778_a("id", func_77973_b().getRegistryName().toString());
        // Count is written as an int here; the game writes it as a byte.
        nbt.func_74768_a("Count", func_190916_E());
        if (tag != null) nbt.func_218657_a("tag", tag.copy());
        return nbt;
    }

    public static ItemStack read(CompoundNBT nbt) {
        // Count is read as an int here; the game reads a byte.
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.func_74779_i("id"))), nbt.func_74762_e("Count"));
        if (nbt.func_74764_b("tag")) stack.tag = nbt.func_74775_l("tag").copy();
        return stack.func_190926_b() ? field_190927_a : stack;
    }

    @Override public String toString() { return func_190916_E() + " " + func_77973_b().getRegistryName(); }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

/** An item lying in the world. */
public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(World world, double x, double y, double z, ItemStack item) {
        super(EntityType.ITEM, world);
        this.item = item;
        // No random initial motion or rotation, unlike Minecraft's constructor.
        func_70107_b(x, y, z);
    }

    public ItemStack getItem() { return item; }

    @Override protected void func_70088_a() { }
    @Override protected void func_70037_a(CompoundNBT compound) { }
    @Override protected void func_213281_b(CompoundNBT compound) { }
    @Override public IPacket<?> func_213297_N() { return null; }
}

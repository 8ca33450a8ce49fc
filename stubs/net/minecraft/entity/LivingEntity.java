// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private final ItemStack[] hands = {ItemStack.field_190927_a, ItemStack.field_190927_a};

    protected LivingEntity(EntityType<?> type, World world) { super(type, world); }

    public ItemStack func_184586_b(Hand hand) { return hands[hand.ordinal()]; }
    public void setHeldItem(Hand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    /** Dies: LivingDeathEvent, then gone. */
    public void kill() {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this));
        func_70106_y();
    }

    @Override protected void func_70088_a() { }
    /**
     * Reading and writing saved data do nothing in this stub; Minecraft's LivingEntity saves
     * health and effects.
     */
    @Override protected void func_70037_a(CompoundNBT compound) { }
    @Override protected void func_213281_b(CompoundNBT compound) { }
    @Override public IPacket<?> func_213297_N() { return null; }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.world.World;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final int entityId = NEXT_ID.incrementAndGet();
    private final UUID uniqueID = UUID.randomUUID();
    public World field_70170_p;
    public int field_70173_aa;
    public float field_70177_z;
    private double posX, posY, posZ;
    private boolean removed;

    public Entity(EntityType<?> type, World world) {
        this.field_70170_p = world;
        func_70088_a();
    }

    public UUID func_110124_au() { return uniqueID; }
    public int func_145782_y() { return entityId; }
    public boolean func_70089_S() { return !removed; }
    public double func_226277_ct_() { return posX; }
    public double func_226278_cu_() { return posY; }
    public double func_226281_cx_() { return posZ; }

    public void func_70107_b(double x, double y, double z) {
        posX = x;
        posY = y;
        posZ = z;
    }

    /** Takes the entity out of its world. */
    public void func_70106_y() {
        removed = true;
        // Leaves the world at once, unlike Minecraft, which only flags the entity.
        field_70170_p.removeEntity(this);
    }

    public ItemEntity func_199701_a_(ItemStack stack) {
        // Also spawns in client worlds and sets no pickup delay, unlike Minecraft, which returns
        // null there.
        if (stack.func_190926_b()) return null;
        ItemEntity item = new ItemEntity(field_70170_p, posX, posY, posZ, stack);
        field_70170_p.func_217376_c(item);
        return item;
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(CompoundNBT compound);
    protected abstract void func_213281_b(CompoundNBT compound);
    public abstract IPacket<?> func_213297_N();
}

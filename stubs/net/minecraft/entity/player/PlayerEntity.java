// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.container.Container;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public Container field_71070_bA;
    /**
     * A plain flag in this stub; Minecraft takes creative mode from the player's game mode.
     */
    private boolean creative;
    private boolean sneaking;

    protected PlayerEntity(World world) { super(EntityType.PLAYER, world); }

    public boolean func_184812_l_() { return creative; }
    public void setCreative(boolean creative) { this.creative = creative; }
    public boolean func_226563_dT_() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class WanderingTraderEntity extends AbstractVillagerEntity {
    public WanderingTraderEntity(EntityType<? extends WanderingTraderEntity> type, World world) { super(type, world); }
}

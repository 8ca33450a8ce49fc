// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class EntityType<T extends Entity> extends ForgeRegistryEntry<EntityType<?>> {
    public static final EntityType<VillagerEntity> field_200756_av = new EntityType<>("villager");
    public static final EntityType<WanderingTraderEntity> field_220351_aK = new EntityType<>("wandering_trader");
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item");
    public static final EntityType<PlayerEntity> PLAYER = new EntityType<>("player");

    /**
     * Carries only a registry name: no factory, size or spawn category, unlike Minecraft.
     */
    private EntityType(String name) { setRegistryName(new ResourceLocation(name)); }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.VillagerModel;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.util.ResourceLocation;

public class VillagerRenderer extends LivingRenderer<VillagerEntity, VillagerModel<VillagerEntity>> {
    @Override public ResourceLocation func_110775_a(VillagerEntity entity) { return new ResourceLocation("textures/entity/villager/villager.png"); }
}

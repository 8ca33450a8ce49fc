// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.VillagerModel;
import net.minecraft.entity.merchant.villager.WanderingTraderEntity;
import net.minecraft.util.ResourceLocation;

public class WanderingTraderRenderer extends LivingRenderer<WanderingTraderEntity, VillagerModel<WanderingTraderEntity>> {
    @Override public ResourceLocation func_110775_a(WanderingTraderEntity entity) { return new ResourceLocation("textures/entity/wandering_trader.png"); }
}

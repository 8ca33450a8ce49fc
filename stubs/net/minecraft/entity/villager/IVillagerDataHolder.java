// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.villager;

import net.minecraft.entity.merchant.villager.VillagerData;

public interface IVillagerDataHolder {
    VillagerData func_213700_eh();
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

/**
 * Only four professions exist in this stub, and none carries a workstation, items or sound, unlike
 * Minecraft's.
 */
public class VillagerProfession extends ForgeRegistryEntry<VillagerProfession> {
    public static final VillagerProfession field_221151_a = register("none");
    public static final VillagerProfession NITWIT = register("nitwit");
    public static final VillagerProfession FARMER = register("farmer");
    public static final VillagerProfession FISHERMAN = register("fisherman");

    private static VillagerProfession register(String name) {
        VillagerProfession profession = new VillagerProfession().setRegistryName(new ResourceLocation(name));
        ForgeRegistries.PROFESSIONS.register(profession);
        return profession;
    }

    @Override public String toString() { return getRegistryName().func_110623_a(); }
}

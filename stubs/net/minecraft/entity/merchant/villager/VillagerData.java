// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.villager.VillagerType;

public class VillagerData {
    private final VillagerType type;
    private final VillagerProfession profession;
    private final int level;

    public VillagerData(VillagerType type, VillagerProfession profession, int level) {
        this.type = type;
        this.profession = profession;
        // Stores levels below 1 unchanged, unlike Minecraft.
        this.level = level;
    }

    public VillagerType func_221129_a() { return type; }
    public VillagerProfession func_221130_b() { return profession; }
    public int func_221132_c() { return level; }
}

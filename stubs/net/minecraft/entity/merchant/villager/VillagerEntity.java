// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.brain.Brain;
import net.minecraft.entity.villager.IVillagerDataHolder;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.item.MerchantOffers;
import net.minecraft.world.World;

public class VillagerEntity extends AbstractVillagerEntity implements IVillagerDataHolder {
    private final Brain<VillagerEntity> brain = new Brain<>();
    private VillagerData villagerData = new VillagerData(VillagerType.field_221175_c, VillagerProfession.field_221151_a, 1);
    private int xp;

    public VillagerEntity(EntityType<? extends VillagerEntity> type, World world) { super(type, world); }

    public Brain<VillagerEntity> func_213375_cj() { return brain; }
    @Override public VillagerData func_213700_eh() { return villagerData; }
    /**
     * Keeps the offers on a profession change, unlike Minecraft, which clears them.
     */
    public void func_213753_a(VillagerData data) { villagerData = data; }
    @Override public int func_213708_dV() { return xp; }
    public void func_213761_t(int xp) { this.xp = xp; }
    public void func_213768_b(MerchantOffers offers) { this.offers = offers; }
}

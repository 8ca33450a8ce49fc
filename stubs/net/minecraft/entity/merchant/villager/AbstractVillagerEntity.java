// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.Inventory;
import net.minecraft.item.MerchantOffers;
import net.minecraft.world.World;

public abstract class AbstractVillagerEntity extends LivingEntity {
    protected MerchantOffers offers = new MerchantOffers();
    private final Inventory villagerInventory = new Inventory(8);

    protected AbstractVillagerEntity(EntityType<? extends AbstractVillagerEntity> type, World world) { super(type, world); }

    /**
     * Never populates trades on first call, unlike Minecraft.
     */
    public MerchantOffers func_213706_dY() { return offers; }
    public int func_213708_dV() { return 0; }
    public Inventory func_213715_ed() { return villagerInventory; }
}

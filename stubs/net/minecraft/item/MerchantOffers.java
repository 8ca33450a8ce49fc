// Stand-in for Minecraft 1.16.5.
package net.minecraft.item;

import java.util.ArrayList;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.ListNBT;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundNBT tag) {
        for (INBT offer : tag.getList("Recipes")) add(new MerchantOffer((CompoundNBT) offer));
    }

    public CompoundNBT func_222199_a() {
        ListNBT list = new ListNBT();
        for (MerchantOffer offer : this) list.add(offer.write());
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("Recipes", list);
        return tag;
    }
}

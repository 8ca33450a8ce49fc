// Stand-in for Minecraft 1.16.5.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.MathHelper;

public class MerchantOffer {
    private final ItemStack buyingStackFirst;
    private final ItemStack buyingStackSecond;
    private final ItemStack sellingStack;
    /**
     * Uses never change here; the game's offers count uses up as trades are made and can reset
     * them.
     */
    private final int uses;
    private final int maxUses;
    private final int givenExp;
    private final float priceMultiplier;
    private final int demand;

    public MerchantOffer(ItemStack buyingStackFirst, ItemStack buyingStackSecond, ItemStack sellingStack, int uses, int maxUses, int givenExp, float priceMultiplier, int demand) {
        this.buyingStackFirst = buyingStackFirst;
        this.buyingStackSecond = buyingStackSecond;
        this.sellingStack = sellingStack;
        this.uses = uses;
        this.maxUses = maxUses;
        this.givenExp = givenExp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer(CompoundNBT tag) {
        this(ItemStack.read(tag.func_74775_l("buy")), ItemStack.read(tag.func_74775_l("buyB")), ItemStack.read(tag.func_74775_l("sell")), tag.func_74762_e("uses"),
                tag.func_74762_e("maxUses"), tag.func_74762_e("xp"), tag.getFloat("priceMultiplier"), tag.func_74762_e("demand"));
    }

    public ItemStack func_222218_a() { return buyingStackFirst; }
    public ItemStack func_222202_c() { return buyingStackSecond; }
    public ItemStack func_222200_d() { return sellingStack; }
    public int func_222214_i() { return maxUses; }
    public int func_222210_n() { return givenExp; }
    public float func_222211_m() { return priceMultiplier; }
    public int func_225482_k() { return demand; }
    public boolean func_222217_o() { return uses >= maxUses; }
    public boolean func_222221_q() { return true; }

    /** The first price with the demand's surcharge. */
    public ItemStack func_222205_b() {
        int count = buyingStackFirst.func_190916_E();
        ItemStack stack = buyingStackFirst.func_77946_l();
        int surcharge = Math.max(0, (int) Math.floor(count * demand * priceMultiplier));
        // The game also adds the offer's special price before clamping, which this stub lacks;
        // with count 10, demand 2 and multiplier 0.05 both give floor(1.0) = 1 surcharge, so 11.
        stack.func_190920_e(MathHelper.func_76125_a(count + surcharge, 1, buyingStackFirst.func_77976_d()));
        return stack;
    }

    public CompoundNBT write() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("buy", buyingStackFirst.write(new CompoundNBT()));
        tag.func_218657_a("buyB", buyingStackSecond.write(new CompoundNBT()));
        tag.func_218657_a("sell", sellingStack.write(new CompoundNBT()));
        tag.func_74768_a("uses", uses);
        tag.func_74768_a("maxUses", maxUses);
        tag.func_74768_a("xp", givenExp);
        tag.putFloat("priceMultiplier", priceMultiplier);
        tag.func_74768_a("demand", demand);
        return tag;
    }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.merchant.villager;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.MerchantOffer;

public class VillagerTrades {
    public static final Map<VillagerProfession, Int2ObjectMap<VillagerTrades.ITrade[]>> field_221239_a = new HashMap<>();
    public static final Int2ObjectMap<VillagerTrades.ITrade[]> field_221240_b = new Int2ObjectOpenHashMap<>();

    static {
        // Only the farmer and fisherman get trades here, and both tables differ from Minecraft's.
        // For example, levels() gives at level 3: 13 wheat for 1 emerald, and 3 emeralds for 3
        // bread, each worth 6 xp.
        field_221239_a.put(VillagerProfession.FARMER, levels(Items.WHEAT, Items.BREAD));
        field_221239_a.put(VillagerProfession.FISHERMAN, levels(Items.COD, Items.APPLE));
        field_221240_b.put(1, new ITrade[] {new Trade(Items.EMERALD, 1, Items.APPLE, 3, 1), new Trade(Items.EMERALD, 2, Items.COD, 2, 1),
                new Trade(Items.EMERALD, 1, Items.PAPER, 4, 1), new Trade(Items.EMERALD, 3, Items.BOOK, 1, 1), new Trade(Items.EMERALD, 1, Items.WHEAT, 8, 1),
                new Trade(Items.EMERALD, 2, Items.BREAD, 4, 1)});
        field_221240_b.put(2, new ITrade[] {new Trade(Items.EMERALD, 5, Items.ENDER_PEARL, 1, 1), new Trade(Items.EMERALD, 4, Items.STONE, 16, 1)});
    }

    /** Two trades a level, 1 to 5: the goods bought for emeralds, and emeralds for the goods sold. */
    private static Int2ObjectMap<VillagerTrades.ITrade[]> levels(Item bought, Item sold) {
        Int2ObjectMap<VillagerTrades.ITrade[]> map = new Int2ObjectOpenHashMap<>();
        for (int level = 1; level <= 5; level++) {
            map.put(level, new ITrade[] {new Trade(bought, 10 + level, Items.EMERALD, 1, 2 * level), new Trade(Items.EMERALD, level, sold, 6 - level, 2 * level)});
        }
        return map;
    }

    public interface ITrade {
        MerchantOffer func_221182_a(Entity trader, Random rand);
    }

    private static class Trade implements ITrade {
        private final Item buy;
        private final int buyCount;
        private final Item sell;
        private final int sellCount;
        private final int xp;

        Trade(Item buy, int buyCount, Item sell, int sellCount, int xp) {
            this.buy = buy;
            this.buyCount = buyCount;
            this.sell = sell;
            this.sellCount = sellCount;
            this.xp = xp;
        }

        @Override public MerchantOffer func_221182_a(Entity trader, Random rand) {
            return new MerchantOffer(new ItemStack(buy, buyCount), ItemStack.field_190927_a, new ItemStack(sell, sellCount), 0, 12, xp, 0.05F, 0);
        }
    }
}

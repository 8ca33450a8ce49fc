// Stand-in for Minecraft 1.16.5.
package net.minecraft.loot;

import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;

public class LootParameters {
    public static final LootParameter<Entity> field_216281_a = new LootParameter<>("this_entity");
    public static final LootParameter<TileEntity> field_216288_h = new LootParameter<>("block_entity");
}

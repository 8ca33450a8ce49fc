// Stand-in for Minecraft 1.16.5.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.loot.LootContext;
import net.minecraft.loot.LootParameters;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

/** A dimension of one biome: its blocks, tile entities, entities and game time. */
public abstract class World implements IBlockReader {
    public static final RegistryKey<World> OVERWORLD = RegistryKey.of("overworld");
    public static final RegistryKey<World> THE_NETHER = RegistryKey.of("the_nether");
    public final boolean isRemote;
    private final RegistryKey<World> dimension;
    private final RegistryKey<Biome> biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, TileEntity> tileEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long gameTime;

    protected World(RegistryKey<World> dimension, RegistryKey<Biome> biome, boolean isRemote) {
        this.dimension = dimension;
        this.biome = biome;
        this.isRemote = isRemote;
    }

    @Override public BlockState func_180495_p(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.func_176223_P()); }
    @Override public TileEntity func_175625_s(BlockPos pos) { return tileEntities.get(pos); }
    public void func_175713_t(BlockPos pos) { tileEntities.remove(pos); }
    public long func_82737_E() { return gameTime; }
    public void setGameTime(long time) { gameTime = time; }
    public RegistryKey<World> func_234923_W_() { return dimension; }
    public Optional<RegistryKey<Biome>> func_242406_i(BlockPos pos) { return Optional.of(biome); }
    public List<Entity> getEntities() { return entities; }
    public void removeEntity(Entity entity) { entities.remove(entity); }

    public boolean func_217376_c(Entity entity) {
        entity.field_70170_p = this;
        return entities.add(entity);
    }

    /** Sets a block; a new block replaces the old one's tile entity (the server tells the old block first) and makes its own. */
    public void setBlockState(BlockPos pos, BlockState state) {
        // Unlike Minecraft, no neighbour updates or client sync happen here, and keeping the same
        // block skips onReplaced, which Minecraft still calls on the server.
        BlockState old = func_180495_p(pos);
        blocks.put(pos, state);
        Block block = state.func_177230_c();
        if (old.func_177230_c() == block) return;
        if (!isRemote) old.func_177230_c().func_196243_a(old, this, pos, state, false);
        else func_175713_t(pos);
        if (!block.hasTileEntity(state)) return;
        TileEntity te = block.createTileEntity(state, this);
        te.setWorldAndPos(this, pos);
        tileEntities.put(pos, te);
    }

    /** Breaks a block as the world does: its drops fall first when asked, then it is gone. */
    public boolean func_175655_b(BlockPos pos, boolean dropBlock) {
        BlockState state = func_180495_p(pos);
        // Only plain air counts; Minecraft's isAir also covers cave and void air.
        if (state.func_177230_c() == Blocks.AIR) return false;
        if (dropBlock) {
            // Only the tile entity goes into the loot context; Minecraft also gives origin and
            // tool, and drops only on a server world.
            LootContext.Builder builder = new LootContext.Builder((ServerWorld) this).withParameter(LootParameters.field_216288_h, func_175625_s(pos));
            for (ItemStack drop : state.func_177230_c().func_220076_a(state, builder)) Block.spawnAsEntity(this, pos, drop);
        }
        // Always air here; Minecraft puts back the block's fluid and plays the break effect.
        setBlockState(pos, Blocks.AIR.func_176223_P());
        return true;
    }

    /** Loads the world again: each tile entity is saved, then read by a new one of its type before it has a world, as a chunk loads. */
    public void reloadTileEntities() {
        for (Map.Entry<BlockPos, TileEntity> entry : tileEntities.entrySet()) {
            CompoundNBT nbt = entry.getValue().func_189515_b(new CompoundNBT());
            TileEntity te = ForgeRegistries.TILE_ENTITIES.getValue(new ResourceLocation(nbt.func_74779_i("id"))).create();
            te.func_230337_a_(func_180495_p(entry.getKey()), nbt);
            te.setWorldAndPos(this, entry.getKey());
            entry.setValue(te);
        }
    }

    public void tickTileEntities() {
        for (TileEntity te : new ArrayList<>(tileEntities.values())) {
            if (te instanceof ITickableTileEntity && tileEntities.get(te.func_174877_v()) == te) ((ITickableTileEntity) te).func_73660_a();
        }
    }
}

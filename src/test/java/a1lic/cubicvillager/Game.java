package a1lic.cubicvillager;

import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.merchant.villager.AbstractVillagerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.MerchantOffer;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModLoader;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** The mod loaded by the host, an overworld of one biome and a player in it. */
final class Game {
    static final BlockPos GROUND = new BlockPos(0, 1, 0);
    /**
     * The appender may add from another thread while a test reads the list, and a copy-on-write
     * list lets the test iterate without a ConcurrentModificationException.
     */
    private static final List<String> LOG = new CopyOnWriteArrayList<>();
    final ServerWorld world;
    final ServerPlayerEntity player;

    static {
        // This runs once per JVM, so every Game and every test shares one appender and one LOG
        // list.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                LOG.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // DEBUG and TRACE messages never reach LOG. updateLoggers makes loggers created earlier
        // pick up the new appender.
        context.getConfiguration().getRootLogger().addAppender(appender, Level.INFO, null);
        context.updateLoggers();
    }

    Game() {
        this(Biomes.PLAINS);
    }

    Game(RegistryKey<Biome> biome) {
        // The mod is loaded again for every Game, and tests build one Game per test instance.
        ModLoader.load(CubicVillager.class);
        world = new ServerWorld(World.OVERWORLD, biome);
        player = new ServerPlayerEntity(world);
    }

    /** The player right-clicks the top of the block at ground (stone where there is none) with the stack. */
    BlockPos place(ItemStack stack, BlockPos ground) {
        // Only air is replaced, so ground a test has prepared, such as emerald blocks, is kept
        // under the click.
        if (world.func_180495_p(ground).func_177230_c() == Blocks.AIR) world.setBlockState(ground, Blocks.STONE.func_176223_P());
        player.setHeldItem(Hand.MAIN_HAND, stack);
        player.rightClickBlock(ground, Direction.UP);
        // The click is on the UP face, so the new block is expected one above the clicked block.
        return ground.up();
    }

    /** A Cubic Villager placed and ticked once, so that it has become a villager. */
    BlockPos placeTrader() {
        BlockPos pos = place(new ItemStack(RegistryHandler.blockTrader), GROUND);
        world.tick();
        return pos;
    }

    TraderTileEntity trader(BlockPos pos) {
        return (TraderTileEntity) world.func_175625_s(pos);
    }

    TraderTileEntity clientTrader(BlockPos pos) {
        return (TraderTileEntity) world.client.func_175625_s(pos);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) world.tick();
    }

    /** Ticks until the game time is the next multiple of n. */
    void tickTo(int n) {
        // A do-while always ticks at least once, so from a time that is already a multiple it runs
        // a full n. For example, from time 40 with n = 40 it stops at 80.
        do world.tick(); while (world.func_82737_E() % n != 0);
    }

    /** The stacks of the item entities lying in the world, taking them away. */
    List<ItemStack> pickUp() {
        List<ItemStack> stacks = new ArrayList<>();
        // The loop walks a copy because taking entities away while iterating the world's own list
        // would change that list mid-loop.
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (!(entity instanceof ItemEntity)) continue;
            stacks.add(((ItemEntity) entity).getItem());
            entity.func_70106_y();
        }
        return stacks;
    }

    /** The player uses the villager wand on the villager; what it dropped. */
    ItemStack capture(AbstractVillagerEntity villager) {
        world.func_217376_c(villager);
        player.setHeldItem(Hand.MAIN_HAND, new ItemStack(RegistryHandler.itemVillagerWand));
        player.useItemOnEntity(villager);
        player.setHeldItem(Hand.MAIN_HAND, ItemStack.field_190927_a);
        // This collects every item entity in the world, so the world must hold no other dropped
        // items. It throws if the wand dropped nothing.
        return pickUp().get(0);
    }

    /** The first price of an offer, times n. */
    static ItemStack price(MerchantOffer offer, int n) {
        ItemStack price = offer.func_222218_a().func_77946_l();
        // For example, an offer asking for 6 cod with n = 2 gives a stack of 12 cod.
        price.func_190920_e(price.func_190916_E() * n);
        return price;
    }

    /** The messages logged at INFO and above from now on. */
    static List<String> log() {
        // The list is cleared, not replaced, so the returned list is the one the appender keeps
        // filling. Messages from earlier tests are lost, and tests running in parallel would mix
        // their messages.
        LOG.clear();
        return LOG;
    }
}

/*
 * Creates the mod's blocks, item and creative tab once in a static initializer, then gives those
 * same instances to Forge registries from registration events. Blocks and items are registered in
 * separate events. The item event also registers the BlockItem each block provides through
 * IBlockItem, and the container and tile entity types come from their classes' ENTRY fields.
 * SetupHandler binds the screen and renderer to those same ENTRY objects.
 */
package a1lic.cubicvillager.event;

import a1lic.cubicvillager.block.IBlockItem;
import a1lic.cubicvillager.block.TraderBlock;
import a1lic.cubicvillager.block.VillagerBlock;
import a1lic.cubicvillager.block.VillagerSlabBlock;
import a1lic.cubicvillager.inventory.container.TraderContainer;
import a1lic.cubicvillager.item.VillagerWand;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

/**
 * 登録ハンドラ
 *
 */
public final class RegistryHandler {
    /** クリエイティブタブ */
    public static final ItemGroup CREATIVE_TAB;

    /** ブロック - キュービック村人 */
    public static final Block blockVillager;
    /** ブロック - キュービック交易人 */
    public static final Block blockTrader;
    /** ブロック - キュービック村人付きハーフブロック */
    public static final Block blockVillagerSlab;

    /** アイテム - Villager Wand */
    public static final Item itemVillagerWand;

    static {
        // The tab's icon method reads blockVillager each time it is called, not in the
        // constructor, so the tab can be created before the blocks.
        CREATIVE_TAB = new CreativeTab();

        // Each block is constructed once here. The block and item registration events register
        // these exact objects, and the item event also registers their BlockItems.
        blockVillager = new VillagerBlock();
        blockTrader = new TraderBlock();
        blockVillagerSlab = new VillagerSlabBlock();

        // アイテムオブジェクト生成
        itemVillagerWand = new VillagerWand();
    }

    /**
     * CUBIC VILLAGER 用クリエイティブタブ
     *
     */
    private static class CreativeTab extends ItemGroup {
        /**
         * コンストラクタ
         */
        public CreativeTab() {
            // The string passed to ItemGroup is the tab's label key.
            super("cubic_villager");
        }

        /**
         * Marked client-only, since only the client needs the tab icon.
         */
        @OnlyIn(Dist.CLIENT)
        @Override
        public ItemStack func_78016_d() {
            // A new stack of the villager block is built on every call.
            return new ItemStack(blockVillager);
        }
    }

    /**
     * ブロック 登録
     *
     * @param blockRegistryEvent ブロック登録イベント
     */
    @SubscribeEvent
    public static void onBlocksRegistry(final RegistryEvent.Register<Block> blockRegistryEvent) {
        // レジストリ - ブロックに登録
        final IForgeRegistry<Block> reg = blockRegistryEvent.getRegistry();
        // The three blocks are registered here; their item forms are registered in
        // onItemsRegistry.
        reg.register(blockVillager);
        reg.register(blockTrader);
        reg.register(blockVillagerSlab);
    }

    /**
     * コンテナ 登録
     *
     * @param containerRegistryEvent コンテナ登録イベント
     */
    @SubscribeEvent
    public static void onContainerRegistry(final RegistryEvent.Register<ContainerType<?>> containerRegistryEvent) {
        // レジストリ - コンテナタイプに登録
        final IForgeRegistry<ContainerType<?>> reg = containerRegistryEvent.getRegistry();
        // SetupHandler binds TraderScreen to this same ENTRY object, so both must refer to one
        // instance.
        reg.register(TraderContainer.ENTRY);
    }

    /**
     * エンティティ 登録
     *
     * @param entityRegistryEvent エンティティ登録イベント
     */
    public static void onEntityRegistry(final RegistryEvent.Register<EntityType<?>> entityRegistryEvent) {
        // レジストリ - エンティティ (登録対象なし)
        final IForgeRegistry<EntityType<?>> reg = entityRegistryEvent.getRegistry();
        // No entity types are added; the only call reads the registry's default key and ignores
        // the result.
        reg.getDefaultKey();
    }

    /**
     * アイテム 登録
     *
     * @param itemRegistryEvent アイテム登録イベント
     */
    @SubscribeEvent
    public static void onItemsRegistry(final RegistryEvent.Register<Item> itemRegistryEvent) {
        // レジストリ - アイテムに登録
        final IForgeRegistry<Item> reg = itemRegistryEvent.getRegistry();
        // The wand is registered alongside the three block items below.
        reg.register(itemVillagerWand);
        // ブロックのItemBlockオブジェクトを取得して登録
        reg.register(((IBlockItem)blockVillager).getBlockItem());
        // Each cast assumes the block implements IBlockItem; otherwise it throws
        // ClassCastException while items are being registered.
        reg.register(((IBlockItem)blockTrader).getBlockItem());
        // Block items are registered in the item event even though the blocks themselves were
        // registered in onBlocksRegistry.
        reg.register(((IBlockItem)blockVillagerSlab).getBlockItem());
    }

    /**
     * タイルエンティティ 登録
     *
     * @param tileEntityEvent タイルエンティティ登録イベント
     */
    @SubscribeEvent
    public static void onTileEntityRegistry(final RegistryEvent.Register<TileEntityType<?>> tileEntityEvent) {
        // レジストリ - タイルエンティティに登録
        final IForgeRegistry<TileEntityType<?>> reg = tileEntityEvent.getRegistry();
        // SetupHandler binds TraderTileEntityRenderer to this same ENTRY object.
        reg.register(TraderTileEntity.ENTRY);
    }
}

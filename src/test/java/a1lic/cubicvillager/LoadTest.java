/*
 * Loads the mod through the host's loader and then checks, by registry lookup, that its blocks,
 * items, tile entity type and container type sit under the cubicvillager namespace and are the
 * same objects held in the mod's static fields. It also checks that client setup bound a screen
 * factory and a renderer. Each test does its own load, so neither test depends on the other having
 * run first.
 */
package a1lic.cubicvillager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.inventory.container.TraderContainer;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.block.Block;
import net.minecraft.client.gui.ScreenManager;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * Builds a name in the mod's namespace, so each lookup tests the exact name the mod registers.
     */
    private static ResourceLocation name(String path) {
        return new ResourceLocation("cubicvillager", path);
    }

    @Test
    void loadingRegistersTheBlocksItemsAndTypesUnderTheirNames() {
        ModLoader.load(CubicVillager.class);
        // Each of these three names must be both a block and its block item, linked in both
        // directions and shown in the mod's creative tab.
        for (String path : new String[] {"vacant_cubic_villager", "cubic_villager", "cubic_villager_slab"}) {
            Block block = ForgeRegistries.BLOCKS.getValue(name(path));
            BlockItem item = (BlockItem) ForgeRegistries.ITEMS.getValue(name(path));
            assertSame(block, item.getBlock());
            assertSame(item, block.func_199767_j());
            assertSame(RegistryHandler.CREATIVE_TAB, item.getGroup());
        }
        Item wand = ForgeRegistries.ITEMS.getValue(name("villager_wand"));
        assertSame(RegistryHandler.itemVillagerWand, wand);
        assertSame(RegistryHandler.CREATIVE_TAB, wand.getGroup());
        // The counts of 3 blocks and 4 items (the three block items plus the wand) pin the
        // namespace to what is checked above, so any extra registration fails.
        assertEquals(3, ForgeRegistries.BLOCKS.getValues().stream().filter(b -> b.getRegistryName().func_110624_b().equals("cubicvillager")).count());
        assertEquals(4, ForgeRegistries.ITEMS.getValues().stream().filter(i -> i.getRegistryName().func_110624_b().equals("cubicvillager")).count());
        assertSame(TraderTileEntity.ENTRY, ForgeRegistries.TILE_ENTITIES.getValue(name("cubic_villager")));
        assertSame(TraderContainer.ENTRY, ForgeRegistries.CONTAINERS.getValue(name("cubic_villager")));
        // The creative tab's icon stack must be the vacant cubic villager item.
        assertSame(ForgeRegistries.ITEMS.getValue(name("vacant_cubic_villager")), RegistryHandler.CREATIVE_TAB.func_78016_d().func_77973_b());
    }

    @Test
    void clientSetupBindsTheScreenFactoryAndTheRendererFactory() {
        ModLoader.load(CubicVillager.class);
        assertNotNull(ScreenManager.getFactory(TraderContainer.ENTRY));
        assertNotNull(ClientRegistry.getRenderer(TraderTileEntity.ENTRY));
    }
}

package a1lic.cubicvillager.event;

import a1lic.cubicvillager.client.gui.screen.inventory.TraderScreen;
import a1lic.cubicvillager.client.render.tileentity.TraderTileEntityRenderer;
import a1lic.cubicvillager.inventory.container.TraderContainer;
import a1lic.cubicvillager.tileentity.TraderTileEntity;

import net.minecraft.client.gui.ScreenManager;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * セットアップハンドラ
 *
 */
public final class SetupHandler {
    /**
     * コモンセットアップ
     *
     * @param event FMLコモンセットアップイベント
     */
    @SubscribeEvent
    public static void commonSetup(FMLCommonSetupEvent event) {
    }

    /**
     * クライアントセットアップ
     *
     * @param event FMLクライアントセットアップイベント
     */
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // ScreenManager 登録
        ScreenManager.func_216911_a(TraderContainer.ENTRY, TraderScreen::new);
        // TileEntityRenderer 登録
        ClientRegistry.bindTileEntityRenderer(TraderTileEntity.ENTRY, TraderTileEntityRenderer::factory);
    }
}

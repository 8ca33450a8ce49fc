/*
 * Entry point of the "cubicvillager" mod. Forge builds it once, and its constructor wires the mod
 * up. The registry, setup and config handlers go on the mod bus, which carries loading-time
 * events. The living-entity and world handlers go on the game-wide Forge bus. It then registers
 * the common config spec that ConfigHandler builds and sets up packet networking through
 * PacketTool.
 */
package a1lic.cubicvillager;

import a1lic.cubicvillager.event.ConfigHandler;
import a1lic.cubicvillager.event.LivingEntityHandler;
import a1lic.cubicvillager.event.RegistryHandler;
import a1lic.cubicvillager.event.SetupHandler;
import a1lic.cubicvillager.event.WorldHandler;
import a1lic.cubicvillager.tool.network.PacketTool;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * CUBIC VILLAGER MOD 本体
 *
 */
@Mod("cubicvillager")
public final class CubicVillager {
    /**
     * コンストラクタ (ハンドラ・コンフィグ・通信の登録)
     */
    public CubicVillager() {
        // MODイベントバス
        final IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Passing a Class rather than an instance subscribes only that class's static event
        // methods, so each handler must declare its listeners static.
        modEventBus.register(RegistryHandler.class);
        modEventBus.register(SetupHandler.class);
        modEventBus.register(ConfigHandler.class);
        // Forgeイベントバス
        MinecraftForge.EVENT_BUS.register(LivingEntityHandler.class);
        MinecraftForge.EVENT_BUS.register(WorldHandler.class);
        // コンフィグ登録
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ConfigHandler.COMMON_SPEC);
        // パケット通信
        PacketTool.load();
    }
}

// Stand-in for Forge 36.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.resources.I18n;
import net.minecraft.entity.merchant.villager.VillagerProfession;
import net.minecraft.entity.merchant.villager.VillagerTrades;
import net.minecraft.entity.villager.VillagerType;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.Item;
import net.minecraft.item.Items;
import net.minecraft.tileentity.TileEntityType;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

/** Loads a mod as FML does: construction, registries, configs, then setup. */
public class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    private static ModLoadingContext context;

    static {
        Configurator.setRootLevel(Level.INFO);
        for (Class<?> vanilla : new Class<?>[] {Blocks.class, Items.class, VillagerProfession.class, VillagerType.class, VillagerTrades.class}) {
            try {
                Class.forName(vanilla.getName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static Object load(Class<?> modClass) {
        Mod mod = modClass.getAnnotation(Mod.class);
        if (mod == null || !Pattern.compile("modId\\s*=\\s*\"" + Pattern.quote(mod.value()) + "\"").matcher(modsToml()).find()) {
            throw new IllegalStateException(modClass.getName() + " is not a mod that META-INF/mods.toml names");
        }
        context = new ModLoadingContext(mod.value(), new EventBus());
        I18n.load(mod.value());
        Object instance;
        try {
            instance = modClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't construct " + modClass.getName(), e);
        }
        context.modEventBus.post(new RegistryEvent.Register<>(Block.class, ForgeRegistries.BLOCKS));
        context.modEventBus.post(new RegistryEvent.Register<>(Item.class, ForgeRegistries.ITEMS));
        context.modEventBus.post(registerEvent(TileEntityType.class, ForgeRegistries.TILE_ENTITIES));
        context.modEventBus.post(registerEvent(ContainerType.class, ForgeRegistries.CONTAINERS));
        for (ModConfig config : context.configs) context.modEventBus.post(new ModConfig.Loading(config));
        context.modEventBus.post(new FMLCommonSetupEvent());
        // Always posted here; FML fires client setup only on a physical client, and
        // dedicated-server setup on a server.
        context.modEventBus.post(new FMLClientSetupEvent());
        LOGGER.info("Loaded mod {}", mod.value());
        return instance;
    }

    public static void reloadConfigs() {
        for (ModConfig config : context.configs) context.modEventBus.post(new ModConfig.Reloading(config));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> RegistryEvent.Register<T> registerEvent(Class type, IForgeRegistry<T> registry) { return new RegistryEvent.Register<>((Class<T>) type, registry); }

    private static String modsToml() {
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) return "";
            byte[] bytes = new byte[in.available()];
            int read = in.read(bytes);
            return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

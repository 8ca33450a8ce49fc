// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager {
    private static final Map<ContainerType<?>, ScreenManager.IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends Container, U extends Screen> void func_216911_a(ContainerType<? extends M> type, ScreenManager.IScreenFactory<M, U> factory) { FACTORIES.put(type, factory); }

    public static ScreenManager.IScreenFactory<?, ?> getFactory(ContainerType<?> type) { return FACTORIES.get(type); }

    /** The screen of a client container, made by the factory bound to its type. */
    @SuppressWarnings("unchecked")
    public static <M extends Container> Screen create(M container, PlayerInventory inventory, ITextComponent title) {
        // In this stub, a type with no bound factory throws NullPointerException; Minecraft's
        // lookup logs a warning and opens no screen.
        return ((ScreenManager.IScreenFactory<M, ?>) FACTORIES.get(container.getType())).create(container, inventory, title);
    }

    public interface IScreenFactory<T extends Container, U extends Screen> {
        U create(T container, PlayerInventory inventory, ITextComponent title);
    }
}

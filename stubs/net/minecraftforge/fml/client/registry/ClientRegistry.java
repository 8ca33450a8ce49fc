// Stand-in for Forge 36.
package net.minecraftforge.fml.client.registry;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;

public class ClientRegistry {
    private static final Map<TileEntityType<?>, Function<? super TileEntityRendererDispatcher, ?>> RENDERERS = new HashMap<>();

    /** Binds the renderer factory; the renderer is made when the game first draws the tile entity, never here. */
    public static synchronized <T extends TileEntity> void bindTileEntityRenderer(TileEntityType<T> type, Function<? super TileEntityRendererDispatcher, ? extends TileEntityRenderer<? super T>> factory) {
        // Only stores the factory; Forge applies it at once.
        RENDERERS.put(type, factory);
    }

    public static Function<? super TileEntityRendererDispatcher, ?> getRenderer(TileEntityType<?> type) { return RENDERERS.get(type); }
}

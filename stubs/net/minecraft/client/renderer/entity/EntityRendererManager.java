// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.Entity;

public class EntityRendererManager {
    /**
     * Always null, even for registered types.
     */
    public <T extends Entity> EntityRenderer<? super T> func_78713_a(T entity) { return null; }
}

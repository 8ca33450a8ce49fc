// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.LivingEntity;

public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    /**
     * Stays null unless a subclass sets it; Minecraft's LivingRenderer receives its model through
     * the constructor.
     */
    protected M entityModel;

    public M func_217764_d() { return entityModel; }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelRenderer villagerHead = new ModelRenderer();

    public ModelRenderer func_205072_a() { return villagerHead; }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.client.renderer;

public abstract class RenderState {
    /**
     * Both do nothing in this stub; Minecraft's run the setup and clear actions the state was
     * built with.
     */
    public void func_228547_a_() { }
    public void func_228549_b_() { }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.util.math.vector;

public final class Quaternion {
    /**
     * The arguments are ignored here.
     */
    public Quaternion(float x, float y, float z, float w) {
    }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.util.math.shapes;

public final class VoxelShapes {
    public static final VoxelShape FULL_CUBE = func_197873_a(0, 0, 0, 1, 1, 1);

    public static VoxelShape func_197873_a(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(x1, y1, z1, x2, y2, z2); }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.util;

public enum Direction {
    DOWN(1, -1, 0, -1, 0), UP(0, -1, 0, 1, 0), NORTH(3, 2, 0, 0, -1), SOUTH(2, 0, 0, 0, 1), WEST(5, 1, -1, 0, 0), EAST(4, 3, 1, 0, 0);

    private final int opposite;
    private final int horizontalIndex;
    public final int x, y, z;

    Direction(int opposite, int horizontalIndex, int x, int y, int z) {
        this.opposite = opposite;
        this.horizontalIndex = horizontalIndex;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Direction func_176734_d() { return values()[opposite]; }
    public float func_185119_l() { return (horizontalIndex & 3) * 90; }

    /** The horizontal direction an entity with this yaw faces. */
    public static Direction fromAngle(double yaw) {
        int index = (int) Math.floor(yaw / 90.0D + 0.5D) & 3;
        for (Direction d : values()) if (d.horizontalIndex == index) return d;
        throw new IllegalStateException();
    }
}

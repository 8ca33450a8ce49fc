// Stand-in for Minecraft 1.16.5.
package net.minecraft.state;

import net.minecraft.util.Direction;

public class DirectionProperty extends Property<Direction> {
    public DirectionProperty(String name, Direction... allowedValues) { super(name, allowedValues); }
}

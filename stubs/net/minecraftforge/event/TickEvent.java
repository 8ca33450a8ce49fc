// Stand-in for Forge 36.
package net.minecraftforge.event;

import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.LogicalSide;

public class TickEvent extends Event {
    public final LogicalSide side;
    public final TickEvent.Phase phase;

    public TickEvent(LogicalSide side, TickEvent.Phase phase) {
        this.side = side;
        this.phase = phase;
    }

    public enum Phase { START, END }

    public static class WorldTickEvent extends TickEvent {
        public final World world;

        public WorldTickEvent(LogicalSide side, TickEvent.Phase phase, World world) {
            super(side, phase);
            this.world = world;
        }
    }
}

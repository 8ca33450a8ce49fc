// Stand-in for Minecraft 1.16.5.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.PlayerEntity;

public abstract class Container {
    public final List<Slot> inventorySlots = new ArrayList<>();
    private final ContainerType<?> type;
    public final int windowId;

    protected Container(ContainerType<?> type, int windowId) {
        this.type = type;
        this.windowId = windowId;
    }

    public ContainerType<?> getType() { return type; }

    protected Slot func_75146_a(Slot slot) {
        // Slot numbers are not set in this stub; Minecraft gives each slot its index in this list.
        inventorySlots.add(slot);
        return slot;
    }

    public abstract boolean func_75145_c(PlayerEntity player);
}

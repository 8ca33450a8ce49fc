// Stand-in for Minecraft 1.16.5.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Mixed element types are accepted here; the game's list rejects them.
 */
public class ListNBT extends ArrayList<INBT> implements INBT {
    @Override public ListNBT copy() {
        ListNBT list = new ListNBT();
        for (INBT tag : this) list.add(tag.copy());
        return list;
    }
}

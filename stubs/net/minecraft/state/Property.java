// Stand-in for Minecraft 1.16.5.
package net.minecraft.state;

import java.util.Arrays;
import java.util.List;

public class Property<T extends Comparable<T>> {
    public final String name;
    public final List<T> allowedValues;

    @SafeVarargs
    public Property(String name, T... allowedValues) {
        this.name = name;
        this.allowedValues = Arrays.asList(allowedValues);
    }

    @Override public String toString() { return name; }
}

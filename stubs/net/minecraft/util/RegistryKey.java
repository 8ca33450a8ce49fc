// Stand-in for Minecraft 1.16.5.
package net.minecraft.util;

public class RegistryKey<T> {
    private final ResourceLocation location;

    private RegistryKey(ResourceLocation location) { this.location = location; }

    /**
     * No registry name is kept, so keys with one path in two registries are equal.
     */
    public static <T> RegistryKey<T> of(String location) { return new RegistryKey<>(new ResourceLocation(location)); }

    public ResourceLocation func_240901_a_() { return location; }

    @Override public boolean equals(Object o) { return o instanceof RegistryKey && ((RegistryKey<?>) o).location.equals(location); }
    @Override public int hashCode() { return location.hashCode(); }
    @Override public String toString() { return "ResourceKey[" + location + "]"; }
}

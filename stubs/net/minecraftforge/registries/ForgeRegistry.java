// Stand-in for Forge 36.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/** Values by their registry names, in the order they were registered. */
public class ForgeRegistry<V extends ForgeRegistryEntry<?>> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();

    @Override public void register(V value) {
        if (value.getRegistryName() == null) throw new IllegalArgumentException("Can't register an entry without a name: " + value);
        // Repeated names overwrite silently; Forge rejects duplicates.
        byName.put(value.getRegistryName(), value);
    }

    @Override public V getValue(ResourceLocation key) { return byName.get(key); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byName.values()); }
    /**
     * Always null, even where Forge has a default.
     */
    @Override public ResourceLocation getDefaultKey() { return null; }
}

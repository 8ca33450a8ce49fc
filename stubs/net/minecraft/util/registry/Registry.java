// Stand-in for Minecraft 1.16.5.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.villager.VillagerType;
import net.minecraft.util.ResourceLocation;

/** A registry of names and values; an unknown name answers the default value. */
public class Registry<T> {
    public static final Registry<VillagerType> field_218369_K = new Registry<>(new ResourceLocation("plains"));

    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final ResourceLocation defaultKey;

    public Registry(ResourceLocation defaultKey) { this.defaultKey = defaultKey; }

    public <V extends T> V register(ResourceLocation name, V value) {
        byName.put(name, value);
        return value;
    }

    public ResourceLocation func_177774_c(T value) {
        for (Map.Entry<ResourceLocation, T> e : byName.entrySet()) if (e.getValue() == value) return e.getKey();
        return defaultKey;
    }

    public T func_82594_a(ResourceLocation name) {
        T value = byName.get(name);
        return value != null ? value : byName.get(defaultKey);
    }
}

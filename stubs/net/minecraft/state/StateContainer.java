// Stand-in for Minecraft 1.16.5.
package net.minecraft.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

public class StateContainer<O, S> {
    private final S baseState;

    private StateContainer(S baseState) { this.baseState = baseState; }

    public S func_177621_b() { return baseState; }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        /**
         * Duplicates overwrite here, where Minecraft throws, and only the base state is ever
         * built.
         */
        public Builder<O, S> func_206894_a(Property<?>... properties) {
            for (Property<?> property : properties) values.put(property, property.allowedValues.get(0));
            return this;
        }

        /** Makes the container whose base state has each property at its first value. */
        public StateContainer<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) { return new StateContainer<>(factory.apply(owner, values)); }
    }
}

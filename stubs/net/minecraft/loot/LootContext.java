// Stand-in for Minecraft 1.16.5.
package net.minecraft.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.server.ServerWorld;

public class LootContext {
    public static class Builder {
        public final ServerWorld world;
        private final Map<LootParameter<?>, Object> parameters = new HashMap<>();

        public Builder(ServerWorld world) { this.world = world; }

        public <T> LootContext.Builder withParameter(LootParameter<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T func_216019_b(LootParameter<T> parameter) { return (T) parameters.get(parameter); }
    }
}

// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.ai.brain;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.brain.memory.MemoryModuleType;

public class Brain<E extends LivingEntity> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <U> Optional<U> func_218207_c(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }

    /** Remembers a value; null forgets it. */
    public <U> void setMemory(MemoryModuleType<U> type, U value) {
        if (value == null) memories.remove(type);
        else memories.put(type, value);
    }
}

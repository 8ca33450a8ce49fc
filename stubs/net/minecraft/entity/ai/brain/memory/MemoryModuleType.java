// Stand-in for Minecraft 1.16.5.
package net.minecraft.entity.ai.brain.memory;

import net.minecraft.util.math.GlobalPos;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> field_220943_d = new MemoryModuleType<>();
}

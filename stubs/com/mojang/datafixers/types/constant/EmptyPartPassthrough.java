// Stand-in for Mojang's libraries of Minecraft 1.16.5.
package com.mojang.datafixers.types.constant;

import com.mojang.datafixers.types.Type;

public final class EmptyPartPassthrough extends Type<Object> {
}

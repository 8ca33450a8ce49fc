// Stand-in for Mojang's libraries of Minecraft 1.16.5.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}

// Stand-in for Mojang's libraries of Minecraft 1.16.5.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder {
}

// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_7_R4;

public interface IChatBaseComponent extends standin.Json {
}

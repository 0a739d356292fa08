// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_7_R4;

public class ChatSerializer {
    public static IChatBaseComponent a(String json) { return standin.Json.parse(json)::deepCopy; }
}

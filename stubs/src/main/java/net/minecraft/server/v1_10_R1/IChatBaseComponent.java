// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_10_R1;

public interface IChatBaseComponent extends standin.Json {
    class ChatSerializer {
        public static IChatBaseComponent a(String json) { return standin.Json.parse(json)::deepCopy; }
    }
}

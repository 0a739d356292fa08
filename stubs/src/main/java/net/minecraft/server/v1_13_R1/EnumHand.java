// Stand-in for the Minecraft server (see README).
package net.minecraft.server.v1_13_R1;

public enum EnumHand {
    MAIN_HAND, OFF_HAND
}

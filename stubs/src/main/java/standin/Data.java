// Stand-in for the Minecraft server (see README).
package standin;

import io.netty.buffer.ByteBuf;

public class Data {
    protected final ByteBuf buf;
    protected Data(ByteBuf buf) { this.buf = buf; }
    protected void varInt(int v) {
        for (; (v & ~127) != 0; v >>>= 7) buf.writeByte(v & 127 | 128);
        buf.writeByte(v);
    }
}

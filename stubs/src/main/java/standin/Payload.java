// Stand-in for the Minecraft server (see README).
package standin;

public class Payload {
    final Object channel, data;
    protected Payload(Object channel, Object data) { this.channel = channel; this.data = data; }
}

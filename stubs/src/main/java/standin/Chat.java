// Stand-in for the Minecraft server (see README).
package standin;

public class Chat {
    final Json text;
    final boolean bar;
    protected Chat(Json text, boolean bar) { this.text = text; this.bar = bar; }
}

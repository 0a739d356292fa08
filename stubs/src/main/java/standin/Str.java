// Stand-in for the Minecraft server (see README).
package standin;

public class Str {
    final String text;
    protected Str(String text) { this.text = text; }
    static String of(Object o) { return o instanceof Str ? ((Str) o).text : ""; }
}

// Stand-in for the Minecraft server (see README).
package standin;

import java.util.ArrayList;
import java.util.List;

public class TagList<B> {
    private final List<B> list = new ArrayList<>();
    public void add(B b) { list.add(b); }
    public int size() { return list.size(); }
    public String getString(int i) { return Str.of(i >= 0 && i < size() ? list.get(i) : null); }
    List<String> strings() {
        List<String> l = new ArrayList<>();
        for (B b : list) l.add(Str.of(b));
        return l;
    }
}

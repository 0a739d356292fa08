// Stand-in for the Minecraft server (see README).
package standin;

import java.util.HashMap;
import java.util.Map;

public abstract class Compound<B> {
    private final Map<String, B> map = new HashMap<>();
    public void set(String key, B b) { map.put(key, b); }
    public void setString(String key, String s) { set(key, str(s)); }
    public String getString(String key) { return Str.of(map.get(key)); }
    public B get(String key) { return map.get(key); }
    protected abstract B str(String s);
}

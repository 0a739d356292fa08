// Stand-in for the Minecraft server (see README).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/** A parsed chat component; parse is lenient like a server's, yet text that is not JSON throws. */
public interface Json {
    JsonElement json();
    static JsonElement parse(String s) { return JsonParser.parseString(s); }
}

/*
 * Checks a named config on the test server: get creates the yml, values survive save and reload
 * into a new Config, and reads apply & colours, {n} arguments with '' quoting, PHD placeholders
 * and key listing.
 */
package com.weltalin.tools.config;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.TestServer;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void namedFileIsSavedReloadedAndRead() {
        TestServer.get();
        Config c = ConfigAPI.get("protect-test");
        assertTrue(new File(ConfigAPI.getPlugin().getDataFolder(), "protect-test.yml").exists());
        c.set("msg", "&aHi {0}, it''s {1}");
        c.set("phd", "&b<name>");
        c.set("list", Arrays.asList("&cone", "two"));
        c.set("sec.a.b", 1);
        ConfigAPI.save("protect-test");
        ConfigAPI.reload("protect-test");

        Config r = ConfigAPI.get("protect-test");
        assertNotSame(c, r);
        assertEquals("§aHi Bob, it's 3", r.getString("msg", "", "Bob", "3"));
        // The replacement text's own &a is coloured too, giving §a after Bob.
        assertEquals("§bBob §a!", r.getString("phd", "", new PHD("<name>", "Bob &a!")));
        assertEquals(Arrays.asList("§cone", "two"), r.getStringList("list"));
        assertEquals(new HashSet<>(Arrays.asList("msg", "phd", "list", "sec")), r.getKeys("", false));
        assertEquals(new HashSet<>(Arrays.asList("a", "a.b")), r.getKeys("sec", true));
        // A plain value has no child keys, and a missing key gives null.
        assertTrue(r.getKeys("msg", false).isEmpty());
        assertNull(r.getString("absent"));
    }
}

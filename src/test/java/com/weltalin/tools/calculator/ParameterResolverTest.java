/*
 * Checks ParameterResolver's "key=value;" parsing. Keys are trimmed, values keep later = signs and
 * may be empty, and getOldArg still answers after clear.
 */
package com.weltalin.tools.calculator;

import static org.junit.jupiter.api.Assertions.*;

import com.weltalin.tools.calculator.api.ParameterResolver;
import org.junit.jupiter.api.Test;

class ParameterResolverTest {

    @Test
    void parseClearAndMissingSeparator() {
        ParameterResolver p = new ParameterResolver();
        p.parser("a=1;b=2;");
        assertEquals("{a=1, b=2}", new java.util.TreeMap<>(p.getParameters()).toString());
        p.clear();
        assertFalse(p.has("a"));
        assertEquals("1", p.getOldArg("a"));
        // the value keeps later separators and may be empty
        p.parser(" c =x=y;d=");
        assertEquals("x=y", p.get("c"));
        assertEquals("", p.get("d"));
        // f has no =, so parsing throws, but e=1 before it is stored and the old line is not
        // replaced.
        assertThrows(IllegalArgumentException.class, () -> p.parser("e=1;f"));
        assertEquals("1", p.get("e"));
        assertEquals(" c =x=y;d=", p.getOldLine());
    }
}

/*
 * Pins down CalculatorAPI's static evaluators: the basic conversion, conversionb and
 * conversionString, and the Pro conversionPro and conversionStringPro. The tests cover precedence,
 * signs, nested calls, functions, random ranges, text passed through, error messages and how if
 * combines conditions.
 */
package com.weltalin.tools.calculator;

import static com.weltalin.tools.calculator.api.CalculatorAPI.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CalculatorAPITest {

    @Test
    void basicFunctions() {
        assertEquals("9.0", conversionb("Math.max(1,2*3)+(4-1)"));
        assertEquals("yes", conversionb("if(1,<,2||5,<,3&&a,equals,a{yes,no})"));
        // Random is checked as 1 ≤ r < 3, while RandomInt below may reach 4 and must be a whole
        // number.
        double r = conversion("Random(1,3)");
        assertTrue(r >= 1 && r < 3, "" + r);
        assertEquals("2023", conversionb("time(1700000000000,1)"));
    }

    @Test
    void proFunctions() {
        assertEquals("2.5", conversionStringPro("Math.abs(-2.5)"));
        assertEquals("3.5", conversionStringPro("Math.sum(1,2.5)"));
        assertEquals("3.14", conversionStringPro("format(3.14159,0.00)"));
        double r = conversionPro("RandomInt(1,4)");
        assertTrue(r >= 1 && r <= 4 && r == Math.rint(r), "" + r);
        assertEquals("c", conversionStringPro("RandomWeight(4{2,0,3;a,b,c})"));
        assertEquals("ababab", conversionStringPro("Repeat(3,ab)"));
        assertEquals("x", conversionStringPro("if(a,contains,a{x,y})"));
        // Halves round up, and the result prints as a double, 3.0.
        assertEquals("3.0", conversionStringPro("Math.round(2.5)"));
        assertEquals("2023", conversionStringPro("time(1700000000000,1)"));
    }

    @Test
    void precedenceAndUnaryMinus() {
        // Spaces are skipped, * binds before +, and 8/4/2 and 1-2-3 group from the left: (8/4)/2 =
        // 1, (1-2)-3 = -4.
        assertEquals("7.0", conversionString("1 + 2 * 3"));
        assertEquals("1.0", conversionString("8/4/2"));
        assertEquals("-4.0", conversionString("1-2-3"));
        assertEquals("-6.0", conversionString("2*-3"));
        // A minus after an operator or another minus is a sign, so --2 = 2.
        assertEquals("2.0", conversionString("--2"));
        // Exponent input is read as one number, and output uses Java's double form.
        assertEquals("5.0E9", conversionString("1.0E10/2"));
        // a negative result put back after a minus
        assertEquals("8.0", conversionb("5-Math.min(-3,0)"));
    }

    @Test
    void nestedBrackets() {
        assertEquals("-4.0", conversionb("((2))*-(1+1)"));
        assertEquals("6.0", conversionb("Math.max(Math.min(1,5),(2+1)*2)"));
        // ceil(1.2) = 2, 2 * -1.5 = -3, floor(-3) = -3.
        assertEquals("-3.0", conversionStringPro("Math.floor(Math.ceil(1.2)*-1.5)"));
    }

    @Test
    void textComesBackUnchanged() {
        // Text that is not a complete expression, even "", "-2" or a long digit run, comes back
        // exactly as given.
        for (String s : new String[] {"now", "abc", "a b", "1 2", "", "-2", "1700000000000"}) {
            assertEquals(s, conversionString(s));
        }
        assertEquals("1+1+", conversionStringPro("Repeat(2,1+)"));
    }

    @Test
    void errors() {
        // Unknown functions throw IllegalStateException with the whole input in the message.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> conversionb("1+foo(2)"));
        assertTrue(e.getMessage().contains("1+foo(2)"), e.getMessage());
        assertThrows(IllegalStateException.class, () -> conversionb("(1+2"));
        assertThrows(IllegalStateException.class, () -> conversionb("1+2)"));
        // The number-returning calls throw when the result is text, quoting it as [input ->
        // result].
        e = assertThrows(IllegalStateException.class, () -> conversion("abc"));
        assertEquals("[abc -> abc] Cannot be converted to number", e.getMessage());
        e = assertThrows(IllegalStateException.class, () -> conversionPro("a b"));
        assertEquals("[a b -> a b] Cannot be converted to number", e.getMessage());
        assertThrows(IllegalStateException.class, () -> conversionb("Math.max(a,1)"));
        // Pro-only functions are unknown to the basic set
        assertThrows(IllegalStateException.class, () -> conversionb("Math.abs(1)"));
    }

    @Test
    void ifGroupsOrInsideAnd() {
        // (true || false) && false: && binds looser than ||
        assertEquals("no", conversionb("if(1,<,2||5,<,3&&a,equals,b{yes,no})"));
        // (false || true) && "b" equals "b" is true, giving yes.
        assertEquals("yes", conversionb("if(5,<,3||1,<,2&&b,equals,b{yes,no})"));
        assertEquals("no", conversionb("if(5,<,3||3,<,2&&b,equals,b{yes,no})"));
        assertEquals("y", conversionStringPro("if(1,<,2||5,<,3&&a,contains,b{x,y})"));
        // §§ also splits conditions; both sides hold here, and == treats 2 and 2.0 as equal.
        assertEquals("x", conversionStringPro("if(5,<,3||2,==,2.0§§ab,contains,b{x,y})"));
    }
}

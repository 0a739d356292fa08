package com.weltalin.tools.calculator.api;

import com.weltalin.tools.calculator.function.*;
import com.weltalin.tools.util.ContainerBuilder;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Works out texts like "Math.max(1,2*3)+(4-1)". Brackets are resolved innermost first through the
 * function named before them, then the rest is worked out as arithmetic.
 */
public class CalculatorAPI {
    // Basic functions, keyed by prefix
    private static final Map<String, Function> FUNCTIONS = ContainerBuilder.createMap();
    // Pro functions, keyed by prefix
    private static final Map<String, Function> FUNCTIONS_PRO = ContainerBuilder.createMap();

    // A number as Double.toString writes it
    private static final String NUMBER = "\\d+(\\.\\d+)?([eE][+-]?\\d+)?|Infinity|NaN";
    private static final Pattern NUMBER_PATTERN = Pattern.compile(NUMBER);
    private static final Pattern PLAIN_NUMBER = Pattern.compile("-?(" + NUMBER + ")");

    static {
        register(FUNCTIONS, new FunctionKH(), new FunctionIf(), new FunctionMax(), new FunctionMin(),
                new FunctionRandom(), new FunctionTime());
        register(FUNCTIONS_PRO, new FunctionKH(), new FunctionIfPro(), new FunctionAbsPro(), new FunctionCeilPro(),
                new FunctionFloorPro(), new FunctionFormatPro(), new FunctionMaxPro(), new FunctionMinPro(),
                new FunctionRandomPro(), new FunctionRandomIntPro(), new FunctionRandomWeightPro(),
                new FunctionRepeatPro(), new FunctionRoundPro(), new FunctionSumPro(), new FunctionTimePro());
    }

    private static void register(Map<String, Function> map, Function... functions) {
        for (Function function : functions) {
            map.put(function.getFunctionPrefix(), function);
        }
    }

    /**
     * Works out the text with the basic functions.
     */
    public static String conversionb(String s) {
        return conversion(s, FUNCTIONS);
    }

    /**
     * Works out the text with the Pro functions.
     */
    public static String conversionStringPro(String s) {
        return conversion(s, FUNCTIONS_PRO);
    }

    /**
     * The number that conversionb gives.
     */
    public static double conversion(String s) {
        return toNumber(s, conversionb(s));
    }

    /**
     * The number that conversionStringPro gives.
     */
    public static double conversionPro(String s) {
        return toNumber(s, conversionStringPro(s));
    }

    private static double toNumber(String s, String result) {
        try {
            return Double.valueOf(result);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("[" + s + " -> " + result + "] Cannot be converted to number");
        }
    }

    /**
     * Takes the innermost bracket pair (the last "(" before the first ")"), calls the function named
     * by the letters and dots before it, and puts the result in place of "name(...)", until no
     * bracket is left.
     */
    private static String conversion(String s, Map<String, Function> functions) {
        String text = s;
        while (text.contains("(") || text.contains(")")) {
            int close = text.indexOf(')');
            int open = close < 0 ? -1 : text.lastIndexOf('(', close);
            if (open < 0) {
                throw new IllegalStateException("[" + s + " -> " + text + "] Unmatched bracket");
            }
            int start = open;
            while (start > 0 && (Character.isLetter(text.charAt(start - 1)) || text.charAt(start - 1) == '.')) {
                start--;
            }
            String name = text.substring(start, open);
            Function function = functions.get(name);
            if (function == null) {
                throw new IllegalStateException("[" + s + " -> " + name + "] Unknown function");
            }
            String result = function.function(text.substring(open + 1, close));
            text = text.substring(0, start) + result + text.substring(close + 1);
        }
        return conversionString(text);
    }

    /**
     * Arithmetic without brackets: + - * / with the usual precedence, unary minus, spaces between
     * tokens. An expression gives Double.toString of its value, a plain number comes back as
     * written, and any other text comes back unchanged.
     */
    public static String conversionString(String s) {
        if (PLAIN_NUMBER.matcher(s.trim()).matches()) {
            return s;
        }
        Arithmetic a = new Arithmetic(s);
        try {
            double value = a.expression();
            a.skipSpaces();
            return a.pos < s.length() ? s : Double.toString(value);
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /**
     * Recursive descent over the text. A text that is not an expression throws NumberFormatException.
     */
    private static class Arithmetic {
        private final String text;
        private int pos;

        Arithmetic(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
        }

        boolean take(char c) {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double expression() {
            double value = term();
            while (true) {
                if (take('+')) {
                    value += term();
                } else if (take('-')) {
                    value -= term();
                } else {
                    return value;
                }
            }
        }

        double term() {
            double value = factor();
            while (true) {
                if (take('*')) {
                    value *= factor();
                } else if (take('/')) {
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        double factor() {
            if (take('-')) {
                return -factor();
            }
            skipSpaces();
            Matcher m = NUMBER_PATTERN.matcher(text);
            m.region(pos, text.length());
            if (!m.lookingAt()) {
                throw new NumberFormatException(text);
            }
            pos = m.end();
            return Double.parseDouble(m.group());
        }
    }
}

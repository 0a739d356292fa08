package com.weltalin.tools.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Cuts at every literal occurrence of the separator and keeps every part, empty ones included:
     * "1," gives ["1", ""] and "" gives [""]. Unlike String.split, trailing empty parts stay.
     */
    public static List<String> split(String text, String separator) {
        return new ArrayList<String>(Arrays.asList(text.split(Pattern.quote(separator), -1)));
    }
}

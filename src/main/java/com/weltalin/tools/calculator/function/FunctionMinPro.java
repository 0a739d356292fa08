/*
 * Returns the smaller of two comma-separated arguments under "Math.min". Spaces are stripped and
 * each part is evaluated by CalculatorAPI.conversionStringPro before being parsed as a double.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionMinPro implements Function {

    @Override
    public String getFunctionPrefix() {
        return "Math.min";
    }

    @Override
    public String function(String f) {
        // StringUtil.split separates the arguments, and exactly two results are required, as in
        // "1,2".
        List<String> split = StringUtil.split(f, ",");
        if (split.size() != 2) {
            throw new IllegalStateException("[" + f + "] It's incomplete ,example: \"1,2\"");
        }
        double c = 0;
        double d = 0;
        String a = CalculatorAPI.conversionStringPro(split.get(0).replace(" ", ""));
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + a + "] Cannot be converted to number");
        }
        String b = CalculatorAPI.conversionStringPro(split.get(1).replace(" ", ""));
        try {
            d = Double.valueOf(b);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + b + "] Cannot be converted to number");
        }
        // The evaluated string is returned, not the double, so its formatting comes from
        // conversionStringPro. Equal values yield the second argument because the comparison is
        // strict.
        return c < d ? a : b;
    }
}

/*
 * Produces a random double between two comma-separated bounds under the same "Random" prefix as
 * FunctionRandom. Bounds are split by StringUtil.split, stripped of spaces and evaluated by
 * CalculatorAPI.conversionStringPro before parsing, and the draw is returned through
 * Double.toString.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;
import java.util.Random;

public class FunctionRandomPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Random";
    }

    @Override
    public String function(String f) {
        List<String> split = StringUtil.split(f, ",");
        if(split.size()!=2) {
            throw new IllegalStateException("["+f+"] It's incomplete ,example: \"1,2\"");
        }
        String a = "";
        String b = "";
        double c = 0;
        double d = 0;
        // Spaces are removed before evaluation, and a result that cannot be parsed as a double is
        // reported together with the original input.
        a = CalculatorAPI.conversionStringPro(split.get(0).replace(" ", ""));
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        b = CalculatorAPI.conversionStringPro(split.get(1).replace(" ", ""));
        try {
            d = Double.valueOf(b);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+b+"] Cannot be converted to number");
        }
        return nextDouble(c,d).toString();
    }

    /**
     * When min is at least max, max is returned. Otherwise the result is min plus a fraction in
     * [0,1) of the span: bounds 0 and 10 with a draw of 0.25 give 2.5. The upper bound is never
     * reached.
     */
    private static Double nextDouble(final Double min, final Double max) {
        if(min>=max) {
            return max;
        }
        return min + ((max - min) * new Random().nextDouble());
    }
}

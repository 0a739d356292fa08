/*
 * Produces a random double between two comma-separated bounds. Each bound is evaluated by
 * CalculatorAPI.conversionb and parsed, and the drawn value is returned as text through
 * Double.toString.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

import java.util.Random;

public class FunctionRandom implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Random";
    }

    @Override
    public String function(String f) {
        // Plain String.split is used here, so a comma inside either bound, or a missing second
        // bound, fails the two-part check.
        String[] split = f.split(",");
        if(split.length!=2) {
            throw new IllegalStateException("["+f+"] It's incomplete ,example: \"1,2\"");
        }
        String a = "";
        String b = "";
        double c = 0;
        double d = 0;
        a = CalculatorAPI.conversionb(split[0]);
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        b = CalculatorAPI.conversionb(split[1]);
        try {
            d = Double.valueOf(b);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+b+"] Cannot be converted to number");
        }
        return nextDouble(c,d).toString();
    }

    /**
     * When min is at least max, max is returned unchanged. Otherwise the result lies in [min,
     * max): for bounds 2 and 5 with a draw of 0.5, it is 2 + 3 * 0.5 = 3.5. A new Random is
     * created on every call.
     */
    private static Double nextDouble(final Double min, final Double max) {
        if(min>=max) {
            return max;
        }
        return min + ((max - min) * new Random().nextDouble());
    }
}

/*
 * Produces a random integer between two comma-separated bounds, inclusive at both ends. Each bound
 * is stripped of spaces, evaluated by CalculatorAPI.conversionStringPro, parsed, and then widened
 * to whole numbers before drawing.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;
import java.util.Random;

public class FunctionRandomIntPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "RandomInt";
    }

    @Override
    public String function(String f) {
        List<String> split = StringUtil.split(f, ",");
        if(split.size()!=2) {
            throw new IllegalStateException("["+f+"] It's incomplete ,example: \"1,2\"");
        }
        String a = "";
        String b = "";
        int c = 0;
        int d = 0;
        a = CalculatorAPI.conversionStringPro(split.get(0).replace(" ", ""));
        try {
            // The lower bound is floored and the upper bound ceiled, so "1.5,3.2" draws from 1 to
            // 4 inclusive.
            c = (int) Math.floor(Double.valueOf(a));
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        b = CalculatorAPI.conversionStringPro(split.get(1).replace(" ", ""));
        try {
            d = (int) Math.ceil(Double.valueOf(b));
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+b+"] Cannot be converted to number");
        }
        return nextInteger(c,d).toString();
    }

    /**
     * Reversed bounds return max, equal bounds return that value, and otherwise nextInt(max-min+1)
     * adds one so max itself can be drawn. If max-min+1 exceeds the int range, the bound wraps to
     * a non-positive value and Random.nextInt throws IllegalArgumentException.
     */
    private static Integer nextInteger(final Integer min, final Integer max) {
        if(min>max) {
            return max;
        }
        if(min==max) {
            return min;
        }
        return new Random().nextInt(max-min+1)+min;
    }
}

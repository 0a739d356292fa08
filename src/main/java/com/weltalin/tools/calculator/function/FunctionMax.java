/*
 * Returns the larger of two comma-separated arguments, each first evaluated by
 * CalculatorAPI.conversionb and then parsed as a double for the comparison.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionMax implements Function {

    @Override
    public String getFunctionPrefix() {
        return "Math.max";
    }

    @Override
    public String function(String f) {
        // Exactly two parts are required, for example "1,2"; any other count throws.
        List<String> split = StringUtil.split(f, ",");
        if(split.size()!=2) {
            throw new IllegalStateException("["+f+"] It's incomplete ,example: \"1,2\"");
        }
        String a = "";
        String b = "";
        double c = 0;
        double d = 0;
        a = CalculatorAPI.conversionb(split.get(0));
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        b = CalculatorAPI.conversionb(split.get(1));
        try {
            d = Double.valueOf(b);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+b+"] Cannot be converted to number");
        }
        // The evaluated text itself is returned, not a reformatted number. On a tie, such as
        // "2,2.0", the strict comparison picks the second argument's text "2.0".
        return c>d?a:b;
    }
}

/*
 * Returns the smaller of two comma-separated arguments, each evaluated by
 * CalculatorAPI.conversionb and parsed as a double for the comparison.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

public class FunctionMin implements Function {

    @Override
    public String getFunctionPrefix() {
        return "Math.min";
    }

    @Override
    public String function(String f) {
        // String.split drops trailing empty pieces, so "1," produces one element and is rejected.
        // A comma inside either argument also breaks the required count of two.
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
        // The evaluated text is returned. On a tie the strict comparison picks the second
        // argument.
        return c<d?a:b;
    }
}

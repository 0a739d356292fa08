/*
 * Evaluates the argument with spaces removed, parses it, and rounds half up with Math.round. The
 * resulting long is returned through Double.toString, so 2.5 gives "3.0" and -2.5 gives "-2.0".
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

public class FunctionRoundPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.round";
    }

    @Override
    public String function(String f) {
        double c = 0;
        String a = CalculatorAPI.conversionStringPro(f.replace(" ", ""));
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        return Double.toString(Math.round(c));
    }
}

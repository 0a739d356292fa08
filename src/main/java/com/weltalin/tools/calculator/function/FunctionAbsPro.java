/*
 * Implements Math.abs: the argument is converted by CalculatorAPI.conversionStringPro, parsed as a
 * double and returned as its absolute value.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

/**
 * Pro function processing
 
 * Absolute value
 */
public class FunctionAbsPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.abs";
    }

    @Override
    public String function(final String f) {
        double c = 0;
        final String converted = CalculatorAPI.conversionStringPro(f);
        try {
            // A converted "-2.5" gives "2.5"; an unparsable value is rethrown as
            // IllegalStateException quoting both strings.
            c = Double.valueOf(converted);
        } catch (final NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + converted + "] Cannot be converted to number");
        }
        return Double.toString(Math.abs(c));
    }
}

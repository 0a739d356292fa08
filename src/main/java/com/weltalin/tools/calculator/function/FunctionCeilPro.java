/*
 * Implements Math.ceil: the argument is converted by CalculatorAPI.conversionStringPro, parsed as
 * a double and rounded up.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

/**
 * Pro function processing
 
 * Rounding up
 */
public class FunctionCeilPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.ceil";
    }

    @Override
    public String function(final String f) {
        double c = 0;
        final String converted = CalculatorAPI.conversionStringPro(f);
        try {
            // A converted "1.2" gives "2.0"; an unparsable value is rethrown as
            // IllegalStateException quoting both strings.
            c = Double.valueOf(converted);
        } catch (final NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + converted + "] Cannot be converted to number");
        }
        return Double.toString(Math.ceil(c));
    }
}

/*
 * Implements Math.floor: the argument loses all spaces, is converted by
 * CalculatorAPI.conversionStringPro, parsed and rounded down.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

/**
 * Pro function processing
 
 * Rounding down
 */
public class FunctionFloorPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.floor";
    }

    @Override
    public String function(final String f) {
        double c = 0;
        final String converted = CalculatorAPI.conversionStringPro(f.replace(" ", ""));
        try {
            // A converted "1.8" gives "1.0"; an unparsable value is rethrown as
            // IllegalStateException quoting both strings.
            c = Double.valueOf(converted);
        } catch (final NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + converted + "] Cannot be converted to number");
        }
        return Double.toString(Math.floor(c));
    }
}

/*
 * Hands the whole argument text to CalculatorAPI.conversionb and returns its result unchanged,
 * registered under an empty prefix.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

public class FunctionKH implements Function {
    @Override
    public String getFunctionPrefix() {
        return "";
    }

    @Override
    public String function(String f) {
        return CalculatorAPI.conversionb(f);
    }
}

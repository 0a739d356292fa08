/*
 * Returns the larger of two comma-separated arguments, using the same "Math.max" prefix as
 * FunctionMax. Here spaces are stripped and each part is evaluated by
 * CalculatorAPI.conversionStringPro before being parsed as a double.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionMaxPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.max";
    }

    @Override
    public String function(String f) {
        List<String> split = StringUtil.split(f, ",");
        if(split.size()!=2) {
            throw new IllegalStateException("["+f+"] It's incomplete ,example: \"1,2\"");
        }
        double c = 0;
        double d = 0;
        // Spaces are removed before evaluation, so " 3 , 4" is treated like "3,4".
        String a = CalculatorAPI.conversionStringPro(split.get(0).replace(" ", ""));
        try {
            c = Double.valueOf(a);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+a+"] Cannot be converted to number");
        }
        String b = CalculatorAPI.conversionStringPro(split.get(1).replace(" ", ""));
        try {
            d = Double.valueOf(b);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("["+f+" -> "+b+"] Cannot be converted to number");
        }
        // The evaluated string is returned rather than the parsed double. Equal values return the
        // second argument's text because the comparison is strict.
        return c>d?a:b;
    }
}

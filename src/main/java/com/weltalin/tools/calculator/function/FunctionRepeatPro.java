/*
 * Repeats a text a given number of times and then evaluates the result with
 * CalculatorAPI.conversionStringPro. The first comma part is the count, and all later parts are
 * joined without commas to form the repeated text.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionRepeatPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Repeat";
    }

    @Override
    public String function(String f) {
        List<String> split = StringUtil.split(f, ",");
        int amount = 1;
        String repeat = "";
        if(split.size()>1) {
            // Negative counts are clamped to 0, which yields an empty string before evaluation.
            amount = (int) CalculatorAPI.conversion(split.get(0));
            if(amount<0) {
                amount = 0;
            }
            StringBuffer sb1 = new StringBuffer();
            for (int i = 1; i < split.size(); i++) {
                // Commas between the later parts are dropped, so "3,a,b" repeats "ab" three times
                // to give "ababab".
                sb1.append(split.get(i));
            }
            repeat = sb1.toString();
        } else {
            // With a single part there is no count: the text is used once, and the default amount
            // stays 1.
            repeat = split.get(0);
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < amount; i++) {
            sb.append(repeat);
        }
        return CalculatorAPI.conversionStringPro(sb.toString());
    }
}

/*
 * Adds up comma-separated values, each evaluated to a double by CalculatorAPI.conversionPro, and
 * returns the total through Double.toString.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.ContainerBuilder;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionSumPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "Math.sum";
    }

    @Override
    public String function(String f) {
        List<String> split = StringUtil.split(f, ",");
        // An empty list from StringUtil.split is rejected before any conversion.
        if(split.size()<1) {
            throw new IllegalStateException("["+split+"] 请填入至少一个数值");
        }
        List<Double> values = ContainerBuilder.createList();
        for (String s : split) {
            values.add(CalculatorAPI.conversionPro(s));
        }
        double sum = 0;
        for (Double d : values) {
            sum += d;
        }
        // Double.toString formats the total, so "1,2.5" returns "3.5" and "1,2" returns "3.0".
        return Double.toString(sum);
    }
}

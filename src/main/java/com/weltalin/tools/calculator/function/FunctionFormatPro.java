/*
 * Implements format: the part before the first comma becomes the number, and any remaining parts
 * form a DecimalFormat pattern.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Pro function processing
 
 * Formatted numbers
 */
public class FunctionFormatPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "format";
    }

    @Override
    public String function(final String f) {
        final List<String> split = StringUtil.split(f, ",");
        final String converted = CalculatorAPI.conversionStringPro(split.get(0).replace(" ", ""));
        double c = 0;
        try {
            c = Double.valueOf(converted);
            // Later parts are rejoined with commas so grouping commas in the pattern survive, e.g.
            // "x,#,##0.00" uses "#,##0.00", turning 1234.5 into "1,234.50".
            if (split.size() > 1) {
                StringBuffer sb = new StringBuffer();
                for (int i = 1; i < split.size(); i++) {
                    if (i != 1) sb.append(",");
                    sb.append(split.get(i));
                }
                DecimalFormat df = new DecimalFormat(sb.toString());
                return df.format(c);
            }
            // With no pattern the value is rounded to a whole number by DecimalFormat's default
            // half-even rounding, so 2.5 gives "2".
            final DecimalFormat df = new DecimalFormat("#");
            return df.format(c);
        } catch (final NumberFormatException e) {
            throw new IllegalStateException("[" + f + " -> " + converted + "] Cannot be converted to number");
        }
    }
}

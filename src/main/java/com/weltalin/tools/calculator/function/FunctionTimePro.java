/*
 * Behaves like the plain time function, returning epoch milliseconds or one Calendar field of
 * them. The difference is that each argument is first stripped of spaces and passed through
 * CalculatorAPI.conversionStringPro, so the time and the field may be written as expressions. It
 * registers the same "time" prefix.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FunctionTimePro implements Function {

    @Override
    public String getFunctionPrefix() {
        return "time";
    }

    @Override
    public String function(String f) {
        String arg1 = "now";
        String arg2 = null;
        // As in the plain version, arguments are parsed only when the text holds a comma;
        // otherwise the current time is used.
        if (f.length() > 0 && f.contains(",")) {
            List<String> split = StringUtil.split(f, ",");
            arg1 = split.get(0);
            if (split.size() > 1) {
                arg2 = split.get(1);
            }
        }
        long time = 0;
        // The "now" test runs on the converted text, not on the raw argument.
        arg1 = CalculatorAPI.conversionStringPro(arg1.replace(" ", ""));
        if (arg1.equalsIgnoreCase("now")) {
            time = System.currentTimeMillis();
        } else {
            try {
                time = Long.valueOf(arg1);
            } catch (Exception e) {
                throw new IllegalStateException("[" + f + " -> " + arg1 + "] Cannot be converted to number");
            }
        }
        // The "all" test sees the raw second argument, before spaces are removed or it is
        // converted; "all" returns the milliseconds.
        if (arg2 != null && !arg2.equalsIgnoreCase("all")) {
            arg2 = CalculatorAPI.conversionStringPro(arg2.replace(" ", ""));
            int index = -1;

            try {
                index = Integer.valueOf(arg2);
            } catch (Exception e) {
                throw new IllegalStateException("[" + f + " -> " + arg2 + "] Cannot be converted to number");
            }
            if (index <= -1) {
                throw new IllegalStateException("[" + f + " -> " + index + "] Not a valid one");
            }
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(time));
            // A field index beyond those Calendar defines makes get throw, and the millisecond
            // value is returned instead.
            try {
                return Integer.toString(c.get(index));
            } catch (Exception e) {
                return Long.toString(time);
            }
        }
        return Long.toString(time);
    }

}

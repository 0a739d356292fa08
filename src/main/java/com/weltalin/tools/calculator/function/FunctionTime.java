/*
 * Returns a moment in epoch milliseconds, or one Calendar field of it, as text. The argument has
 * the form "time,field": time is "now" or a millisecond count, and field is a Calendar field index
 * or "all", which returns the milliseconds.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FunctionTime implements Function {

    @Override
    public String getFunctionPrefix() {
        return "time";
    }

    @Override
    public String function(String f) {
        String arg1 = "now";
        String arg2 = null;
        // Arguments are read only when a comma is present, so "12345" on its own is ignored and
        // the current time is returned.
        if (f.length() > 0 && f.contains(",")) {
            List<String> split = StringUtil.split(f, ",");
            arg1 = split.get(0);
            if (split.size() > 1) {
                arg2 = split.get(1);
            }
        }
        long time = 0;
        if (arg1.equalsIgnoreCase("now")) {
            time = System.currentTimeMillis();
        } else {
            try {
                time = Long.valueOf(arg1);
            } catch (Exception e) {
                throw new IllegalStateException("[" + f + " -> " + arg1 + "] Cannot be converted to number");
            }
        }
        if (arg2 != null && !arg2.equalsIgnoreCase("all")) {
            int index = -1;

            try {
                index = Integer.valueOf(arg2);
            } catch (Exception e) {
                throw new IllegalStateException("[" + f + " -> " + arg2 + "] Cannot be converted to number");
            }
            if (index <= -1) {
                throw new IllegalStateException("[" + f + " -> " + index + "] Not a valid one");
            }
            // The Calendar uses the default time zone and locale. Example: "now,1" reads field 1,
            // Calendar.YEAR, and gives the current year.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(time));
            // An index past the last Calendar field makes get throw, and the millisecond value is
            // returned instead.
            try {
                return c.get(index) + "";
            } catch (Exception e) {
                return time + "";
            }
        }
        return time + "";
    }

}

/*
 * Implements the if function. f holds conditions outside braces and a two-part result list inside
 * them, as in "a,>=,b{c,d}". The conditions split into AND groups on "&&" and each group into OR
 * alternatives on "||". Each alternative is a left,operator,right triple checked by compare. The
 * first result is returned when every AND group has a true alternative, otherwise the second, each
 * passed through CalculatorAPI.conversionb.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

import java.util.ArrayList;
import java.util.List;

public class FunctionIf implements Function {
    @Override
    public String getFunctionPrefix() {
        return "if";
    }

    @Override
    public String function(String f) {
        // Check if
        if (!(f.contains("{") && f.contains("}")))
            throw new IllegalStateException("[\"" + f + "\"] It's incomplete ,example: \"if({a,b})\" return \"a\"");

        // Decomposition parameter ( true or false )
        String hat = "";
        String boot = "";

        // Traverse the string
        String[] split = f.split("");

        // Characters inside braces go to boot and all others to hat, with the braces dropped.
        // Several brace groups are concatenated into one boot.
        boolean inBrace = false;
        for (int i = 0; i < split.length; i++) {
            String s = split[i];
            if (s.equals("{")) {
                inBrace = true;
            } else if (s.equals("}")) {
                inBrace = false;
            } else if (inBrace) {
                boot += s;
            } else {
                hat += s;
            }
        }
        // Replace prefix
        hat = hat.replace("§", "&");

        // Split AND
        String[] splithat = hat.split("&&");

        // Parameter segment bottom split
        String[] splitboot = boot.split(",");

        // String.split drops trailing empty strings, so "{c,}" yields one part and is rejected
        // here; parts after the second are ignored.
        if (splitboot.length < 2)
            throw new IllegalStateException(
                    "[\"" + f + "\"] It's incomplete ,example: \"if(a,>=,b{c,d})\"");

        // Start processing:
        // Return results
        List<Boolean> r = new ArrayList<Boolean>();
        // Each AND group is true when at least one OR alternative is true. Because "§" was
        // replaced by "&" above, "§§" also splits groups.
        for (String group : splithat) {

            // Split OR
            String[] alternatives = group.split("\\|\\|");

            List<Boolean> o = new ArrayList<>();
            for (String alternative : alternatives) {
                // Compare
                String[] splits = alternative.split(",");

                // An empty condition, as in plain "{c,d}", leaves one empty part and fails here,
                // so at least one triple is required. All alternatives are evaluated without
                // short-circuit, so a malformed later one throws even when an earlier one is true.
                if (splits.length == 3) {
                    o.add(this.compare(f, splits[0], splits[1], splits[2]));

                } else {
                    throw new IllegalStateException("[\"" + f + "\" -> \"" + alternative + "\"] It's incomplete ,example: \"aa,>=,bb\" , \"aa,<=,bb\" , \"aa,==,bb\" , \"aa,!=,bb\"");

                }
            }

            boolean ori = false;
            for (Boolean oriResult : o) {
                if (oriResult) {
                    ori = true;
                    break;
                }
            }
            if (ori) {
                r.add(true);
            } else {
                r.add(false);

            }

        }
        boolean rb = true;
        for (Boolean b : r) {
            if (!b) {
                rb = false;
                break;
            }
        }
        // Example: "5,>=,3&&1,==,2||2,==,2{yes,no}" has groups "5,>=,3" (true) and
        // "1,==,2||2,==,2" (true by its second alternative), so conversionb("yes") is returned.
        if (rb)
            return CalculatorAPI.conversionb(splitboot[0]);
        return CalculatorAPI.conversionb(splitboot[1]);
    }

    /**
     * The operator names equals and equalsIgnoreCase, and their ! forms, match in any letter case
     * and compare the converted operands as strings. Symbolic operators must match exactly, and
     * surrounding spaces are not trimmed.
     */
    private boolean compare(String f, String left, String condition, String right) {
        if (condition.equalsIgnoreCase("equals")) {
            String parameter1 = CalculatorAPI.conversionb(left);
            String parameter2 = CalculatorAPI.conversionb(right);
            return parameter1.equals(parameter2);

        } else if (condition.equalsIgnoreCase("equalsIgnoreCase")) {
            String parameter1 = CalculatorAPI.conversionb(left);
            String parameter2 = CalculatorAPI.conversionb(right);
            return parameter1.equalsIgnoreCase(parameter2);

        } else if (condition.equalsIgnoreCase("!equals")) {
            String parameter1 = CalculatorAPI.conversionb(left);
            String parameter2 = CalculatorAPI.conversionb(right);
            return !parameter1.equals(parameter2);

        } else if (condition.equalsIgnoreCase("!equalsIgnoreCase")) {
            String parameter1 = CalculatorAPI.conversionb(left);
            String parameter2 = CalculatorAPI.conversionb(right);
            return !parameter1.equalsIgnoreCase(parameter2);

        } else {
            // Both operands are parsed as numbers before the operator is checked. An unknown
            // operator with non-numeric operands therefore reports the number error, not the
            // operator error.
            String rparameter1 = CalculatorAPI.conversionb(left);
            String rparameter2 = CalculatorAPI.conversionb(right);
            double parameterd1 = 0;
            double parameterd2 = 0;
            try {
                parameterd1 = Double.valueOf(rparameter1);
            } catch (final NumberFormatException e) {
                throw new IllegalStateException("[\"" + f + "\" -> \"" + rparameter1 + "\"] Cannot be converted to number");
            }
            try {
                parameterd2 = Double.valueOf(rparameter2);
            } catch (final NumberFormatException e) {
                throw new IllegalStateException("[\"" + f + "\" -> \"" + rparameter2 + "\"] Cannot be converted to number");
            }

            if (condition.equals(">=")) {

                if (parameterd1 >= parameterd2) {
                    return true;
                }
                return false;

            } else if (condition.equals(">")) {

                if (parameterd1 > parameterd2) {
                    return true;
                }
                return false;

            } else if (condition.equals("<=")) {

                if (parameterd1 <= parameterd2) {
                    return true;
                }
                return false;

            } else if (condition.equals("<")) {

                if (parameterd1 < parameterd2) {
                    return true;
                }
                return false;

            } else if (condition.equals("==") || condition.equals("=")) {

                // Numeric equality treats converted operands "2" and "2.0" as equal, whereas the
                // equals operator compares them as different strings.
                if (parameterd1 == parameterd2) {
                    return true;
                }
                return false;

            } else if (condition.equals("!=")) {

                if (parameterd1 != parameterd2) {
                    return true;
                }
                return false;

            } else {

                throw new IllegalStateException(
                        "[\"" + f + "\" -> \"" + condition + "\"] It's incomplete ,example: \"equals\" , \"equalsIgnoreCase\" , \">=\" , \">\" , \"<=\" , \"<\" , \"==\" , \"=\" , \"!=\"");

            }
        }
    }
}

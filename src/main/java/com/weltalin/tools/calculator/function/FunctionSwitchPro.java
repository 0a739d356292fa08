/*
 * Evaluates a conditional text and returns one of two branch values. Characters outside braces
 * form the condition and characters inside form the "true,false" pair. The condition is split on
 * "&&" into groups, each group on "||" into alternatives, and each alternative is a
 * "left,operator,right" triple. check compares the two operands either as text or, for symbolic
 * operators, as numbers converted through CalculatorAPI.conversionPro. The first branch is
 * returned only when every group has a true alternative, otherwise the second branch, or an empty
 * string when none is given.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

import java.util.ArrayList;
import java.util.List;

public class FunctionSwitchPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "if";
    }

    @Override
    public String function(String f) {
        // Both braces must appear somewhere in the text; without them the call ends in the
        // exception at the end of the method.
        if (f.contains("{") && f.contains("}")) {
            String hat = "";
            String boot = "";
            // Splitting on the empty string gives one element per character. Each brace toggles
            // the flag, so characters inside braces build the result pair and the rest build the
            // condition. Braces are not nested, and several brace pairs are joined together.
            // Example: "1,<,2{yes,no}" gives hat "1,<,2" and boot "yes,no".
            String[] split = f.split("");
            boolean inBraces = false;
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (s.equals("{")) {
                    inBraces = true;
                } else if (s.equals("}")) {
                    inBraces = false;
                } else if (inBraces) {
                    boot += s;
                } else {
                    hat += s;
                }
            }
            // Rewriting "§" to "&" lets "§§" act as the "&&" separator.
            hat = hat.replace("§", "&");
            String[] splithat = hat.split("\\&\\&");
            String[] splitboot = new String[2];
            // Only the first two comma parts inside the braces are used. With a single part the
            // false branch is empty, so "{yes}" returns "" when the condition fails.
            String[] splitbootloc = boot.split("\\,");
            splitboot[0] = splitbootloc[0];
            if (splitbootloc.length > 1) {
                splitboot[1] = splitbootloc[1];
            } else {
                splitboot[1] = "";
            }
            List<Boolean> r = new ArrayList<>();
            for (String group : splithat) {
                String[] alternatives = group.split("\\|\\|");
                List<Boolean> o = new ArrayList<>();
                for (String alternative : alternatives) {
                    // String.split drops trailing empty parts, so an alternative such as "a,==,"
                    // has only two parts and is rejected.
                    String[] splits = alternative.split(",");
                    if (splits.length != 3) {
                        throw new IllegalStateException("[\"" + f + "\" -> \"" + alternative + "\"] It's incomplete ,example: \"aa,>=,bb\" , \"aa,<=,bb\" , \"aa,==,bb\" , \"aa,!=,bb\"");
                    }
                    // Example: "1,<,2" passes "1", "<" and "2" to check, which returns true. The
                    // group therefore holds, and with no other group the method returns "yes".
                    o.add(check(f, splits[0], splits[1], splits[2]));
                }

                // an "||" group holds if any of its conditions holds
                boolean any = false;
                for (Boolean b : o) {
                    if (b) {
                        any = true;
                        break;
                    }
                }
                r.add(any);
            }
            // Every "&&" group must hold for the first branch to be chosen. The condition always
            // yields at least one group, because splitting an empty string returns one element.
            boolean rb = true;
            for (Boolean b : r) {
                if (!b) {
                    rb = false;
                    break;
                }
            }
            return rb ? splitboot[0] : splitboot[1];
        }
        throw new IllegalStateException("[\"" + f + "\"] It's incomplete ,example: \"if({a,b})\" return \"a\"");
    }

    /**
     * Named operators are matched ignoring case and compare the operands as text, with their
     * spaces kept. Symbolic operators are matched exactly and compare numbers after the spaces are
     * removed.
     */
    private boolean check(String f, String left, String condition, String right) {
        if (condition.equalsIgnoreCase("equals")) {
            return left.equals(right);
        } else if (condition.equalsIgnoreCase("contains")) {
            return left.contains(right);
        } else if (condition.equalsIgnoreCase("!contains")) {
            return !left.contains(right);
        } else if (condition.equalsIgnoreCase("equalsIgnoreCase")) {
            return left.equalsIgnoreCase(right);
        } else if (condition.equalsIgnoreCase("!equals")) {
            return !left.equals(right);
        } else if (condition.equalsIgnoreCase("!equalsIgnoreCase")) {
            return !left.equalsIgnoreCase(right);
        }
        // Both operands are converted before the operator is checked, so an unknown operator
        // reaches the exception only after conversion has run.
        double parameterd1 = CalculatorAPI.conversionPro(left.replace(" ", ""));
        double parameterd2 = CalculatorAPI.conversionPro(right.replace(" ", ""));
        if (condition.equals(">=")) {
            if (parameterd1 >= parameterd2) {
                return true;
            }
        } else if (condition.equals(">")) {
            if (parameterd1 > parameterd2) {
                return true;
            }
        } else if (condition.equals("<=")) {
            if (parameterd1 <= parameterd2) {
                return true;
            }
        } else if (condition.equals("<")) {
            if (parameterd1 < parameterd2) {
                return true;
            }
        } else if (condition.equals("==") || condition.equals("=")) {
            if (parameterd1 == parameterd2) {
                return true;
            }
        } else if (condition.equals("!=")) {
            if (parameterd1 != parameterd2) {
                return true;
            }
        } else {
            throw new IllegalStateException("[\"" + f + "\" -> \"" + condition + "\"] It's incomplete ,example: \"equals\" , \"equalsIgnoreCase\" , \">=\" , \">\" , \"<=\" , \"<\" , \"==\" , \"=\" , \"!=\"");
        }
        return false;
    }

}

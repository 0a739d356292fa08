/*
 * Evaluates a conditional of the form "conditions{trueText,falseText}" and returns one of the two
 * braced texts. function splits the input into the condition text outside braces and the result
 * text inside them. It then splits the conditions into "&&" groups that must all hold, each made
 * of "||" alternatives where any one may hold. Each alternative is a three-part
 * "left,operator,right" comparison handed to compare, which compares raw strings for word
 * operators and converted numbers for symbolic ones.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;

import java.util.ArrayList;
import java.util.List;

public class FunctionIfPro implements Function {

    @Override
    public String getFunctionPrefix() {
        return "if";
    }

    @Override
    public String function(String f) {
        // Both brace characters must be present somewhere; otherwise the input is rejected before
        // any parsing.
        if(f.contains("{") && f.contains("}")) {
            String hat = "";
            String boot = "";
            // Splitting on "" yields one string per character, and the brace characters themselves
            // are dropped. The text of every braced section is concatenated into boot and the rest
            // into hat, so "1,<,2{yes,no}" gives hat "1,<,2" and boot "yes,no".
            String[] split = f.split("");
            boolean inBrace = false;
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if(s.equals("{")) {
                    inBrace = true;
                } else if(s.equals("}")) {
                    inBrace = false;
                } else {
                    if(inBrace) {
                        boot += s;
                    } else {
                        hat += s;
                    }
                }
            }
            // A "§" is treated as "&", so "§§" also separates condition groups.
            hat = hat.replace("§", "&");
            String[] splithat = hat.split("\\&\\&");
            String[] splitboot = new String[2];
            // Only the first two comma pieces of the braced text are used, as the true and false
            // results. "{x}" makes the false result an empty string, and any pieces after the
            // second are ignored.
            String[] splitbootloc = boot.split("\\,");
            splitboot[0] = splitbootloc[0];
            if(splitbootloc.length>1) {
                splitboot[1] = splitbootloc[1];
            } else {
                splitboot[1] = "";
            }
            List<Boolean> res = new ArrayList<>();
            for (String group : splithat) {
                String[] alternatives = group.split("\\|\\|");
                List<Boolean> groupResults = new ArrayList<>();
                for (String alternative : alternatives) {
                    // Because the comparison is comma-delimited, operands cannot contain commas.
                    // String.split drops trailing empty pieces, so "a,==," yields two pieces and
                    // is rejected.
                    String[] threepart = alternative.split(",");
                    if(threepart.length!=3) {
                        throw new IllegalStateException("[\""+f+"\" -> \""+alternative+"\"] It's incomplete ,example: \"aa,>=,bb\" , \"aa,<=,bb\" , \"aa,==,bb\" , \"aa,!=,bb\"");
                    }
                    groupResults.add(compare(f, threepart[0], threepart[1], threepart[2]));
                }
                // A group holds when at least one of its alternatives is true. Every alternative
                // has already been compared by this point, so an invalid later alternative still
                // throws.
                boolean any = false;
                for (Boolean b : groupResults) {
                    if(b) {
                        any = true;
                        break;
                    }
                }
                res.add(any);
            }
            // The true text is chosen only if every group holds; a single false group selects the
            // second braced text.
            boolean all = true;
            for (Boolean b : res) {
                if(!b) {
                    all = false;
                    break;
                }
            }
            return all?splitboot[0]:splitboot[1];
        } else {
            throw new IllegalStateException("[\""+f+"\"] It's incomplete ,example: \"if({a,b})\" return \"a\"");
        }
    }

    /**
     * Word operators are matched ignoring case and compare the operands as given, with spaces
     * kept. For any other operator, both operands have their spaces removed and are converted to
     * doubles first, so an unknown operator is reported only after both conversions succeed.
     */
    private boolean compare(String f, String parametera, String condition, String parameterb) {
        if(condition.equalsIgnoreCase("equals")){
            return parametera.equals(parameterb);
        }
        if(condition.equalsIgnoreCase("contains")){
            return parametera.contains(parameterb);
        }
        if(condition.equalsIgnoreCase("!contains")){
            return !parametera.contains(parameterb);
        }
        if(condition.equalsIgnoreCase("equalsIgnoreCase")){
            return parametera.equalsIgnoreCase(parameterb);
        }
        if(condition.equalsIgnoreCase("!equals")){
            return !parametera.equals(parameterb);
        }
        if(condition.equalsIgnoreCase("!equalsIgnoreCase")){
            return !parametera.equalsIgnoreCase(parameterb);
        }
        double parameterd1 = CalculatorAPI.conversionPro(parametera.replace(" ", ""));
        double parameterd2 = CalculatorAPI.conversionPro(parameterb.replace(" ", ""));
        if(condition.equals(">=")){
            if(parameterd1>=parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        if(condition.equals(">")){
            if(parameterd1>parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        if(condition.equals("<=")){
            if(parameterd1<=parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        if(condition.equals("<")){
            if(parameterd1<parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        // "==" and "=" both mean exact double equality, so 0.1+0.2 against 0.3 compares false.
        if(condition.equals("==")||condition.equals("=")){
            if(parameterd1==parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        if(condition.equals("!=")){
            if(parameterd1!=parameterd2) {
                return true;
            } else {
                return false;
            }
        }
        throw new IllegalStateException("[\""+f+"\" -> \""+condition+"\"] It's incomplete ,example: \"equals\" , \"equalsIgnoreCase\" , \">=\" , \">\" , \"<=\" , \"<\" , \"==\" , \"=\" , \"!=\"");
    }
}

/*
 * Picks one of several texts by weight. The text outside braces is evaluated to an integer draw,
 * and the braced text holds "weights;texts" as two comma-separated lists of equal length. The draw
 * is matched against running weight totals to choose an index, and the text at that index is
 * evaluated by CalculatorAPI.conversionStringPro and returned.
 */
package com.weltalin.tools.calculator.function;

import com.weltalin.tools.calculator.api.CalculatorAPI;
import com.weltalin.tools.calculator.api.Function;
import com.weltalin.tools.util.ContainerBuilder;
import com.weltalin.tools.util.StringUtil;

import java.util.List;

public class FunctionRandomWeightPro implements Function {
    @Override
    public String getFunctionPrefix() {
        return "RandomWeight";
    }

    /**
     * Weights are added up in order, and the first non-zero weight whose running total reaches the
     * draw wins. With weights 3,0,2, a draw of 4 skips index 0 (total 3) and index 1 (weight 0)
     * and returns 2 (total 5). A draw beyond the total returns the last non-zero index, and
     * all-zero weights return 0.
     */
    private static int randomAmount(List<Integer> list,int random){
        int sum = 0;
        int index = 0;
        for(int i=0;i<list.size();i++){
            Integer weight = list.get(i);
            sum += weight;
            if(weight!=0) {
                index = i;
                if(random <= sum){
                    return index;
                }
            }
        }
        return index;
    }

    @Override
    public String function(String f) {
        String hat = "";
        String boot = "";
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

        // Only the first two ';' sections are used; fewer than two makes the call throw.
        List<String> split2 = StringUtil.split(boot, ";");
        if(split2.size()<2) {
            throw new IllegalStateException("["+boot+"] 未找到权重对应的返回文本");
        }
        List<String> weights  = StringUtil.split(split2.get(0), ",");
        List<String> returns = StringUtil.split(split2.get(1), ",");

        if(weights.isEmpty()) {
            throw new IllegalStateException("["+f+"] 未找到参数");
        }
        if(weights.size()!=returns.size()) {
            throw new IllegalStateException("["+f+"] 参数和返回文本个数不统一");
        }
        List<Integer> weightList = ContainerBuilder.createList();
        for (String s : weights) {
            // Each weight is evaluated and then truncated to int by the cast, so 2.9 counts as 2.
            weightList.add((int) CalculatorAPI.conversionPro(s));
        }

        // The draw comes from the text outside the braces, so the caller supplies the random
        // number, for example "Random(1,5){1,4;a,b}".
        int randomAmount = randomAmount(weightList, (int)CalculatorAPI.conversionPro(hat));
        if(returns.size()>=randomAmount) {
            return CalculatorAPI.conversionStringPro(returns.get(randomAmount));
        } else {
            throw new IllegalStateException("["+f+"] 计算结果不正确,导致无法返回正确的值");
        }
    }
}

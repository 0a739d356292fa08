/*
 * Holds a click action and its value and renders them as the clickEvent fragment of chat JSON. The
 * fragment starts with a comma so it can be appended inside an existing component.
 */
package com.weltalin.tools.send.api;

import com.weltalin.tools.send.Send;

public class ClickEvent {
    private final Action action;
    private final String value;


    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        // Version 9 and up gets quoted keys; older versions get bare keys, as in
        // clickEvent:{action:"run_command",...}.
        if (Send.getVersionInt()>=9) {
            sb.append(String.format(",\"clickEvent\":{\"action\":\"%s\",\"value\":\"%s\"}",action.toString().toLowerCase(), ChatComponent.escape(getValue())));
        }else{
            sb.append(String.format(",clickEvent:{action:\"%s\",value:\"%s\"}",action.toString().toLowerCase(), ChatComponent.escape(getValue())));
        }
        return sb.toString();
    }

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public enum Action {
        RUN_COMMAND
    }
}

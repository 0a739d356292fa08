/*
 * Hover event for a chat component, serialized as a fragment that begins with a comma so it can
 * follow the text key.
 */
package com.weltalin.tools.send.api;

import com.weltalin.tools.send.Send;

import java.util.Arrays;

public class HoverEvent {
    private final Action action;
    private final ChatComponent[] value;


    @Override
    public String toString() {
        StringBuffer sb=new StringBuffer();
        if (Send.getVersionInt()>=9) {
            // SHOW_TEXT with one component hi at version 12 gives
            // ,"hoverEvent":{"action":"show_text","value":[{"text": "hi"}]}; Arrays.deepToString
            // supplies the brackets and the comma-space separators.
            sb.append(String.format(",\"hoverEvent\":{\"action\":\"%s\",\"value\":%s}",action.toString().toLowerCase(), Arrays.deepToString(getValue())));
        }else{
            sb.append(String.format(",hoverEvent:{action:\"%s\",value:%s}",action.toString().toLowerCase(), Arrays.deepToString(getValue())));
        }
        return sb.toString();
    }

    public HoverEvent(Action action, ChatComponent[] value) {
        this.action = action;
        this.value = value;
    }

    public Action getAction() {
        return this.action;
    }

    public ChatComponent[] getValue() {
        return this.value;
    }

    public enum Action {
        SHOW_TEXT,
        SHOW_ACHIEVEMENT,
        SHOW_ITEM,
        SHOW_ENTITY
    }
}

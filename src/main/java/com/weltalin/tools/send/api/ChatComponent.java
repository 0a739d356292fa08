/*
 * Builds a tree of chat text nodes and serializes it to tellraw JSON. Each node holds its text,
 * optional click and hover events, and child nodes in extra. toString reads Send.getVersionInt on
 * every call, quoting keys for minor version 9 and up and leaving them bare below that, so
 * Send.onEnable must have run first. The static reg and fromItem helpers create nodes and attach
 * ClickEvent or HoverEvent objects, whose own toString output is appended after the text key.
 */
package com.weltalin.tools.send.api;

import com.weltalin.tools.send.Send;
import com.weltalin.tools.send.itemstack.ItemName;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class ChatComponent {

    private String text;
    private List<ChatComponent> extra = new ArrayList<>();
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (Send.getVersionInt()>=9) {
            // At version 12, a node with text a and a child with text b renders as {"text":
            // "a","extra":[{"text": "b"}]}; a null text renders as an empty string.
            sb.append("{\"text\": \""+(text == null ? "" : escape(text)) + "\"");
            // Events are written only when text is non-empty, so a node whose text is null or
            // empty drops its click and hover.
            if (clickEvent != null&&text!=null&&!text.equalsIgnoreCase("")) sb.append(clickEvent);
            if (hoverEvent != null&&text!=null&&!text.equalsIgnoreCase("")) sb.append(hoverEvent);
            if (extra.size() > 0) {
                sb.append(",\"extra\":[");
                for (int i = 0; i < extra.size(); i++) {
                    ChatComponent cc = extra.get(i);
                    // Children render recursively through their own toString and are joined by
                    // commas, with none after the last.
                    sb.append(cc);
                    if (i < extra.size() - 1) sb.append(",");
                }
                sb.append("]");
            }
            sb.append("}");
        }else{
            // Below version 9 the same structure is written with unquoted keys, e.g. {text: "a"}.
            sb.append("{text: \""+(text == null ? "" : escape(text)) + "\"");
            if (clickEvent != null&&text!=null&&!text.equalsIgnoreCase("")) sb.append(clickEvent);
            if (hoverEvent != null&&text!=null&&!text.equalsIgnoreCase("")) sb.append(hoverEvent);
            if (extra.size() > 0) {
                sb.append(",extra:[");
                for (int i = 0; i < extra.size(); i++) {
                    ChatComponent cc = extra.get(i);
                    sb.append(cc);
                    if (i < extra.size() - 1) sb.append(",");
                }
                sb.append("]");
            }
            sb.append("}");
        }
        return sb.toString();
    }

    public ChatComponent() {
    }

    public ChatComponent(String text) {
        this.setText(text);
    }

    public ChatComponent(ChatComponent cc) {
        // The given component becomes the first child, and this node's own text stays null and
        // renders as empty.
        this.addExtra(cc);
    }

    /**
     * 获取子集
     */
    public List<ChatComponent> getExtra() {
        // Returns the live list, so changes made through it appear in later output.
        return extra;
    }

    /**
     * 添加子集
     */
    public void addExtra(ChatComponent bc) {
        extra.add(bc);
    }
    /**
     * 添加子集
     */
    public void addExtra(String text) {
        extra.add(new ChatComponent(text));
    }
    /**
     * 获取点击效果
     */
    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    /**
     * 设置点击效果
     */
    public void setClickEvent(ClickEvent clickEvent) {
        this.clickEvent = clickEvent;
    }
    /**
     * 获取悬浮文本
     */
    public HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    /**
     * 设置悬浮文本
     */
    public void setHoverEvent(HoverEvent hoverEvent) {
        this.hoverEvent = hoverEvent;
    }

    /**
     * 获取文本
     */
    public String getText() {
        return text;
    }

    /**
     * 设置文本
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 从物品获取一个带悬浮描述的聊天组件
     */
    public static ChatComponent fromItem(ItemStack item) {
        ChatComponent t = new ChatComponent();
        if (item.getItemMeta().hasDisplayName()) {
            t.setText(item.getItemMeta().getDisplayName().trim());
        } else {
            t.setText(ItemName.getName(item));
        }
        if (item.getItemMeta().hasLore()) {
            // The hover text is the name followed by the lore lines, joined by newlines, with an
            // empty lore line replaced by a space: name Sword with lore A and an empty line gives
            // Sword\nA\n followed by a space.
            String lore = t.getText() + "\n";
            for (int i = 0; i < item.getItemMeta().getLore().size(); i++) {
                String s = item.getItemMeta().getLore().get(i);
                if (i != 0) lore += "\n";
                lore += s.equals("") ? " " : s;
            }
            regHoverEvent(t, lore);
        }
        return t;
    }
    /**
     * 注册点击事件时执行指令
     *
     * @param text    触发文本
     * @param command 指令
     * @return 生成聊天组件
     */
    public static ChatComponent regClickCmdEvent(String text, String command) {
        ChatComponent t = new ChatComponent(text);
        regClickCmdEvent(t, command);
        return t;
    }
    /**
     * 注册点击执行指令事件
     *
     * @param t       生成事件的聊天组件
     * @param command 指令
     */
    public static void regClickCmdEvent(ChatComponent t, String command) {
        t.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command));
    }
    /**
     * 注册悬浮事件
     *
     * @param t       生成事件的聊天组件
     * @param msg     显示文本
     */
    public static void regHoverEvent(ChatComponent t, String msg) {

        // The hover value is a one-element array holding a component whose text is msg.
        t.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ChatComponent[]{new ChatComponent(msg)}));
    }
    /**
     * 注册悬浮事件
     *
     * @param text          触发文本
     * @param msg           显示文本
     * @return 生成聊天组件
     */
    public static ChatComponent regHoverEvent(String text, String msg) {
        ChatComponent t = new ChatComponent(text);
        regHoverEvent(t, msg);
        return t;
    }
    /**
     * 注册点击和悬浮事件
     *
     * @param text          触发文本
     * @param hover         悬浮文本
     * @param msg           命令
     * @return 生成聊天组件
     */
    public static ChatComponent regHoverClickCmdEvent(String text, String hover, String msg) {
        ChatComponent t = new ChatComponent(text);
        // msg is the command run on click and hover is the tooltip; call order does not matter
        // because each call sets its own field.
        regClickCmdEvent(t, msg);
        regHoverEvent(t, hover);
        return t;
    }
    /**
     * 转义反斜杠和引号, 使文本可以放进JSON字符串
     */
    public static String escape(String text) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a"b\ becomes a\"b\\.
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}

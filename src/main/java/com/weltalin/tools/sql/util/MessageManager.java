/*
 * Sends chat lines to a command sender with a fixed "[sql]" prefix and color codes translated, and
 * writes warning or info lines to the server logger. Empty messages are skipped. The overloads
 * that take arguments fill the pattern's placeholders with MessageFormat first.
 */
package com.weltalin.tools.sql.util;

import java.text.MessageFormat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class MessageManager {
    public static void msg(CommandSender p, String msg){
        String prefix="[sql]";
        if(!msg.equals("")){
            p.sendMessage(prefix + ChatColor.translateAlternateColorCodes('&',msg));
        }
    }

    /**
     * MessageFormat fills {0}, {1} and so on from args in order. The plain msg then adds the
     * prefix and drops an empty result.
     */
    public static void msg(CommandSender p, String msg, String... args){
        msg(p,ChatColor.translateAlternateColorCodes('&', MessageFormat.format(msg,args)));
    }

    public static void wr(String msg){
        if(!msg.equals("")){
            Bukkit.getServer().getLogger().warning(msg);
        }
    }

    public static void wr(String msg,String... args){
        if(!msg.equals("")) {
            Bukkit.getServer().getLogger().warning(MessageFormat.format(msg, args));
        }
    }

    public static void info(String msg){
        if(!msg.equals("")){
            Bukkit.getServer().getLogger().info(msg);
        }
    }

    public static void info(String msg,String... args){
        if(!msg.equals("")) {
            Bukkit.getServer().getLogger().info(MessageFormat.format(msg, args));
        }
    }

    /**
     * A null or empty message is ignored here, and output goes to the info level, the same as
     * info.
     */
    public static void debug(String msg,String... args){
        if(msg==null||msg.equals("")){
            return;
        }
        Bukkit.getServer().getLogger().info(MessageFormat.format(msg,args));
    }
}

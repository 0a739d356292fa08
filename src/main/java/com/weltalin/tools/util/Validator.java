/*
 * Guards that throw NullPointerException naming the null argument, or IllegalArgumentException
 * with the message when a condition is false.
 */
package com.weltalin.tools.util;

public class Validator {
    public static void notNull(Object o, String name){
        if(o == null)
            throw new NullPointerException(name + " cannot be null");
    }

    public static void isTrue(boolean statement, String message){
        if(!statement)
            throw new IllegalArgumentException(message);
    }
}

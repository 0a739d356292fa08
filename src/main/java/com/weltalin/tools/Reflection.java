/*
 * Static reflection helpers for Bukkit servers. init reads the server's versioned package segment
 * into version, and getNMSClass and getOBCClass splice it into class names, so init must run first
 * or the names contain "null" and the lookups fail. The constructor, field and method lookups make
 * their results accessible. On failure they print a message and stack trace and return null
 * instead of throwing. getMethod and hasMethod walk the superclass chain using the private
 * methodCheck helpers and classArrayCompare, and fields pass through setFieldAccessible, which
 * also strips the final modifier.
 */
package com.weltalin.tools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.bukkit.Bukkit;

/**
 * 反射工具
 */
@Deprecated
public class Reflection {
    /**
     * Package segment such as v1_12_R1; null until init runs.
     */
    static String version;

    /**
     * 初始化
     * @return 是否成功初始化
     */
    public static boolean init() {
        // A server package like org.bukkit.craftbukkit.v1_12_R1 splits into four parts and index 3
        // gives v1_12_R1; a package with fewer parts throws ArrayIndexOutOfBoundsException, so the
        // method never reaches a false result.
        version = Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
        return true;
    }
    /**
     * 获取NMS的类
     */
    public static Class<?> getNMSClass(String name) {
        try {
            // With version v1_12_R1 and name EntityPlayer this loads
            // net.minecraft.server.v1_12_R1.EntityPlayer; a missing class prints a stack trace and
            // yields null.
            return Class.forName("net.minecraft.server." + version + "." + name);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取构造器
     */
    public static Constructor<?> getConstryctor(Class<?> cl, Class<?>... clazzs) {
        try {
            Constructor<?> c;
            // getDeclaredConstructor sees only constructors declared on cl itself, of any access,
            // and their parameter types must match clazzs exactly; setAccessible then allows
            // private ones to be called.
            c = cl.getDeclaredConstructor(clazzs);
            c.setAccessible(true);
            return c;
        } catch (NoSuchMethodException e) {
            System.out.println("构造方法不存在: " + cl.toString());
            e.printStackTrace();
        } catch (SecurityException e) {
            System.out.println("存在安全管理");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取字段
     */
    public static Field getField(Class<?> clazz, String name) {
        try {
            // Only fields declared directly on clazz are found, not inherited ones, and the result
            // can still be null if setFieldAccessible fails.
            return setFieldAccessible(clazz.getDeclaredField(name));
        } catch (NoSuchFieldException e) {
            System.out.println("未找到这个字段名: " + name);
            e.printStackTrace();
        } catch (SecurityException e) {
            System.out.println("存在安全管理,字段名");
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 设置字段的可访问性
     */
    public static Field setFieldAccessible(Field field) {
        try {
            field.setAccessible(true);
            Field modifiersField = Field.class.getDeclaredField("modifiers");
            modifiersField.setAccessible(true);
            // Clearing the FINAL bit in the Field's internal modifiers lets set() write to a final
            // field through this Field object.
            modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
            return field;
        } catch (NoSuchFieldException e) {
            // Java 12 and later hide "modifiers": the field stays final but is accessible.
            return field;
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Security, argument and access failures print and end here with null, which getField and
        // getFirstFiledOfType pass on to their callers.
        return null;
    }
    /**
     * 获取obc下的类
     * @param name 包名而且有分隔符的
     */
    public static Class<?> getOBCClass(String name) {
        // name may include sub-packages, so entity.CraftPlayer becomes
        // org.bukkit.craftbukkit.<version>.entity.CraftPlayer.
        return getClass("org.bukkit.craftbukkit." + version + "." + name);
    }
    /**
     * 获取类
     * @param className 完整的类名
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            System.out.println("类名不存在: " + className);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从类中获取无参数的方法
     */
    private static Method methodCheckNoArg(Class<?> cl, String name) {
        try {
            // Any failure of the exact lookup, not only NoSuchMethodException, falls through to
            // the case-insensitive scan below.
            return cl.getDeclaredMethod(name);
        } catch (Throwable e) {
            // 未直接找到时按名称忽略大小写查找
        }
        //寻找合适的方法
        Method[] methods = cl.getDeclaredMethods();
        for (Method method : methods) {
            // The first zero-parameter method whose name matches ignoring case is returned, so
            // GETHANDLE would find getHandle; among several such methods the choice follows
            // getDeclaredMethods order.
            if (method.getParameterTypes().length == 0 && method.getName().equalsIgnoreCase(name)) {
                return method;
            }
        }
        return null;
    }
    /**
     * 从类中获取一个方法
     *
     * @param cl 类
     * @param name 方法名
     * @param args 方法参数类型
     * @return 如果没找到则为null
     */
    private static Method methodCheck(Class<?> cl, String name, Class<?>... args) {
        try {
            return cl.getDeclaredMethod(name, args);
        } catch (Throwable e) {
            //寻找合适的方法
            System.out.println("开始寻找合适的方法");
            // The fallback scan requires the exact name and identical parameter types, the same
            // test that hasMethod uses.
            Method[] methods = cl.getDeclaredMethods();
            for (Method method : methods) {
                if (classArrayCompare(args,method.getParameterTypes()) && method.getName().equals(name)) {
                    return method;
                }
            }
            System.out.println("没有找到合适的方法");
        }
        return null;
    }
    /**
     * 比较两个类的参数类型
     *
     * @param args1 参数类型1
     * @param args2 参数类型2
     * @return 如果参数完全对应则为true
     */
    private static boolean classArrayCompare(Class<?>[] args1,Class<?>[] args2){
        if (args1.length != args2.length) return false;
        for (int i = 0; i < args1.length; i++) {
            // Comparison is by Class identity, so a subtype or boxed type never matches; int.class
            // and Integer.class count as different.
            if (args1[i] != args2[i]) return false;
        }
        return true;
    }
    /**
     * 从类中获取一个方法(包括继承关系)
     *
     * @param cl 类
     * @param name 方法名
     * @param args 方法参数类型
     * @return 如果没找到则为null
     */
    public static Method getMethod(Class<?> cl, String name, Class<?>... args) {
        // Kept because cl is reassigned while climbing the hierarchy and the failure message must
        // name the starting class.
        String originalClassName = cl.getName();
        if (args.length == 0) {//没有方法参数的
            // Climbs from cl through each superclass until getSuperclass returns null; interfaces
            // are not searched, and the lowest declaring class wins, so an override is found
            // before the method it overrides.
            while (cl != null) {
                // Zero-argument lookups also accept a name that differs only in case.
                Method m = methodCheckNoArg(cl,name);
                if (m != null) {
                    m.setAccessible(true);
                    return m;
                }
                cl = cl.getSuperclass();
            }
            System.out.println("没有找到合适的方法: " + originalClassName + " -> " + name);
        } else {//是带参数的
            while (cl != null) {
                // Methods with parameters need the exact name and exact parameter types.
                Method m = methodCheck(cl,name, args);
                if (m != null) {
                    m.setAccessible(true);
                    return m;
                }
                cl = cl.getSuperclass();
            }
            System.out.println("没有找到合适带参数的方法: " + originalClassName + " -> " + name);
        }
        return null;
    }
    /**
     * 类中(包括继承关系)是否有该方法, 查找时不打印
     *
     * @param cl 类
     * @param name 方法名
     * @param args 方法参数类型
     */
    public static boolean hasMethod(Class<?> cl, String name, Class<?>... args) {
        // Same hierarchy walk as getMethod but with only the exact name-and-types test, no
        // case-insensitive fallback, no printing and no setAccessible.
        for (; cl != null; cl = cl.getSuperclass()) {
            for (Method method : cl.getDeclaredMethods()) {
                if (method.getName().equals(name) && classArrayCompare(args, method.getParameterTypes())) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获取第一个该类型的字段
     * @param clazz 类
     * @param type 变量类型
     */
    public static Field getFirstFiledOfType(Class<?> clazz, Class<?> type) {
        for (Field f:clazz.getDeclaredFields()) {
            // Uses equals on the declared type, so a field typed as a subclass or implementation
            // of type is skipped; only fields declared on clazz itself are checked.
            if (f.getType().equals(type)) {
                return setFieldAccessible(f);
            }
        }
        return null;
    }
}

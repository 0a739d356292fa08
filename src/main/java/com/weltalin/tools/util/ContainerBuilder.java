package com.weltalin.tools.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContainerBuilder {
    public static <K, V> Map<K, V> createMap() {
        return new HashMap<K, V>();
    }

    public static <E> List<E> createList() {
        return new ArrayList<E>();
    }

    /**
     * A map that async tasks may change while the main thread reads it.
     */
    public static <K, V> Map<K, V> createSafeMap() {
        return new ConcurrentHashMap<K, V>();
    }
}

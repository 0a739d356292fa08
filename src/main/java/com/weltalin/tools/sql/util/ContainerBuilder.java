/*
 * Static factories for the SQL package's collections: LinkedHashMap maps, ArrayList lists (empty
 * or copied from a collection) and a LinkedList from createOrderList.
 */
package com.weltalin.tools.sql.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ContainerBuilder {
    /**
     * Keeps insertion order, so columns and rows stay in table order.
     */
    public static <K, V> Map<K, V> createMap(){
        return new LinkedHashMap<K, V>();
    }

    public static <E> List<E> createList(){
        return new ArrayList<E>();
    }

    /**
     * Copies c's elements in its iteration order, so later changes to c do not reach the list.
     */
    public static <E> List<E> createList(Collection<? extends E> c){
        return new ArrayList<E>(c);
    }

    public static <E> List<E> createOrderList(){
        return new LinkedList<E>();
    }
}

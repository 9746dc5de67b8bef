/*
 * Null and emptiness checks for objects, text, collections, maps and arrays. Java picks the
 * overload by the argument's compile-time type, so a collection held in an Object variable goes to
 * the generic isEmpty(T), which only checks it for null. isNullOrEmpty instead checks the runtime
 * type. For Object o = new ArrayList<>(), isEmpty(o) is false while isNullOrEmpty(o) is true.
 */
package happy.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 一切集合，null，string，都使用EmptyUtils判空
 */
public class EmptyUtils {
    public static <T> boolean isNull(T obj) {
        return obj == null;
    }

    public static <T> boolean isNotNull(T obj) {
        return obj != null;
    }

    /**
     * Only a CharSequence is measured. Text of length zero is empty, but " " is not. Any other
     * non-null object counts as not empty.
     */
    public static <T> boolean isEmpty(T str) {
        if (str instanceof CharSequence)
            return ((CharSequence) str).length() == 0;
        else
            return isNull(str);
    }

    public static <T> boolean isNotEmpty(T str) {
        return !isEmpty(str);
    }

    public static <T> boolean isEmpty(Collection<T> collection) {
        return isNull(collection) || (collection.size() == 0);
    }

    public static <T> boolean isNotEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    /**
     * Chosen over the Collection overload for arguments typed as ArrayList, and gives the same
     * result.
     */
    public static <T> boolean isEmpty(ArrayList<T> collection) {
        return isNull(collection) || (collection.size() == 0);
    }

    public static <T> boolean isNotEmpty(ArrayList<T> collection) {
        return !isEmpty(collection);
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return isNull(map) || (map.size() == 0);
    }

    public static <K, V> boolean isNotEmpty(Map<K, V> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isEmpty(T[] arr) {
        return isNull(arr) || arr.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] arr) {
        return !isEmpty(arr);
    }

    public static <T> boolean isEmptyList(List<T> list) {
        return isNull(list) || list.size() == 0;
    }

    public static <T> boolean isNotEmptyList(List<T> list) {
        return !isEmptyList(list);
    }

    public static <T> boolean isEmptyArray(T[] arr) {
        return isEmpty(arr);
    }

    /** null, an empty text, collection or map. */
    public static <T> boolean isNullOrEmpty(T obj) {
        // Null fails both instanceof tests and falls through to isEmpty, which returns true for
        // null.
        if (obj instanceof Collection) return ((Collection<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        return isEmpty(obj);
    }

    public static <T> boolean isNotNullOrEmpty(T obj) {
        return !isNullOrEmpty(obj);
    }
}

package com.torritor.jh.sdk.core.utils;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * <pre>
 *  @Describe: 集合工具类
 * </pre>
 **/
public class ListUtil {
    /**
     * Return true to keep an element.
     */
    public interface CollectionFilter<T> {

        /**
         * 过滤数据
         *
         * @param t the t
         * @return the boolean
         */
        boolean filter(T t);
    }

    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T> List<T> map(Collection<R> res, MapListener<R, T> mapListener) {
        // A null res gives an empty list. Elements that map to null are dropped, so the result can
        // be shorter than the input. A null mapListener throws on a non-empty res.
        List<T> newArr = new ArrayList<>();
        if (res == null) {
            return newArr;
        }
        for (R r : res) {
            T temp = mapListener.map(r);
            if (temp == null) {
                continue;
            }
            newArr.add(temp);
        }
        return newArr;
    }

    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T> List<T> map(R[] res, MapListener<R, T> mapListener) {
        // Array form: same rules as the collection form. Order follows the array.
        List<T> newArr = new ArrayList<>();
        if (res == null) {
            return newArr;
        }
        for (R r : res) {
            T temp = mapListener.map(r);
            if (temp == null) {
                continue;
            }
            newArr.add(temp);
        }
        return newArr;
    }

    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param t           初始化变长参数的数组
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return t  list
     */
    public static <R, T> T[] mapToArray(Collection<R> res, ListUtil.MapListener<R, T> mapListener, T[] t) {
        // t decides the runtime type of the array, as in Collection.toArray. Pass a zero-length
        // array to have one of the right size allocated.
        return map(res, mapListener).toArray(t);
    }


    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T> HashSet<T> mapToSet(Collection<R> res, MapListener<R, T> mapListener) {
        // A null mapListener gives an empty set rather than throwing. Mapped values equal to each
        // other collapse into one.
        HashSet<T> objectSet = new HashSet<>();
        if (res != null) {
            for (R r : res) {
                if (mapListener != null) {
                    T temp = mapListener.map(r);
                    if (temp == null) {
                        continue;
                    }
                    objectSet.add(temp);
                }
            }
        }
        return objectSet;
    }

    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T> Set<T> mapToSet(R[] res, MapListener<R, T> mapListener) {
        HashSet<T> objectSet = new HashSet<>();
        if (res != null) {
            for (R r : res) {
                if (mapListener != null) {
                    T temp = mapListener.map(r);
                    if (temp == null) {
                        continue;
                    }
                    objectSet.add(temp);
                }
            }
        }
        return objectSet;
    }

    /**
     * 集合数据映射转换
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T, L extends Collection<T>> List<T> mapList(Collection<R> res, MapListener<R, L> mapListener) {
        // Flattens the per-element collections in order. Null collections are skipped, but null
        // elements inside them are kept.
        List<T> objectSet = new ArrayList<>();
        if (res != null) {
            for (R r : res) {
                Collection<T> temp = mapListener.map(r);
                if (temp == null) {
                    continue;
                }
                objectSet.addAll(temp);
            }
        }
        return objectSet;
    }

    /**
     * 集合对象装集合
     *
     * @param res         the res
     * @param mapListener the map listener
     * @param <R>         the type parameter
     * @param <T>         the type parameter
     * @return the list
     */
    public static <R, T> Set<T> mapListToSet(Collection<R> res, MapListener<R, Collection<T>> mapListener) {
        // Like mapList, but into a set, so duplicates across sub-collections collapse.
        Set<T> objectSet = new HashSet<>();
        if (res != null) {
            for (R r : res) {
                Collection<T> temp = mapListener.map(r);
                if (temp == null) {
                    continue;
                }
                objectSet.addAll(temp);
            }
        }
        return objectSet;
    }

    /**
     * 集合转字符串
     *
     * @param list 集合
     * @return the string
     */
    public static <L> String toString(Collection<L> list) {
        // Null or empty input returns null, not an empty string.
        if (list == null || list.size() == 0) {
            return null;
        }
        String str = list.toString();
        // Strips the brackets of "[a, b]" and removes every space, including spaces inside
        // elements: ["a b", "c"] gives "ab,c".
        return str.trim().substring(1, str.length() - 1).replace(" ", "");
    }

    /**
     * 集合转字符串
     *
     * @param array 数组
     * @return the string
     */
    public static <L> String toString(L... array) {
        // A null array returns null. An empty varargs call also returns null through the
        // empty-collection rule.
        if (array == null) return null;
        return toString(Arrays.asList(array));
    }

    public interface MapListener<T, R> {
        /**
         * 数据映射转换
         *
         * @param data the data
         * @return the r
         */
        R map(T data);
    }

    /**
     * 集合映射为Map, [V]为[T], 键映射方法keyMapListener映射得到
     *
     * @param <T>            V类型, 同集合元素类型
     * @param <K>            标准键类型
     * @param res            集合T
     * @param keyMapListener 键映射方法
     * @return 最终Map
     */
    public static <T, K> Map<K, T> toMap(Collection<T> res, MapListener<T, K> keyMapListener) {
        Map<K, T> map = new HashMap<>();
        if (res != null) {
            for (T t : res) {
                // A null key skips the element. A repeated key keeps the last element mapped to
                // it.
                K key = keyMapListener.map(t);
                if (key == null) {
                    continue;
                }
                map.put(key, t);
            }
        }
        return map;
    }

    /**
     * 集合映射为Map, 键由keyMapListener映射得到, 值由valueMap映射得到
     *
     * @param <T>            集合元素类型
     * @param <K>            标准键类型
     * @param <V>            值类型
     * @param res            集合T
     * @param keyMapListener 键映射方法
     * @param valueMap       值映射方法
     * @return 最终Map
     */
    public static <T, K, V> Map<K, V> toMap(Collection<T> res, MapListener<T, K> keyMapListener, MapListener<T, V> valueMap) {
        Map<K, V> map = new HashMap<>();
        if (res != null) {
            for (T t : res) {
                // The value is mapped first. When it is null, keyMapListener is not called for
                // that element. A repeated key keeps the last value.
                V value = valueMap.map(t);
                if (value == null) {
                    continue;
                }
                K key = keyMapListener.map(t);
                if (key == null) {
                    continue;
                }
                map.put(key, value);
            }
        }
        return map;
    }

    public static <T> boolean isNotEmpty(T[] list) {
        return list != null && list.length > 0;
    }

    public static <T> boolean isNotEmpty(Collection<T> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isNotEmpty(Map<?, ?> list) {
        return list != null && list.size() > 0;
    }

    public static <T> boolean isEmpty(T[] list) {
        return !isNotEmpty(list);
    }

    public static <T> boolean isEmpty(Collection<T> list) {
        return !isNotEmpty(list);
    }

    /**
     * 合并集合
     *
     * @param args Collection
     * @param <T>  类型
     * @return new list
     */
    @SafeVarargs
    public static <T> List<T> merge(Collection<T>... args) {
        List<T> data = new ArrayList<>();
        // Keeps duplicates and argument order. A null argument throws NullPointerException.
        for (Collection<T> arg : args) {
            data.addAll(arg);
        }
        return data;
    }

    /**
     * 合并集合
     *
     * @param args Collection
     * @param <T>  类型
     * @return new set
     */
    @SafeVarargs
    public static <T> Set<T> mergeToSet(Collection<T>... args) {
        Set<T> data = new HashSet<>();
        // Duplicates across all arguments collapse. A null argument throws NullPointerException.
        for (Collection<T> arg : args) {
            data.addAll(arg);
        }
        return data;
    }

    /**
     * 切分数据
     *
     * @param res    源数据集合
     * @param maxNum 每组数据最大值
     * @param <T>    类型
     */
    public static <T, R> List<R> split(Collection<T> res, int maxNum, MapListener<List<T>, R> map) {
        // maxNum must be positive. The do-while runs at least once, so an empty res calls map once
        // with an empty list. Five items with maxNum 2 give chunks of 2, 2 and 1.
        int size = res.size();
        int start = 0;
        List<R> list = new ArrayList<>();
        // Chunks are subList views of this private copy, so later changes to res do not affect
        // them.
        List<T> tList = new ArrayList<>(res);
        do {
            int limit = start + maxNum;
            list.add(map.map(tList.subList(start, limit > size ? size : limit)));
            start = limit;
        } while (start < size);
        return list;
    }

    public static <T> List<List<T>> inSplit(final Collection<T> list) {
        // Chunks of at most 1999 elements.
        return split(list, 1999);
    }

    public static <T> List<List<T>> split(final Collection<T> list, int split) {
        // Unlike the mapping overload, a null or empty input gives no chunks at all.
        if (isEmpty(list)) {
            return new ArrayList<>();
        }
        int size = list.size();
        int start = 0;
        List<List<T>> result = new ArrayList<>();
        List<T> tList = new ArrayList<>(list);
        do {
            int limit = start + split;
            // Each chunk is a view over tList. The last chunk is cut at size.
            result.add(tList.subList(start, limit > size ? size : limit));
            start = limit;
        } while (start < size);
        return result;
    }

    /**
     * 集合过滤
     *
     * @param <T>    the type parameter
     * @param array  要过滤的数据
     * @param filter 过滤表达式
     * @return 新集合 集合
     */
    public static <T> List<T> filter(final T[] array, CollectionFilter<T> filter) {
        // A null or empty array gives a new empty list.
        if (isEmpty(array)) {
            return new ArrayList<>();
        } else {
            return filter(Arrays.asList(array), filter);
        }
    }

    /**
     * 集合过滤
     *
     * @param <T>            集合元素类型
     * @param arrays         集合
     * @param filterListener 过滤表达式
     * @return 新集合
     */
    public static <T> List<T> filter(final Collection<T> arrays, CollectionFilter<T> filterListener) {
        if (isEmpty(arrays)) return new ArrayList<>();
        // On API 24 and up, kept elements are collected into a new list in their original order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return arrays.stream().filter(filterListener::filter).collect(Collectors.toList());
        } else {
            List<T> result = new ArrayList<>(arrays);
            Iterator<T> traversal = result.iterator();
            while (traversal.hasNext()) {
                T data = traversal.next();
                if (!filterListener.filter(data)) {
                    traversal.remove();
                }
            }
            return result;
        }
    }
}

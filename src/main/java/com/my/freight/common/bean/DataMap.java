/*
 * Holds a parsed JSON object as a HashMap whose typed getters coerce whatever value type is stored
 * and fall back to a default instead of null, so reads chain, as in getMap("a").getList("b").
 * getMap and getList turn plain Maps they meet into DataMaps and write them back, so repeated
 * reads return the same objects and edits reach this map. The decimal-string helpers go through
 * getDouble and round half-up.
 */
package com.my.freight.common.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口数据 Map。GsonUtils 把 JSON 对象解析为 DataMap，数组解析为 List，整数保持为 Integer/Long，
 * 小数为 Double。取值方法在 key 不存在或值为 null 时返回默认值（""、0、空 Map、空 List），
 * 调用方可以直接链式读取。
 */
public class DataMap<K, V> extends HashMap<K, V> {

    public DataMap() {
        super();
    }

    public DataMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /**
     * 任意类型的值转为字符串；整数值的小数不带 ".0"；不存在时返回 ""
     */
    public String getAllString(String key) {
        Object value = get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            // Whole doubles below 1e15 print as longs: 3.0 gives "3", -2.0 gives "-2". Other
            // doubles go through BigDecimal, which drops trailing zeros and avoids exponents: 2.50
            // gives "2.5", 1.0E15 gives "1000000000000000", 1.5E-7 gives "0.00000015".
            if (!Double.isInfinite(d) && !Double.isNaN(d) && d == Math.rint(d) && Math.abs(d) < 1e15) {
                return String.valueOf((long) d);
            }
            return new BigDecimal(String.valueOf(d)).stripTrailingZeros().toPlainString();
        }
        // Integers, Longs, Booleans and Strings use their own toString, so a Long 12 gives "12".
        return String.valueOf(value);
    }

    /**
     * 字符串值；不存在时返回 ""
     */
    public String getString(String key) {
        Object value = get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        return String.valueOf(value);
    }

    /**
     * 整数值（不为 null）；兼容 Integer/Long/Double/String，不存在或无法解析时返回 0
     */
    public Integer getInteger(String key) {
        Object value = get(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            // Fractional numbers truncate toward zero: 12.7 gives 12, -12.7 gives -12. A Long
            // outside int range is narrowed by intValue.
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        String s = String.valueOf(value).trim();
        if (s.isEmpty()) {
            return 0;
        }
        try {
            // A string such as "12.7" fails parseInt, falls back to parseDouble and is then
            // truncated to 12. Text such as "abc" gives 0.
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 小数值（不为 null）；兼容 Integer/Long/Double/String，不存在或无法解析时返回 0
     */
    public Double getDouble(String key) {
        Object value = get(key);
        if (value == null) {
            return 0d;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        String s = String.valueOf(value).trim();
        if (s.isEmpty()) {
            return 0d;
        }
        try {
            // A Boolean reaches here as "true" or "false", which parseDouble rejects, so it yields
            // 0.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * True for Boolean true, any non-zero number (0.5 included), and the text "true" in any case
     * or "1". Text such as "yes" or "2" gives false, and so does a missing key.
     */
    public boolean getBoolean(String key) {
        Object value = get(key);
        if (value == null) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String s = String.valueOf(value).trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * 保留两位小数，例如 12.5 -> "12.50"
     */
    public String getDoubleDecimalString(String key) {
        return decimalString(getDouble(key), 2);
    }

    /**
     * 保留三位小数，例如 12.5 -> "12.500"
     */
    public String getDoubleDecimalString3(String key) {
        return decimalString(getDouble(key), 3);
    }

    /**
     * Parses String.valueOf(value) rather than the raw double, so rounding works on the printed
     * decimal: 1.005 gives "1.01" at scale 2, while its exact binary value would round down to
     * "1.00". The value must be finite, because BigDecimal cannot parse "NaN" or "Infinity".
     */
    public static String decimalString(double value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 嵌套的对象；返回的是本 Map 中保存的同一个对象，修改会反映到本 Map。
     * 不存在或不是对象时返回新的空 DataMap（不会放入本 Map）。
     */
    @SuppressWarnings("unchecked")
    public DataMap<String, Object> getMap(String key) {
        Object value = get(key);
        if (value instanceof DataMap) {
            return (DataMap<String, Object>) value;
        }
        if (value instanceof Map) {
            // Keys pass through String.valueOf, so a key 1 becomes "1". Values are put in as they
            // are, so nested maps are converted only when they are in turn read through getMap or
            // getList.
            DataMap<String, Object> map = new DataMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            // 换成 DataMap 后放回，之后的修改仍作用在本 Map 持有的对象上
            ((Map<Object, Object>) this).put(key, map);
            return map;
        }
        return new DataMap<>();
    }

    /**
     * 对象数组；不存在或为空数组时返回空 List。元素中的普通 Map 会换成 DataMap。
     */
    @SuppressWarnings("unchecked")
    public List<DataMap<String, Object>> getList(String key) {
        Object value = get(key);
        // Anything that is not a List, including null or an object value, gives a new empty list
        // that is not stored. Adding to that list changes nothing in this map.
        if (!(value instanceof List)) {
            return new ArrayList<>();
        }
        List<Object> list = (List<Object>) value;
        // Plain Map elements are replaced in place with set, so the stored list must be mutable.
        // The list returned is the stored one, so later reads see the converted DataMaps.
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof Map && !(item instanceof DataMap)) {
                DataMap<String, Object> map = new DataMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) item).entrySet()) {
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                }
                list.set(i, map);
            }
        }
        return (List<DataMap<String, Object>>) value;
    }
}

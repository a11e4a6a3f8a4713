/*
 * Provides one shared Gson, built in GsonHolder's static initializer the first time that class is
 * used, plus thin fromJson and toJson wrappers over it. Two deserializers feed each other. An
 * array declared as MsgList becomes a list whose objects decode as DataMap<String, Object>. A
 * DataMap decodes nested objects as DataMap and nested arrays as MsgList, so deep JSON becomes
 * maps, lists, strings, booleans and numbers. A number becomes Double only when it has a real
 * fractional part, otherwise Integer or Long.
 */
package app.net.crypto;

import com.my.freight.common.util.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

import app.net.bean.MsgList;
import com.my.freight.common.bean.DataMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gson 工具类，注册了自定义的列表和 Map 解析
 */
public class GsonUtils {

    /**
     * Every wrapper below goes through this instance, so all of them apply the custom adapters.
     */
    public static Gson getGson() {
        return GsonHolder.getInstance();
    }

    public static <T> T fromJson(String string, Class<T> clazz) throws JsonIOException, JsonSyntaxException {

        // Gson returns null for a null input string instead of throwing.
        return getGson().fromJson(string, clazz);
    }

    public static <T> T fromJson(String string, Type type) {

        return getGson().fromJson(string, type);
    }


    public static <T> T fromJson(com.google.gson.stream.JsonReader stringReader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(stringReader, type);
    }

    public static String toJson(Object obj) {
        return getGson().toJson(obj);
    }

    public static class GsonHolder {

        public static Gson gson;

        public static Gson getInstance() {
            return gson;
        }

        static {


            GsonBuilder fb = new GsonBuilder();
            // The adapter applies only where the declared type is exactly MsgList; fields typed
            // List or ArrayList get Gson's default handling.
            fb.registerTypeAdapter(new com.google.gson.reflect.TypeToken<MsgList>() {
                    }.getType(),
                    new JsonDeserializer<List>() {
                        @Override
                        public List deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            Type map1 = new com.google.gson.reflect.TypeToken<DataMap<String, Object>>() {
                            }.getType();

                            List list = new ArrayList();
                            // getAsJsonArray throws IllegalStateException when a MsgList value is
                            // not a JSON array.
                            Iterator<JsonElement> it = json.getAsJsonArray().iterator();
                            // An empty array skips the loop and returns an empty list.
                            if (it.hasNext()) {
                                while (it.hasNext()) {
                                    JsonElement e = it.next();
                                    // A JSON null element is not a primitive, object or array, so
                                    // it matches no branch and is left out: [1,null,2] yields [1,
                                    // 2].
                                    if (e.isJsonPrimitive()) {
                                        JsonPrimitive s = e.getAsJsonPrimitive();
                                        if (s.isJsonNull()) {
                                            list.add(null);
                                        } else if (s.isString()) {
                                            list.add(s.getAsString());
                                        } else if (s.isBoolean()) {
                                            list.add(s.getAsBoolean());
                                        } else if (s.isNumber()) {
                                            // Worked cases: 2.5 contains a dot and differs from
                                            // its long value 2, so it is kept as Double 2.5. 3.0
                                            // equals its long value 3, so it falls through to the
                                            // integer check.
                                            if (s.getAsString().contains(".")) {
                                                if (s.getAsDouble() != s.getAsLong()) {
                                                    list.add(s.getAsDouble());
                                                    continue;
                                                }
                                            }
                                            // getAsInt truncates values outside int range, so
                                            // 5000000000 gives an int unequal to its long and
                                            // stays Long. 42 matches and becomes Integer.
                                            if (s.getAsInt() == s.getAsLong()) {
                                                list.add(s.getAsInt());
                                            } else {
                                                list.add(s.getAsLong());
                                            }
                                        } else {
                                            throw new JsonSyntaxException("Can't parse value: " + s);
                                        }
                                        continue;
                                    }

                                    if (e.isJsonObject()) {
                                        // map1 is exactly the DataMap type registered below, so
                                        // objects inside arrays go through that adapter.
                                        list.add(context.deserialize(e, map1));
                                    } else if (e.isJsonArray()) {
                                        // MsgList.class is the registered type, so nested arrays
                                        // recurse into this same adapter.
                                        list.add(context.deserialize(e, MsgList.class));
                                    }

                                }
                            }
                            return list;
                        }
                    });
            /**
             *  将 JSON 对象解析为 Map，数字按整数、长整数或小数区分
             */
            fb.registerTypeAdapter(new com.google.gson.reflect.TypeToken<DataMap<String, Object>>() {
                    }.getType(),
                    new JsonDeserializer<DataMap<String, Object>>() {
                        @Override
                        public DataMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            DataMap map = new DataMap<String, Object>();
                            // getAsJsonObject throws IllegalStateException when the value is not a
                            // JSON object.
                            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {

                                JsonElement el = entry.getValue();
                                if (el.isJsonPrimitive()) {
                                    JsonPrimitive s = el.getAsJsonPrimitive();
                                    if (s.isJsonNull()) {
                                        map.put(entry.getKey(), null);
                                        continue;
                                    }
                                    // Strings stay strings even when they look numeric, such as
                                    // "12".
                                    if (s.isString()) {
                                        map.put(entry.getKey(), s.getAsString());

                                    } else if (s.isBoolean()) {
                                        map.put(entry.getKey(), s.getAsBoolean());
                                    } else if (s.isNumber()) {
                                        // Uses the same number rule as the list adapter: 1.5
                                        // becomes Double, 4.0 becomes Integer 4, and 5000000000
                                        // becomes Long.
                                        if (s.getAsString().contains(".")) {
                                            if (s.getAsDouble() != s.getAsLong()) {
                                                map.put(entry.getKey(), s.getAsDouble());
                                                continue;
                                            }
                                        }
                                        if (s.getAsInt() == s.getAsLong()) {
                                            map.put(entry.getKey(), s.getAsInt());
                                        } else {
                                            map.put(entry.getKey(), s.getAsLong());
                                        }
                                    } else {
                                        throw new JsonSyntaxException("Can't parse value: " + s);
                                    }
                                    continue;
                                }

                                if (el.isJsonObject()) {
                                    // typeOfT is the DataMap<String, Object> type this adapter is
                                    // registered for, so nested objects recurse here.
                                    map.put(entry.getKey(), context.deserialize(el, typeOfT));
                                    continue;
                                }

                                if (el.isJsonArray()) {
                                    // Arrays are handed to the MsgList adapter above.
                                    map.put(entry.getKey(), context.deserialize(el, MsgList.class));
                                    continue;
                                }
                                // Unlike in the list adapter, a JSON null keeps its key, mapped to
                                // null.
                                if (el.isJsonNull()) {
                                    map.put(entry.getKey(), null);
                                    continue;
                                }

                                map.put(entry.getKey(), entry.getValue());
                            }
                            return map;
                        }
                    });

            // toJson writes fields holding null as explicit nulls instead of omitting them.
            fb.serializeNulls();
            gson = fb.create();
        }
    }
}

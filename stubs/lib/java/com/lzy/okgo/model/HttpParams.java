/*
 * Stand-in for OkGo 3 com.lzy.okgo.model.HttpParams: ordered text and file parameters. Each key
 * keeps a list of values; put(..) replaces earlier values unless the optional flag is false.
 */
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();
    /**
     * File parameters are kept as plain File lists in this stub, while OkGo 3 wraps each one in a
     * FileWrapper that carries a file name and content type.
     */
    public final LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();
    public HttpParams() { }

    public void put(HttpParams params) {
        if (params == null) return;
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            urlParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            fileParamsMap.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public void put(String key, String value, boolean... isReplace) {
        if (key == null || value == null) return;
        boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
        List<String> values = urlParamsMap.get(key);
        if (values == null) { values = new ArrayList<>(); urlParamsMap.put(key, values); }
        if (replace) values.clear();
        values.add(value);
    }

    public void put(String key, int value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, long value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, float value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, double value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, char value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }
    public void put(String key, boolean value, boolean... isReplace) { put(key, String.valueOf(value), isReplace); }

    /** A file parameter; its presence makes a POST multipart. Repeated keys add files. */
    public void put(String key, File file) {
        if (key == null || file == null) return;
        List<File> files = fileParamsMap.get(key);
        if (files == null) { files = new ArrayList<>(); fileParamsMap.put(key, files); }
        files.add(file);
    }

}

/*
 * Reads a text file from the app's assets as UTF-8 and returns it as one string.
 */
package com.my.freight.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的 JSON 文件
 */
public class GetJsonDataUtil {

    /**
     * 文件内容；读取失败时返回已读到的部分（可能为空串）
     */
    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so a file holding {,
                // "a":1 and } on three lines comes back as {"a":1}.
                builder.append(line);
            }
        } catch (IOException e) {
            // A missing asset or read error is only logged, so an empty result can mean either an
            // empty file or a failed read.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}

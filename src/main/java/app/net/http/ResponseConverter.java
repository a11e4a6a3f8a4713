/*
 * Converts an OkHttp response into a typed object by reading the whole body as text and handing it
 * to GsonUtils with either a Class or a reflective Type.
 */
package app.net.http;

import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import app.net.crypto.GsonUtils;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把接口返回的 JSON 文本按指定类型解析（QueryMsg / RowListMsg 等），JSON 对象解析为 DataMap
 */
public class ResponseConverter<T> implements Converter<T> {
    public Type type;
    public Class<T> clazz;

    public ResponseConverter(Type type) {
        this.type = type;
    }

    public ResponseConverter(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A missing body yields null rather than an exception.
        if (body == null) {
            return null;
        }
        String json = body.string();
        // The body text is already in memory here, so the response can be closed before parsing.
        response.close();
        // Only one constructor runs, so exactly one of clazz or type is set; the Type form serves
        // generic targets that a Class cannot express.
        if (clazz != null) {
            return GsonUtils.fromJson(json, clazz);
        }
        return GsonUtils.fromJson(json, type);
    }
}

/*
 * Base OkGo callback that prepares and routes each request. onStart adds shared headers before
 * sending, and convertResponse parses the raw body through ResponseConverter into T. onSuccess
 * then inspects QueryMsg or RowListMsg codes to call the subclass's onSuccess(response, desc) or
 * onFail(code, desc). Transport failures reach onError(Response), which turns the exception into
 * text for onError(String). Code -99 is never passed to the subclass; it is posted on the EventBus
 * as ErrorCodeEvent(-999) instead.
 */
package app.net.callback;

import android.app.Activity;
import android.content.Context;

import com.my.freight.common.util.Constant;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import app.net.http.ResponseConverter;

import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.bean.event.ErrorCodeEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;


/**
 * Title: 网络回调</br>
 */

public abstract class ResponseCallback<T> extends AbsCallback<T> {
    public Context mContext;
    public Type type;
    public Class<T> clazz;

    /**
     * Leaves type and clazz null, so convertResponse falls back to the subclass's generic
     * argument.
     */
    public ResponseCallback(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null, so onSuccess never skips delivery because an Activity is finishing;
     * the Class constructor below behaves the same way.
     */
    public ResponseCallback(Type type) {
        this.type = type;
    }

    public ResponseCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * 将原始响应转化为需要的对象
     */
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The target type is chosen in this order: the explicit type, then clazz, then the type
        // argument of the direct generic superclass.
        ResponseConverter<T> converterFactory;
        if (type == null) {
            if (clazz != null) {
                converterFactory = new ResponseConverter<T>(clazz);
            } else {
                // 未指定类型时取子类声明的泛型参数
                Type genType = getClass().getGenericSuperclass();
                // Requires the concrete subclass to extend ResponseCallback with a concrete
                // argument, as in new ResponseCallback<QueryMsg<Foo>>(ctx){}. A raw subclass makes
                // this cast fail. The result is stored in type, so later calls skip the lookup.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                converterFactory = new ResponseConverter<T>(type);
            }
        } else {
            converterFactory = new ResponseConverter<T>(type);
        }
        return converterFactory.convertResponse(response);
    }

    /**
     * 请求完成后，按接口返回的 code 分发到成功或失败回调
     */
    @Override
    public void onSuccess(Response<T> baseMsgResponse) {

        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {// 所属Activity正在关闭时不再回调
            return;
        }
        // msg stays empty unless a QueryMsg carries a desc; RowListMsg and other bodies always
        // pass an empty string.
        String msg = "";
        if (baseMsgResponse.body() instanceof QueryMsg) {
            QueryMsg queryMsg = (QueryMsg) baseMsgResponse.body();

            // getDesc already maps null to an empty string, so only the emptiness test changes the
            // outcome.
            if (queryMsg.getDesc() != null && !queryMsg.getDesc().isEmpty()) {
                msg = queryMsg.getDesc();
            }
            int code = queryMsg.getCode();
            // -99 goes only to the EventBus; neither onSuccess nor onFail runs for it.
            if (code == -99) {
                EventBus.getDefault().post(new ErrorCodeEvent(-999));
            } else {
                // 1 和 -660 按成功处理
                switch (code) {
                    case 1:
                    case -660:
                        onSuccess(baseMsgResponse, msg);
                        break;
                    // For example, code 0 with desc x calls onFail(0, x).
                    default:
                        onFail(code, msg);
                        break;
                }
            }
        } else if (baseMsgResponse.body() instanceof RowListMsg) {
            // Apart from -99, every RowListMsg code reaches onSuccess with an empty desc.
            if (((RowListMsg) baseMsgResponse.body()).getCode() == -99) {
                EventBus.getDefault().post(new ErrorCodeEvent(-999));
            } else {

                onSuccess(baseMsgResponse, msg);
            }
        } else {
            // Bodies of any other type, and a null body, are passed straight to onSuccess.
            onSuccess(baseMsgResponse, msg);
        }
    }

    /**
     * 解析异常信息 获取报错得正确信息提示
     */
    @Override
    public void onError(Response<T> baseMsgResponse) {
        String toastMsg;
        Throwable t = baseMsgResponse.getException();
        if (t != null) {
            t.getStackTrace();
        }
        // UnknownHostException and ConnectException share one message; only the listed exception
        // types get fixed texts.
        if (t instanceof UnknownHostException || t instanceof ConnectException) {
            toastMsg = "网络连接失败，请连接网络！";
        } else if (t instanceof SocketTimeoutException) {
            toastMsg = "网络请求超时";
        } else if (t instanceof HttpException) {
            toastMsg = "服务器繁忙，请稍后重试";
        } else {
            // Any other exception passes its own message, which may be null; a missing exception
            // passes null.
            toastMsg = t != null ? t.getMessage() : null;
        }
        onError(toastMsg);
    }

    /**
     * 请求开始前添加公共请求头
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // 添加公共请求头
        if (!Constant.mPreManager.getAccess_token().isEmpty()) {
            request.headers("TOKEN", Constant.mPreManager.getAccess_token());
        }
        // CLIENT and VERSION are attached to every request regardless of login state.
        request.headers("CLIENT", "4");
        request.headers("VERSION", Constant.VERSION_NAME);
        // The ip header is added only when Constant.ip is set and non-empty.
        if (Constant.ip != null && !Constant.ip.isEmpty()) {
            request.headers("ip", Constant.ip);
        }
    }

    /**
     * 请求成功，但接口返回的 code 不是成功码时回调
     *
     * @param code 接口返回的 code
     * @param desc 接口返回的提示信息
     */
    public abstract void onFail(int code, String desc);

    /**
     * 请求成功，并且接口返回成功码时回调
     *
     * @param msg  完整数据
     * @param desc 接口返回的提示信息
     */
    public abstract void onSuccess(Response<T> msg, String desc);

    /**
     * 当前请求失败，网络异常
     *
     * @param error 错误提示
     */
    public abstract void onError(String error);

}

/*
 * Logs crashes for the whole process. init installs the singleton as the default uncaught
 * exception handler and remembers the handler it replaces. Each uncaught throwable is logged and
 * then passed on to that handler.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交给系统默认的处理器
 */
public class AndroidCrash implements Thread.UncaughtExceptionHandler {
    public static AndroidCrash instance;

    public Context mContext;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized AndroidCrash getInstance() {
        if (instance == null) {
            instance = new AndroidCrash();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops a repeated init from storing the singleton as its own previous handler,
        // which would make uncaughtException call itself without end.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(LogUtils.TAG, "uncaught exception in thread " + thread.getName(), throwable);
        // With no previous handler, the throwable is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}

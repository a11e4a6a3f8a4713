/*
 * Downloads a URL with OkHttp into a newly created APK file and reports start, progress,
 * completion and errors through a DownloadCallback. download stores the URL and callback, posts a
 * start event and enqueues the request. OkHttp's worker thread streams the body to disk and posts
 * each event as a Message to a Handler, which calls the callback on the thread that built the
 * task. The url, callback and last-posted progress are fields shared between those threads, so
 * download must set them before startDownload runs.
 */
package app.update;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.my.freight.common.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    public DownloadCallback callback;
    public String url;
    /**
     * Last percentage posted, kept so an unchanged percentage is not posted again.
     */
    public float progress = 0.0f;
    public Handler handler;

    public DownloadTask() {
        // Handler(Callback) binds to the Looper of the constructing thread, so the task must be
        // built on a thread that has one; codes map as 0 start, 1 error with a String, 2 progress
        // with an Integer, 3 done with a File.
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        callback.onStart();
                        break;
                    case 1:
                        callback.onError((String) msg.obj);
                        break;
                    case 2:
                        int progress = (int) msg.obj;
                        callback.onProgress(progress);
                        break;
                    case 3:
                        callback.onComplete((File) msg.obj);
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        return builder.build();
    }


    public final void startDownload() {
        Request request = new Request.Builder().url(url).build();
        createHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures before any response arrives are posted as code 1 with the exception
                // message.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2 * 1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length, which suppresses
                    // progress events but still lets the download complete.
                    long total = response.body().contentLength();
                    // If createTargetFile returns null, the FileOutputStream constructor throws
                    // and the catch below posts it as an error.
                    File file = createTargetFile();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Worked example: 1024 of 4096 bytes gives 0.25 * 100 = 25; the cast
                        // truncates, so 4095 of 4096 still reports 99.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // 下载中
                        if (total > 0 && DownloadTask.this.progress != progress) {
                            // Only a changed percentage is posted, so the message count is bounded
                            // by distinct percentages rather than by the number of 2 KB reads.
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = progress;
                            handler.sendMessage(msg);
                            DownloadTask.this.progress = progress;
                        }
                    }
                    fos.flush();
                    // 下载完成
                    Message msg = Message.obtain();
                    msg.what = 3;
                    // The completion event carries the absolute file, which UpdateManager hands to
                    // the package installer.
                    msg.obj = file.getAbsoluteFile();
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                } finally {
                    // Both streams are closed whether the copy succeeded or failed; an exception
                    // while closing is only printed.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void download(String url, DownloadCallback callback) {
        this.url = url;
        this.callback = callback;
        // A null or empty URL does nothing at all: no start event and no request.
        if (!TextUtils.isEmpty(url) ) {
            handler.sendEmptyMessage(0);
            startDownload();
        }
    }

    public final File createTargetFile() {
        // The name uses the global server version that UpdateManager.checkUpdate stores, so that
        // check must run first for the name to carry the new version.
        String fileName = "Gyt_Per2_"+ Constant.APP_SERVER_VSESION +".apk";
        File file = new File(Constant.PRO_PATH, fileName);
        // A version containing a path separator, say "1/2", makes getName return "2.apk" instead
        // of the full name, and null is returned.
        if (!fileName.equals(file.getName())) {
            return null;
        }
        // An existing file is deleted and recreated so the download starts from an empty file;
        // parent folders are created only when the file was absent.
        if (!file.exists()) {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
        } else {
            file.delete();
        }
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public interface DownloadCallback {
        void onStart();
        void onProgress(int data);
        void onComplete(File outFile);
        void onError(String msg);
    }
}

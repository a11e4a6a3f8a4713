/*
 * Runs one download per call on a new DownloadTask and forwards its progress, finished file and
 * error message to the listener given at construction; the start event is ignored.
 */
package app.update;

import java.io.File;

public class DownloadHelper {

    public DownloadListener listener;

    public DownloadHelper(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String url) {
        // A fresh task per call means the last-posted percentage starts again from zero for every
        // download.
        new DownloadTask().download(url, new DownloadTask.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onComplete(File file) {
                listener.onDownloaded(file);
            }

            @Override
            public void onError(String err) {
                listener.onError(err);
            }
        });
    }
}

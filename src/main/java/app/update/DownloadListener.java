/*
 * Receives download progress percentages, the finished file, or an error message.
 */
package app.update;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progressData);
    void onDownloaded(File outFileName);
    void onError(String msg);
}

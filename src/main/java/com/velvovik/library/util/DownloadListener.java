package com.velvovik.library.util;

/**
 * Hears a file download: its progress in percent, then its end.
 */
public interface DownloadListener {
    /**
     * Percent done so far, reported before the download ends.
     */
    void onProgress(int progress);

    void onComplete();

    void onFailed();
}

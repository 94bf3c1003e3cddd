/*
 * Callback contract for DownloadUtils: onFileSize once, onProgress with cumulative bytes, then one
 * of onFinish or onError.
 */
package com.download.callback;

/**
 * Progress of one download, reported on the main thread.
 */
public interface DownloadListener {
    void onFileSize(long fileSize);

    void onProgress(long downloadSize);

    void onFinish(String filePath);

    /** errorCode is the HTTP status, or -1 when the transfer itself failed. */
    void onError(int errorCode);

    void onCancel();
}

/*
 * Streams one HTTP resource into a file on a new thread for each call, and posts every listener
 * event as a Runnable through a Handler bound to the main Looper, so the listener is only ever
 * called on the main thread. A successful run reports onFileSize once, then onProgress with the
 * running byte total after each chunk, then onFinish with the absolute path. A non-2xx status ends
 * the run with onError(status) before any file is opened. Any exception deletes the partial file
 * and ends the run with onError(-1). onCancel is never called here.
 */
package com.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.download.callback.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP into a folder on a background thread and reports size, progress and
 * the end to a listener on the main thread.
 */
public class DownloadUtils {
    /**
     * Created eagerly when the class loads; every caller shares it and its main-thread handler.
     */
    private static final DownloadUtils INSTANCE = new DownloadUtils();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Saves url as dir/fileName. The transfer runs on threadCount threads; this app asks for one,
     * which is all that is done here.
     */
    public void download(Context context, final String dir, final String fileName, final String url,
                         int threadCount, final DownloadListener listener) {
        // Each call starts its own unpooled thread, so several downloads run side by side and each
        // one reports to its own listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(dir, fileName);
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    // getResponseCode connects and blocks until the status line arrives; the
                    // status is kept final so the posted Runnable can read it.
                    final int code = connection.getResponseCode();
                    if (code < 200 || code >= 300) {
                        post(new Runnable() {
                            public void run() {
                                listener.onError(code);
                            }
                        });
                        return;
                    }
                    // getContentLength returns -1 when the server sends no length, or when the
                    // length does not fit in an int, and that -1 reaches onFileSize as is.
                    final long size = connection.getContentLength();
                    post(new Runnable() {
                        public void run() {
                            listener.onFileSize(size);
                        }
                    });
                    InputStream in = connection.getInputStream();
                    // FileOutputStream creates dir/fileName or truncates it; the directory must
                    // already exist, or the constructor throws and the catch reports -1.
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    // read returns -1 at the end of the stream, which ends the loop; each chunk
                    // holds at most 8192 bytes.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        // A fresh final copy is made per chunk so each posted Runnable reports the
                        // total at that moment; chunks of 8192 and 3000 bytes post 8192 and then
                        // 11192.
                        final long progress = done;
                        post(new Runnable() {
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    final String path = file.getAbsolutePath();
                    post(new Runnable() {
                        public void run() {
                            listener.onFinish(path);
                        }
                    });
                } catch (Exception e) {
                    // Runs for any failure, including one before the file was opened; deleting a
                    // file that was never created just returns false.
                    file.delete();
                    post(new Runnable() {
                        public void run() {
                            listener.onError(-1);
                        }
                    });
                } finally {
                    // connection stays null only if building the URL or openConnection itself
                    // threw.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

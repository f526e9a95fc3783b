/*
 * Process-wide singleton: addPreloadTask submits a download for a URL unless one is queued or its
 * cache file already exists, removePreloadTask cancels it, and getPlayUrl picks the local file or
 * the URL. The tasks map, guarded by the instance lock, holds one Future per URL until its
 * download ends and removes its own entry. Cache files are named after the URL's hash code inside
 * the video-cache folder.
 */
package com.spring.sunflower.util.proxy;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preloads the videos of the pages near the current one into the cache folder. getPlayUrl gives
 * the cached copy once it is complete, otherwise the network URL.
 */
public class ProxyUrlManager {
    private static ProxyUrlManager instance;

    public final File cacheDir;
    /**
     * Two worker threads, so at most two videos download at once and later tasks wait in the
     * queue.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final Map<String, Future<?>> tasks = new HashMap<>();

    private ProxyUrlManager(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized ProxyUrlManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProxyUrlManager(context);
        }
        return instance;
    }

    public synchronized void addPreloadTask(final String url, int position) {
        // Null, already queued and already cached URLs are skipped; position is not used.
        if (url == null || tasks.containsKey(url) || cacheFile(url).exists()) {
            return;
        }
        tasks.put(url, executor.submit(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }));
    }

    public synchronized void removePreloadTask(String url) {
        Future<?> task = tasks.remove(url);
        if (task != null) {
            // cancel(true) interrupts a running download, which the read loop checks between
            // chunks, or drops one still in the queue.
            task.cancel(true);
        }
    }

    public String getPlayUrl(String url) {
        if (url == null) {
            return null;
        }
        File file = cacheFile(url);
        // The file appears only after the rename in download, so a partial download is never
        // returned.
        return file.exists() ? file.getAbsolutePath() : url;
    }

    public File cacheFile(String url) {
        // For example, a URL whose hashCode is 255 maps to ff.mp4.
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + ".mp4");
    }

    /** Writes to a temporary file that is renamed only when the whole video has arrived. */
    public void download(String url) {
        File target = cacheFile(url);
        File part = new File(cacheDir, target.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            cacheDir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Interrupted through removePreloadTask: returns without renaming, so the
                    // target file does not appear; the finally block still clears the task.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            }
            // Reached only after the stream has ended with -1.
            part.renameTo(target);
        } catch (Exception e) {
            // Any failure, a timeout included, removes the partial file so the next preload starts
            // over.
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (this) {
                // Taken under the same lock as addPreloadTask, so the URL can be queued again once
                // this task is finished.
                tasks.remove(url);
            }
        }
    }
}

// Stand-in for AndroidVideoCache's HttpProxyCacheServer: a local file cache of remote videos
// (downloads each URL once into the cache folder; no local proxy server).
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Set<String> downloading = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public HttpProxyCacheServer(Context context) {
        this(new File(context.getApplicationContext().getCacheDir(), "video-cache"));
    }

    private HttpProxyCacheServer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * The address to play: the cached file's path once the URL is fully downloaded, else the URL
     * itself, whose download then starts (once).
     */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        File file = cacheFile(url);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        synchronized (this) {
            if (downloading.add(url)) {
                // Meanwhile the player streams the URL straight from the network, so a first play
                // fetches the video twice, whereas the library's local proxy serves the player
                // from the one download it caches.
                new Thread(() -> download(url, file), "video-cache").start();
            }
        }
        return url;
    }

    public boolean isCached(String url) {
        return !TextUtils.isEmpty(url) && cacheFile(url).exists();
    }

    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            listeners.put(url, list = new ArrayList<>());
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /** File name: MD5 of the URL, with the URL's extension. */
    private File cacheFile(String url) {
        String name;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, md5));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        String last = Uri.parse(url).getLastPathSegment();
        int dot = last == null ? -1 : last.lastIndexOf('.');
        if (dot >= 0 && last.length() - dot <= 5) {
            name += last.substring(dot);
        }
        return new File(cacheDir, name);
    }

    /** Downloads into a temporary file, renamed to the cache file when complete. */
    private void download(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLength();
            int percents = -1;
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int now = length > 0 ? (int) Math.min(99, done * 100 / length) : 0;
                    if (now != percents) {
                        notify(part, url, percents = now);
                    }
                }
            }
            if (part.renameTo(file)) {
                notify(file, url, 100);
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            synchronized (this) {
                downloading.remove(url);
            }
        }
    }

    private void notify(File file, String url, int percents) {
        main.post(() -> {
            List<CacheListener> list;
            synchronized (this) {
                list = listeners.containsKey(url) ? new ArrayList<>(listeners.get(url)) : new ArrayList<>();
            }
            for (CacheListener listener : list) {
                listener.onCacheAvailable(file, url, percents);
            }
        });
    }

    /**
     * This stub has no size limit or eviction, so cached files stay until they are deleted,
     * whereas the library's Builder defaults to a 512 MB least-recently-used cache.
     */
    public static final class Builder {
        private final Context context;
        private File cacheDirectory;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public HttpProxyCacheServer build() {
            return cacheDirectory == null ? new HttpProxyCacheServer(context) : new HttpProxyCacheServer(cacheDirectory);
        }
    }
}

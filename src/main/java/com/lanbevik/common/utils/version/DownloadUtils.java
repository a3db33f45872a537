/*
 * Downloads a URL to a file in the background and reports start, percentage progress, and the
 * finished file or a failure to a DownloadListener. A Builder collects context, URL, directory and
 * file name; download() stores the listener and runs a DownloadTask, whose worker thread streams
 * the response to disk while its main-thread callbacks forward progress and the result. A
 * successful file is wrapped in a FileEntry carrying a shareable Uri and a MIME type guessed from
 * the extension by getMime. The static equals and hash helpers back FileEntry's equality.
 */
package com.lanbevik.common.utils.version;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;

import com.hy.picker.core.util.FileUtils;
import com.lanbevik.library.utils.Logger;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Objects;

/**
 * 文件下载
 */
@SuppressWarnings("WeakerAccess")
public class DownloadUtils {

    private final String fileName;
    private final String fileDir;
    private final String url;
    private final Context mContext;
    /**
     * Written by cancel() from any thread and read by the worker on every loop pass, hence
     * volatile.
     */
    private volatile boolean isCancel = false;
    /**
     * Read from both the worker and main threads of the task; it is stored per instance, so
     * calling download() again redirects the callbacks of a task already running.
     */
    private DownloadListener mDownloadListener;

    private DownloadUtils(Context activity, String url, String fileDir, String fileName) {
        this.mContext = activity;
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    /**
     * Copies the builder's current values into final fields, so later builder changes do not
     * affect this instance.
     */
    public DownloadUtils(Builder builder) {
        this(builder.mContext, builder.url, builder.fileDir, builder.fileName);
    }

    /**
     * Only sets the flag; the worker stops at its next read, returns null, and the listener then
     * receives onFailed, with the partly written file left on disk.
     */
    public void cancel() {
        isCancel = true;
    }

    /**
     * Each call starts a new DownloadTask through AsyncTask.execute, which returns at once;
     * results come back only through the listener.
     */
    public void download(@NonNull DownloadListener downloadListener) {
        this.mDownloadListener = downloadListener;
        DownloadTask downloadTask = new DownloadTask(this);
        downloadTask.execute();
    }

    public static final class Builder {
        private final Context mContext;
        private String url;
        private String fileDir;
        private String fileName;

        public Builder(Context activity) {
            this.mContext = activity;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder fileDir(String fileDir) {
            this.fileDir = fileDir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadUtils build() {
            return new DownloadUtils(this);
        }
    }

    private static class DownloadTask extends AsyncTask<String, Integer, File> {

        /**
         * Held weakly so the task does not keep its DownloadUtils alive; once that object is
         * collected, every step below returns early and no listener method is called.
         */
        private WeakReference<DownloadUtils> mReference;

        DownloadTask(DownloadUtils downloadUtils) {
            this.mReference = new WeakReference<>(downloadUtils);
        }

        @Override
        protected File doInBackground(String... strings) {
            if (mReference == null) return null;
            DownloadUtils downloadUtils = mReference.get();
            if (downloadUtils == null) return null;
            // The path is directory, separator, then name; a missing parent directory is created
            // first, and an existing file is overwritten from the start by the stream opened
            // below.
            File mFile = new File(downloadUtils.fileDir + File.separator + downloadUtils.fileName);
            if (!mFile.exists()) {
                mFile.getParentFile().mkdirs();
            }
            HttpURLConnection connection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(downloadUtils.url);
                connection = (HttpURLConnection) url.openConnection();
                // Asking for identity encoding keeps the body uncompressed, so the Content-Length
                // read below matches the bytes that are counted.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("POST");
                is = connection.getInputStream();
                // getContentLength returns -1 when the server sends no length; the progress
                // figures below are then computed against -1.
                int totalSize = connection.getContentLength();
                // onStart is invoked on the worker thread, not the main thread, with the size
                // already formatted as text.
                downloadUtils.mDownloadListener.onStart(FileUtils.formatFileSize(totalSize));
                byte[] buffer = new byte[1024];//缓冲数组
                int sum = 0;
                int len = 0;
                fos = new FileOutputStream(mFile);
                while ((len = is.read(buffer)) != -1) {
                    if (downloadUtils.isCancel) {
                        return null;
                    }
                    fos.write(buffer, 0, len);
                    sum += len;
                    // Float division keeps the ratio from truncating to 0 before scaling: 512000
                    // of 1024000 bytes gives 0.5 × 100 = 50, and the int cast drops any fraction.
                    int progress = (int) (((float) sum / (float) totalSize) * 100);
                    // Percent, bytes so far and total are published, but onProgressUpdate forwards
                    // only the percent.
                    publishProgress(progress, sum, totalSize);
                }
                // The finally block closes the same objects again; closeQuietly swallows any
                // IOException from those repeated calls.
                fos.close();
                is.close();
                connection.disconnect();
                return mFile;
            } catch (MalformedURLException e) {
                Logger.e("下载URL有误", e);
            } catch (IOException e) {
                Logger.e("连接打开失败", e);
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        /**
         * Null-tolerant close used in finally, so a close failure cannot replace the method's
         * result.
         */
        private static void closeQuietly(Closeable closeable) {
            if (closeable == null) return;
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }

        /**
         * Runs on the main thread after each publishProgress call.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (mReference == null) return;
            DownloadUtils downloadUtils = mReference.get();
            if (downloadUtils == null) return;
            Integer progress = values[0];
            downloadUtils.mDownloadListener.onProgress(progress);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            if (mReference == null) return;
            DownloadUtils downloadUtils = mReference.get();
            if (downloadUtils == null) return;
            if (file == null) {
                downloadUtils.mDownloadListener.onFailed();
            } else {
                // The authority is the package name plus ".file_provider", so it must match the
                // FileProvider authority declared for the app or getUriForFile throws.
                downloadUtils.mDownloadListener.onSuccess(new FileEntry(file, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider
                        .getUriForFile(downloadUtils.mContext, downloadUtils.mContext.getApplicationContext().getPackageName() + ".file_provider",
                                file) : Uri.fromFile(file)));
            }
        }
    }

    public interface DownloadListener {
        void onStart(String totalSize);

        void onProgress(int percent);

        void onSuccess(FileEntry fileEntry);

        void onFailed();
    }

    /**
     * Null-safe equality: Objects.equals exists only from KitKat, so older devices run the same
     * comparison inline.
     */
    public static boolean equals(Object a, Object b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.equals(a, b);
        } else
            return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Arrays.hashCode over the varargs array, which gives the same value as Objects.hash without
     * needing that class.
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * The MIME type is derived from the file name at construction, so equals and hashCode compare
     * only the File and the Uri.
     */
    public static final class FileEntry {
        private final File mFile;
        private final String mimeType;
        private final Uri mUri;

        FileEntry(File file, Uri uri) {
            this.mFile = file;
            this.mUri = uri;
            mimeType = getMime(mFile.getName());
        }

        public File getFile() {
            return mFile;
        }

        public Uri getUri() {
            return mUri;
        }

        public String getMimeType() {
            return mimeType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            FileEntry fileEntry = (FileEntry) o;
            return DownloadUtils.equals(mFile, fileEntry.mFile) && DownloadUtils.equals(mUri, fileEntry.mUri);
        }

        @Override
        public int hashCode() {
            return hash(mFile, mUri);
        }
    }

    public static String getMime(String fileName) {
        String typeStr = "*/*";
        // With no dot the start index is the length, giving an empty suffix: "humor-1.2.apk"
        // yields ".apk", "README" yields "", and "A.APK" yields ".APK", which matches no case.
        String end = fileName.substring(
                fileName.lastIndexOf(".") == -1 ? fileName.length() : fileName.lastIndexOf("."),
                fileName.length());
        switch (end) {
            case ".3gp":
                typeStr = "video/3gpp";
                break;
            case ".apk":
                typeStr = "application/vnd.android.package-archive";
                break;
            case ".asf":
                typeStr = "video/x-ms-asf";
                break;
            case ".avi":
                typeStr = "video/x-msvideo";
                break;
            case ".bin":
            case ".class":
            case ".exe":
                typeStr = "application/octet-stream";
                break;
            case ".c":
            case ".cpp":
            case ".h":
            case ".java":
            case ".log":
            case ".prop":
            case ".rc":
            case ".sh":
            case ".txt":
            case ".xml":
                typeStr = "text/plain";
                break;
            case ".bmp":
                typeStr = "image/bmp";
                break;
            case ".gif":
                typeStr = "image/gif";
                break;
            case ".doc":
                typeStr = "application/msword";
                break;
            case ".gtar":
                typeStr = "application/x-gtar";
                break;
            case ".gz":
                typeStr = "application/x-gzip";
                break;
            case ".htm":
            case ".html":
                typeStr = "text/html";
                break;
            case ".jar":
                typeStr = "application/java-archive";
                break;
            case ".jpeg":
            case ".jpg":
                typeStr = "image/jpeg";
                break;
            case ".js":
                typeStr = "application/x-javascript";
                break;
            case ".m3u":
                typeStr = "audio/x-mpegurl";
                break;
            case ".m4a":
            case ".m4b":
            case ".m4p":
                typeStr = "audio/mp4a-latm";
                break;
            case ".m4u":
                typeStr = "video/vnd.mpegurl";
                break;
            case ".m4v":
                typeStr = "video/x-m4v";
                break;
            case ".mov":
                typeStr = "video/quicktime";
                break;
            case ".mp2":
            case ".mp3":
                typeStr = "audio/x-mpeg";
                break;
            case ".mp4":
            case ".mpg4":
                typeStr = "video/mp4";
                break;
            case ".mpc":
                typeStr = "application/vnd.mpohun.certificate";
                break;
            case ".mpe":
            case ".mpeg":
            case ".mpg":
            case ".mpga":
                typeStr = "video/mpeg";
                break;
            case ".msg":
                typeStr = "application/vnd.ms-outlook";
                break;
            case ".ogg":
                typeStr = "audio/ogg";
                break;
            case ".pdf":
                typeStr = "application/pdf";
                break;
            case ".png":
                typeStr = "image/png";
                break;
            case ".pps":
            case ".ppt":
                typeStr = "application/vnd.ms-powerpoint";
                break;
            case ".rar":
                typeStr = "application/x-rar-compressed";
                break;
            case ".rmvb":
                typeStr = "audio/x-pn-realaudio";
                break;
            case ".rtf":
                typeStr = "application/rtf";
                break;
            case ".tar":
                typeStr = "application/x-tar";
                break;
            case ".tgz":
                typeStr = "application/x-compressed";
                break;
            case ".wav":
                typeStr = "audio/x-wav";
                break;
            case ".wma":
                typeStr = "audio/x-ms-wma";
                break;
            case ".wmv":
                typeStr = "audio/x-ms-wmv";
                break;
            case ".wps":
                typeStr = "application/vnd.ms-works";
                break;
            case ".z":
                typeStr = "application/x-compress";
                break;
            case ".zip":
                typeStr = "application/zip";
                break;
            default:
                break;
        }
        return typeStr;
    }
}

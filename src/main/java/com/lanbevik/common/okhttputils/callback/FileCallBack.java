/*
 * Streams a response body into a file, creating the target folder first if it is missing, and
 * posts the fraction done to the main thread after each chunk written. The finished File is what
 * onResponse later receives.
 */
package com.lanbevik.common.okhttputils.callback;

import com.lanbevik.common.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Saves the answer's body as destFileDir/destFileName, reporting the progress on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        ResponseBody body = response.body();
        // OkHttp gives -1 here when the length is unknown; the progress line below then reports 0
        // rather than dividing by it.
        final long total = body.contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        byte[] buf = new byte[8192];
        long sum = 0;
        // Both streams close when the loop ends or throws, so a failed read can leave a partial
        // file but no open handle.
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
                sum += len;
                // Example: 4096 of 16384 bytes read gives 0.25; with a total of 0 or -1 it stays
                // 0.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                OkHttpUtils.getInstance().runOnMain(() -> inProgress(progress, total, id));
            }
        }
        return file;
    }
}

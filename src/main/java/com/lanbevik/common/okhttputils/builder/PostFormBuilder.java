/*
 * Builds a POST from the parameters and any added files. The files, and their part names and file
 * names, sit in two parallel lists that addFile grows together, and build() reads them by index.
 * With no file the body is url-encoded; otherwise it is multipart, with each file sent as
 * application/octet-stream. The body is then wrapped in an OtherRequest together with params.
 */
package com.lanbevik.common.okhttputils.builder;

import com.lanbevik.common.okhttputils.request.OtherRequest;
import com.lanbevik.common.okhttputils.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form POST: url-encoded, or multipart once a file is added (each parameter is then a text part).
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> implements HasParamsable {
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    /**
     * Each entry is {part name, file name} and sits at the same index as its File in files.
     */
    private final List<String[]> fileKeys = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new TreeMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder params(TreeMap<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * The parameters as they stand; the chain goes on from here.
     */
    public PostFormBuilder getParams() {
        // Returns this builder, not a map; the values stay in the params field.
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileKeys.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /**
     * Each entry's key is the file name sent, all under the part name key.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        // The map's order decides the order of the parts: a HashMap gives no fixed order, while a
        // LinkedHashMap keeps insertion order.
        for (Map.Entry<String, File> e : files.entrySet()) {
            addFile(key, e.getKey(), e.getValue());
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // The encoding depends on files, not on params: a file with no parameters still gives
        // multipart, and parameters with no file stay url-encoded.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    multi.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                String[] k = fileKeys.get(i);
                // RequestBody.create with a File reads the file only when the request is written,
                // so the file must still exist at that point.
                multi.addFormDataPart(k[0], k[1], RequestBody.create(OCTET, files.get(i)));
            }
            body = multi.build();
        }
        return new OtherRequest(body, null, "POST", url, tag, params, headers, id).build();
    }
}

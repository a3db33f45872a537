/*
 * Reads an asset file fully as UTF-8 text and parses a JSON array into ContactModel objects with
 * Gson. The two calls are independent.
 */
package com.lanrotix.humor.widget.phoneareacode;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrotix.humor.model.ContactModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * The whole text of an assets file, "" when it cannot be read.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        // try-with-resources closes the asset stream on both paths. A missing file raises
        // IOException here and yields "".
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static List<ContactModel> jsonToListC(String json) {
        List<ContactModel> list = new Gson().fromJson(json, new TypeToken<List<ContactModel>>() {
        }.getType());
        // Gson returns null for empty input, such as the "" that readAssetsTxt gives on failure,
        // so that case becomes an empty list. Malformed JSON throws JsonSyntaxException.
        return list == null ? new ArrayList<>() : list;
    }
}

/*
 * Builds the Gson used for request bodies: HTML characters stay unescaped, null fields are
 * written, and Strings pass through StringTypeAdapter. toJson2 returns "" when serialisation
 * throws.
 */
package app.playback;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import adapter.StringTypeAdapter;
import request.RequestBuilder;

public class GsonUtil {

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping().serializeNulls();
        gsonBuilder.registerTypeAdapter(String.class, new StringTypeAdapter());
        return gsonBuilder.create();
    }

    public static String toJson2(RequestBuilder object) {
        try {
            return createGson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}

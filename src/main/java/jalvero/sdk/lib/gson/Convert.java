/*
 * Static JSON helpers built on Gson. The fromJson and toJson overloads all forward to one shared
 * default Gson. formatJson instead re-serializes JSON through JsonConvertor's Gson to reformat it,
 * after first parsing the text into a JsonElement tree.
 */
package jalvero.sdk.lib.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * The JVM initializes the holder class on first access from create(), so the Gson is built
     * lazily and only once.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader reader, Class<T> classOfT) {
        return create().fromJson(reader, classOfT);
    }

    public static <T> T fromJson(Reader reader, Type typeOfT) {
        return create().fromJson(reader, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * to format Json String
     *
     * @param json the string you want transformed.
     * @return json after transformed, or the input if it could not be parsed.
     */
    public static String formatJson(String json) {
        // Any parse or write failure is swallowed and the unchanged input is returned, so invalid
        // text comes back exactly as it went in.
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            json = JsonConvertor.getInstance().toJson(el);
        } catch (Exception ex) {
        }
        return json;
    }

    /**
     * to format Object to Json String
     * <p>
     * Returns the exception message if formatting fails.
     */
    public static String formatJson(Object object) {
        try {
            JsonParser parser = new JsonParser();
            // The object is written with the default Gson first and then reparsed, so the key
            // names come from that first pass.
            String json = toJson(object);
            JsonElement el = parser.parse(json);
            return JsonConvertor.getInstance().toJson(el);
        } catch (Exception ex) {
            // On failure the caller gets the exception message instead of JSON, and
            // Throwable.getMessage may return null.
            return ex.getMessage();
        }
    }
}

/*
 * Lazily builds one Gson on the first getInstance call and reuses it afterwards. It is configured
 * with lower-case-with-underscores field naming and a Date adapter, and Convert.formatJson writes
 * through it.
 */
package jalvero.sdk.lib.gson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.util.Date;

public class JsonConvertor {
    private JsonConvertor() {
    }

    private static Gson gson;

    public static Gson getInstance() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gson;
    }
}

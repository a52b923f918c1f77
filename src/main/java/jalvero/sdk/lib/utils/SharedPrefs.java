/*
 * The SDK's key-value store, one SharedPreferences file for the whole app. get and put handle
 * Strings and boxed primitives, choosing the type from the value (for get, from the default).
 * putObject stores a Serializable as Base64 of its Java serialization, and null removes the key;
 * getObject reads it back, or returns null when the key is absent or unreadable.
 */
package jalvero.sdk.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPrefs {

    /**
     * Every method here opens this one private file, so keys written by put and by putObject share
     * a single namespace.
     */
    private static final String FILE_NAME = "gy_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Anything other than Integer, Boolean, Float or Long is stored as its toString. A Double 1.5,
     * for example, becomes the String "1.5" and must be read back with a String default. A null
     * value is passed to putString as null.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a get
        // right after put already sees the new value.
        editor.apply();
    }

    /**
     * The default's runtime type picks the getter, so the default must match the stored type. A
     * key stored by put(…, 5) and read with default 0L makes getLong throw ClassCastException.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String or null default reads the key as a String. With a null default, an absent key
        // comes back as null.
        return sp.getString(key, (String) defaultValue);
    }

    public static void putObject(Context context, String key, Serializable object) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Removing rather than storing means a later getObject on this key finds nothing and
        // returns null.
        if (object == null) {
            editor.remove(key);
        } else {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(object);
                // Closing flushes the object stream first, so toByteArray holds the whole
                // serialized form.
                out.close();
                // NO_WRAP keeps the Base64 on one line; getObject decodes it with the same flag.
                editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                Logger.log("SharedPrefs putObject " + key + ": " + e);
                // Returning before apply means that, when serialization fails (for instance on a
                // field that is not Serializable), the previous value under the key is kept.
                return;
            }
        }
        editor.apply();
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String data = prefs(context).getString(key, null);
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            // A stored object of another class makes cast throw; the catch turns that into null,
            // so a type mismatch looks the same as a missing key.
            return clazz.cast(object);
        } catch (Exception e) {
            Logger.log("SharedPrefs getObject " + key + ": " + e);
            return null;
        }
    }
}

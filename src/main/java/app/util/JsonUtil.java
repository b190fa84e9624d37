/*
 * Serializes objects to JSON through one shared default Gson instance created when the class
 * loads.
 */
package app.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static String toJson(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        }
        return null;
    }
}

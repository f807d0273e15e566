package app.measure;

import java.util.Iterator;

import org.json.JSONObject;

/** Builds the geometry JSON of the view-state tree. */
public final class StateJson {

    /**
     * put with int values cannot fail for these fixed keys, so the frame is always returned with
     * all four entries.
     */
    public static JSONObject frame(int x, int y, int width, int height) {
        JSONObject json = new JSONObject();
        try {
            json.put("x", x);
            json.put("y", y);
            json.put("width", width);
            json.put("height", height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Copies every key of info into json, overwriting the ones json already has.
     */
    public static void putInfo(JSONObject json, JSONObject info) {
        // A failure stops the loop; keys copied before it stay in json.
        try {
            for (Iterator<String> keys = info.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are stored as returned by get, so nested objects are shared by both.
                json.put(key, info.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

// Part of the shop server replacement.
package shopserver;

import java.util.Map;

/** The form or query parameters of one request. */
public class Req {

    private final Map<String, String> params;

    public Req(Map<String, String> params) {
        this.params = params;
    }

    /** The value, or "" when absent. */
    public String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(str(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The logged-in user's id as the app sends it; "0" means nobody. */
    public String user(String name) {
        String id = str(name);
        return id.isEmpty() ? "0" : id;
    }
}

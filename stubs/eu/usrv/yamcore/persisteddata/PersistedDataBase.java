// Stand-in for YAMCore: persisted key-value data.
package eu.usrv.yamcore.persisteddata;

import java.util.HashMap;
import java.util.Map;

public class PersistedDataBase {

    private final Map<String, String> values = new HashMap<>();

    public int getValueAsInt(String key, int fallback) {
        String value = values.get(key);
        return value == null ? fallback : Integer.parseInt(value);
    }

    public void setValue(String key, int value) {
        values.put(key, Integer.toString(value));
    }
}

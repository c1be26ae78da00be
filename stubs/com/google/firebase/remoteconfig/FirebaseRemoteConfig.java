// Stand-in for Firebase Remote Config (Google's servers can't be reached here): holds the values
// that a test or the start puts in; a missing key reads as 0 or "".
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Puts a value in, as the remote console would; null removes it. */
    public void put(String key, String value) {
        if (value == null)
            values.remove(key);
        else
            values.put(key, value);
    }

    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

// Stand-in for Firebase Realtime Database (Google's servers can't be reached here): a path in the
// in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    public void setValue(Object value) {
        if (value == null)
            database.values.remove(path);
        else
            database.values.put(path, value);
    }

    /** Reads back what is kept under this path, or null. */
    public Object getValue() {
        return database.values.get(path);
    }
}

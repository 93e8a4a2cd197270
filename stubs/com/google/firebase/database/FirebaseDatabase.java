// Small in-process replacement for Firebase Realtime Database (not served here): a tree of values by path.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** Guards root. */
    static final Object LOCK = new Object();
    /** The whole tree, one per process; null when empty. Nodes are Gson JsonObjects / primitives. */
    static JsonElement root;

    private FirebaseDatabase() {
    }

    /** Works without FirebaseApp.initializeApp. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** getReference("") addresses the root; setValue(null) on it clears everything. */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(DatabaseReference.split(new String[0], path));
    }
}

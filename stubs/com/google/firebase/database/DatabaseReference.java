// Small in-process replacement for Firebase Realtime Database (not served here): a tree of values by path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    static final Gson GSON = new Gson();

    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** Appends the segments of path (split on "/", empty segments ignored). */
    static String[] split(String[] base, String path) {
        List<String> out = new ArrayList<>(Arrays.asList(base));
        for (String part : (path == null ? "" : path).split("/")) {
            if (!part.isEmpty()) {
                out.add(part);
            }
        }
        return out.toArray(new String[0]);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(split(path, pathString));
    }

    /** Replaces the node here with value's Gson tree; null (or an empty object) removes it. */
    public void setValue(Object value) {
        JsonElement tree = value == null ? null : prune(GSON.toJsonTree(value));
        synchronized (FirebaseDatabase.LOCK) {
            FirebaseDatabase.root = put(FirebaseDatabase.root, 0, tree);
        }
    }

    /** Delivers the current value here once, later, on the main looper. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(read());
            }
        });
    }

    /** A copy of the node here right now (null value when missing). */
    DataSnapshot read() {
        synchronized (FirebaseDatabase.LOCK) {
            JsonElement node = FirebaseDatabase.root;
            for (int i = 0; i < path.length && node != null; i++) {
                node = node.isJsonObject() ? node.getAsJsonObject().get(path[i]) : null;
            }
            return new DataSnapshot(node == null ? null : node.deepCopy());
        }
    }

    private JsonElement put(JsonElement node, int i, JsonElement value) {
        if (i == path.length) {
            return value;
        }
        JsonObject obj;
        if (node != null && node.isJsonObject()) {
            obj = node.getAsJsonObject();
        } else if (value == null) {
            return node; // nothing to remove below a leaf or a missing node
        } else {
            obj = new JsonObject();
        }
        JsonElement child = put(obj.get(path[i]), i + 1, value);
        if (child == null) {
            obj.remove(path[i]);
        } else {
            obj.add(path[i], child);
        }
        return obj.size() == 0 ? null : obj;
    }

    /** Drops JSON nulls and empty objects, as the database keeps no empty nodes. */
    private static JsonElement prune(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonObject()) {
            return e;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            JsonElement child = prune(entry.getValue());
            if (child != null) {
                out.add(entry.getKey(), child);
            }
        }
        return out.size() == 0 ? null : out;
    }
}

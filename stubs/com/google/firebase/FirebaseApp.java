// Small in-process replacement for Firebase Realtime Database (not served here): app handle only.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    private FirebaseApp() {
    }

    /** Nothing to configure: the database lives in this process. */
    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}

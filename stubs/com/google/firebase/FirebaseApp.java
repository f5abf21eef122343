// Stand-in for the Firebase SDK (not served here): app start-up. It connects to nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    /**
     * The context is ignored here, while the SDK reads the app's Firebase options and returns null
     * when none are configured.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}

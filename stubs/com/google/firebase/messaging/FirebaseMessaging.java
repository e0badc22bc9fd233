// Stand-in for Firebase Cloud Messaging (not served here): getToken answers a play-services Task
// with a token generated once per process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public final class FirebaseMessaging {
    private static final String TOKEN_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {}

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Unlike FCM, which keeps a device's token across app restarts, this token is never stored.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = newToken();
        }
        return Tasks.forResult(token);
    }

    private static String newToken() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(163);
        for (int i = 0; i < 22; i++) {
            sb.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        sb.append(':');
        for (int i = 0; i < 140; i++) {
            sb.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        return sb.toString();
    }
}

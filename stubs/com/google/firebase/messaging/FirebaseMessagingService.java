// Stand-in for Firebase Cloud Messaging (not served here): the service an app extends to hear
// messages and new tokens. Nothing delivers messages here; a test calls onMessageReceived itself
// with a RemoteMessage made by RemoteMessage.Builder.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Turns each incoming Firebase Cloud Messaging message that carries a notification payload into a
 * system notification that opens SplashActivity when tapped. Data-only messages are ignored. Every
 * notification is posted with the fixed ID 8563, so a new message replaces the one already shown
 * instead of adding another. The title is a fixed string, and only the body comes from the
 * message.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import drawing.trace.sketch.draw.anything.R;

import java.util.Objects;

public class FireMsgService  extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // A data-only message has no notification to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes any activities above an existing SplashActivity in the task instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent mPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 (S) a PendingIntent must declare its mutability, and this branch
            // makes it mutable.
            mPendingIntent = PendingIntent.getActivity(this, 8563, intent, PendingIntent.FLAG_MUTABLE);
        } else {
            // Before Android 12, FLAG_ONE_SHOT lets this PendingIntent be sent only once.
            mPendingIntent = PendingIntent.getActivity(this, 8563, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        // From Android 8 (O) a notification is posted only on an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel("fcm_default", getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, (String) null);
        // This ID must match the channel created just above. Android versions before 8 ignore the
        // channel ID.
        mBuilder.setChannelId("fcm_default");
        mBuilder.setSmallIcon(R.drawable.icon128);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon128));
        mBuilder.setContentTitle("AI Drawing : Trace & Sketch");
        // requireNonNull cannot fail here, because a message without a notification payload has
        // already returned.
        mBuilder.setContentText(Objects.requireNonNull(remoteMessage.getNotification()).getBody());
        // Auto-cancel removes the notification once the user taps it.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(mPendingIntent);
        ((NotificationManager) Objects.requireNonNull(getSystemService(Context.NOTIFICATION_SERVICE))).notify(8563, mBuilder.build());
    }
}

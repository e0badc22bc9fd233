/*
 * Loops the subscription screen's video: each time the MediaPlayer reports completion, it calls
 * the activity's playVideo again.
 */
package app.ui3;

import android.media.MediaPlayer;

import drawing.trace.sketch.draw.anything.SubscriptionActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SubscriptionActivity activity;

    public VideoCompletionListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer m) {
        activity.playVideo();
    }
}

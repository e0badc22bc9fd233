/*
 * Handles two actions on the share screen. Code 0 shares the image at activity.filePath as a
 * FileProvider content URI through a chooser; any other code calls the activity's onBackPressed.
 */
package app.ui3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import drawing.trace.sketch.draw.anything.ShareActivity;

import java.io.File;

public final class ShareImageClickListener implements View.OnClickListener {

    public final int clickAction;
    public final ShareActivity activity;

    public ShareImageClickListener(ShareActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.clickAction) {
            case 0: {
                File originalFile = new File(activity.filePath);

                try {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    // The read grant lets the receiving app open the content URI without any
                    // access to the underlying file path.
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // The package name is used as the provider authority, so a FileProvider with
                    // that authority must be declared. getUriForFile throws
                    // IllegalArgumentException for a file outside the provider's configured paths.
                    Uri imageUri = FileProvider.getUriForFile(
                            activity.getApplicationContext(),
                            activity.getPackageName(),
                            originalFile
                    );
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/*");
                    activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            default:
                this.activity.onBackPressed();
                break;
        }
    }

}

/*
 * Routes taps on the settings screen by clickAction. Code 0 opens saved creations, with an
 * analytics log, but only for premium users; others see the premium dialog. The other codes open
 * the language, how-to and purchase screens, share the app as text, show a rate-us dialog or open
 * an email chooser, and any code above 7 opens a web page. The rating dialog shares a one-element
 * finalRating array between the five star listeners and the submit listener, so a star tap changes
 * the value the submit listener holds.
 */
package app.ui3;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import device.DeviceUtil;
import app.util.ConnectivityUtil;
import app.ui2.DialogDismissClickListener;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.HowToUseActivity;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;
import drawing.trace.sketch.draw.anything.ChangeLanguageActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;
import drawing.trace.sketch.draw.anything.MyCreationActivity;
import drawing.trace.sketch.draw.anything.R;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class MoreSettingClickListener implements View.OnClickListener {

    public final int clickAction;
    public final MoreSettingActivity activity;

    public MoreSettingClickListener(MoreSettingActivity activity, int clickAction) {
        this.clickAction = clickAction;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    switch (this.clickAction) {
        case 0: {
            Bundle bundle=new Bundle();
            // The clicked view's id is logged before the premium check, so the event is recorded
            // whether or not the screen opens.
            bundle.putInt("SketchHomeSavedPhotoBtnclickId",v.getId());
            this.activity.analytics.logEvent("SketchHomeSavedPhotoBtnclick", bundle);
            if (this.activity.lifecycleHelper.isPremium()){
                Intent intent = new Intent(this.activity.getApplicationContext(), MyCreationActivity.class);
                intent.addFlags(67108864);
                this.activity.startActivity(intent);
            }
            else {
                this.activity.lifecycleHelper.showPremiumDialog();
            }
            break;
        }
        case 1: {
            Intent intent = new Intent(this.activity.getApplicationContext(), ChangeLanguageActivity.class);
            intent.addFlags(67108864);
            this.activity.startActivity(intent);
            break;
        }
        case 2: {
            Intent intent = new Intent(this.activity.getApplicationContext(), HowToUseActivity.class);
            intent.addFlags(67108864);
            this.activity.startActivity(intent);
            break;
        }
        case 3: {
            Intent intent = new Intent(this.activity.getApplicationContext(), InAppPurchaseActivity.class);
            intent.addFlags(67108864);
            this.activity.startActivity(intent);
            break;
        }
        case 4: {
            Intent intent = new Intent(this.activity.getApplicationContext(), InAppPurchaseActivity.class);
            intent.addFlags(67108864);
            this.activity.startActivity(intent);
            break;
        }
        case 5: {
            if (ConnectivityUtil.isNetworkAvailable(this.activity)) {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                // The shared text ends with a store link built from getPackageName(), so it
                // follows whatever package id is installed.
                intent.putExtra("android.intent.extra.TEXT", "Hi! I'm using a AI Drawing : Trace & Sketch Application. Check it out:http://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
                intent.addFlags(67108864);
                this.activity.startActivity(Intent.createChooser(intent, "Share with Friends"));
            } else {
                // Shown only when the connectivity check fails; in that case no share chooser is
                // started.
                Toast toast = Toast.makeText(this.activity.getApplicationContext(), R.string.no_internet_connection, 0);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
            break;
        }
        case 6: {
            Dialog dialog = new Dialog(this.activity);
            dialog.setContentView(R.layout.dialog_rate_us);
            if (!DeviceUtil.isTablet(this.activity)) {
                // On non-tablets the window layout is replaced; tablets keep the dialog's default
                // size. requireNonNull throws if the dialog has no window.
                Objects.requireNonNull(dialog.getWindow()).setLayout(-1, -2);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCancelable(false);
            dialog.show();
            // A one-element array acts as a mutable cell that every listener created below holds
            // by reference. It starts at 0 until a star listener writes to it.
            int[] finalRating = {0};

            EditText etFeedback = dialog.findViewById(R.id.etFeedback);
            TextView btnRateNow = dialog.findViewById(R.id.btnRateNow);
            TextView tvRateTitle = dialog.findViewById(R.id.tvRateTitle);
            TextView tvRateSubTitle = dialog.findViewById(R.id.tvRateSubTitle);
            ImageView ivClose = dialog.findViewById(R.id.ivClose);
            ImageView ivEmojiIcon = dialog.findViewById(R.id.ivEmojiIcon);
            // The order matters: each star's index i passed to its RatingClickListener is its
            // position here, from 0 for ivRate1 to 4 for ivRate5.
            List<ImageView> stars = Arrays.asList(
                    dialog.findViewById(R.id.ivRate1),
                    dialog.findViewById(R.id.ivRate2),
                    dialog.findViewById(R.id.ivRate3),
                    dialog.findViewById(R.id.ivRate4),
                    dialog.findViewById(R.id.ivRate5)
            );

            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.dialog_center);
            dialog.findViewById(R.id.root).startAnimation(animation);

            for (int i = 0; i < stars.size(); i++) {
                stars.get(i).setOnClickListener(new RatingClickListener(this.activity, finalRating, i, etFeedback,
                        btnRateNow, tvRateSubTitle, tvRateTitle, ivEmojiIcon, stars, 1));
            }
            // setCancelable(false) means back presses and outside taps do not close this dialog,
            // so the close icon's listener is what dismisses it.
            ivClose.setOnClickListener(new DialogDismissClickListener(dialog, 4));
            btnRateNow
                    .setOnClickListener(new FeedbackClickListener(this.activity, finalRating, etFeedback, dialog, 1));
            break;
        }
        case 7: {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("message/rfc822");
                intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@studio.example"});
                intent.putExtra("android.intent.extra.SUBJECT", "");
                intent.putExtra("android.intent.extra.TEXT", "");
                // If no activity can handle the chooser, the exception is swallowed and the tap
                // has no visible effect.
                try {
                    this.activity.startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException e) {

                }
                break;
        }
        default:
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/privacypolicy"));
            // resolveActivity returns null when no installed app can view the URL. Checking first
            // avoids an ActivityNotFoundException and shows a toast instead.
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(intent);
            } else {
                Toast.makeText(this.activity, "No Browser Found.", Toast.LENGTH_SHORT).show();
            }
            break;
       }
    }

}

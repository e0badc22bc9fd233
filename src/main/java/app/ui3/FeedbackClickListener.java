/*
 * Handles the action button of a rating dialog shown from MainActivity (mode 0) or
 * MoreSettingActivity (any other mode). The two branches do the same work and differ only in how
 * the host is cast. The rating is read from ratingHolder[0] at click time, so the button acts on
 * the most recent rating written there. Ratings above 3 open the app's store listing and lower
 * ones send the typed text by email. Each path checks network availability first and shows a
 * message when offline.
 */
package app.ui3;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.MoreSettingActivity;
import drawing.trace.sketch.draw.anything.R;

import app.util.ConnectivityUtil;

public final class FeedbackClickListener implements View.OnClickListener {
    public final int mode;
    public final BaseActivity host;
    public final int[] ratingHolder;
    public final EditText feedbackInput;
    /**
     * The dialog is dismissed once the store opens or a mail chooser is started. It stays open on
     * empty text or when there is no network.
     */
    public final Dialog dialog;

    // ratings up to 3 send feedback by mail, higher ones open the store page
    final public void onClick(View view) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if mode 0 is paired with a host that is not a
                // MainActivity.
                Context context = (MainActivity) this.host;
                context.getClass();
                if (this.ratingHolder[0] > 3) {
                    if (!ConnectivityUtil.isNetworkAvailable(context)) {
                        ConnectivityUtil.showMessage(context, context.getString(R.string.please_turn_on_internet));
                    } else {
                        this.dialog.dismiss();
                        Intent storeIntent = new Intent("android.intent.action.VIEW");
                        storeIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                        storeIntent.addFlags(335544320);
                        try {
                            // If no app handles the market scheme, the ActivityNotFoundException
                            // falls back to the same listing opened as a web link.
                            context.startActivity(storeIntent);
                        } catch (ActivityNotFoundException unused) {
                            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                } else {
                    String feedback = this.feedbackInput.getText().toString().trim();
                    // The text is trimmed first, so empty or whitespace-only text is rejected with
                    // an error on the input and the dialog stays open.
                    if (feedback.isEmpty()) {
                        this.feedbackInput.setError(context.getString(R.string.please_enter_feedback));
                        return;
                    } else if (ConnectivityUtil.isNetworkAvailable(context)) {
                        String subject = "Feedback " + context.getString(R.string.app_name);
                        // The mailto selector limits the chooser to email apps, while the SEND
                        // intent carries the address, subject and trimmed text.
                        Intent mailSelector = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                        Intent mailIntent = new Intent("android.intent.action.SEND");
                        mailIntent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                        mailIntent.putExtra("android.intent.extra.SUBJECT", subject);
                        mailIntent.putExtra("android.intent.extra.TEXT", feedback);
                        mailIntent.setSelector(mailSelector);
                        try {
                            context.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                        this.dialog.dismiss();
                    } else {
                        ConnectivityUtil.showMessage(context, context.getString(R.string.please_turn_on_internet));
                    }
                }
                return;
            default:
                // Same steps as mode 0 for a MoreSettingActivity host. The cast throws for any
                // other host type.
                Context context2 = (MoreSettingActivity) this.host;
                context2.getClass();
                if (this.ratingHolder[0] > 3) {
                    if (!ConnectivityUtil.isNetworkAvailable(context2)) {
                        ConnectivityUtil.showMessage(context2, context2.getString(R.string.please_turn_on_internet));
                    } else {
                        this.dialog.dismiss();
                        Intent storeIntent2 = new Intent("android.intent.action.VIEW");
                        storeIntent2.setData(Uri.parse("market://details?id=" + context2.getPackageName()));
                        storeIntent2.addFlags(335544320);
                        try {
                            context2.startActivity(storeIntent2);
                        } catch (ActivityNotFoundException unused2) {
                            context2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + context2.getPackageName())));
                        }
                    }
                } else {
                    String feedback2 = this.feedbackInput.getText().toString().trim();
                    if (feedback2.isEmpty()) {
                        this.feedbackInput.setError(context2.getString(R.string.please_enter_feedback));
                        return;
                    } else if (ConnectivityUtil.isNetworkAvailable(context2)) {
                        String subject2 = "Feedback " + context2.getString(R.string.app_name);
                        Intent mailSelector2 = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
                        Intent mailIntent2 = new Intent("android.intent.action.SEND");
                        mailIntent2.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                        mailIntent2.putExtra("android.intent.extra.SUBJECT", subject2);
                        mailIntent2.putExtra("android.intent.extra.TEXT", feedback2);
                        mailIntent2.setSelector(mailSelector2);
                        try {
                            context2.startActivity(Intent.createChooser(mailIntent2, "Send mail..."));
                        } catch (ActivityNotFoundException e2) {
                            e2.printStackTrace();
                        }
                        this.dialog.dismiss();
                    } else {
                        ConnectivityUtil.showMessage(context2, context2.getString(R.string.please_turn_on_internet));
                    }
                }
                return;
        }
    }

    /**
     * The int[] is kept by reference, so clicks see the rating most recently
     * written into it.
     */
    public FeedbackClickListener(BaseActivity host, int[] ratingHolder, EditText feedbackInput, Dialog dialog, int mode) {
        this.mode = mode;
        this.host = host;
        this.ratingHolder = ratingHolder;
        this.feedbackInput = feedbackInput;
        this.dialog = dialog;
    }
}

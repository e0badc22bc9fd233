/*
 * Turns the report dialog's text into an email: on submit it closes the dialog and opens a chooser
 * for a send intent with a fixed recipient, the subject Report Problem and the typed text as the
 * body.
 */
package app.ui3;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;

public final class ReportEmailClickListener implements View.OnClickListener {
    public final GenerateImageAIBased activity;
    public final Dialog dialog;
    public final EditText reportText;

    public ReportEmailClickListener(GenerateImageAIBased activity, Dialog dialog, EditText reportText) {
        this.activity = activity;
        this.dialog = dialog;
        this.reportText = reportText;
    }

    @Override
    public final void onClick(View view) {
        // Dismissed first, so the dialog closes even when no app can send the mail.
        dialog.dismiss();

        String[] emails = new String[]{"feedback@mail.example"};

        Intent emailIntent = new Intent("android.intent.action.SEND");
        Uri emailUri = Uri.parse("mailto:");
        emailIntent.setData(emailUri);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra("android.intent.extra.EMAIL", emails);
        emailIntent.putExtra("android.intent.extra.SUBJECT", "Report Problem");

        String emailBody = reportText.getText().toString();
        emailIntent.putExtra("android.intent.extra.TEXT", emailBody);

        try {
            // If no app can handle the chooser, the exception is swallowed and the user sees no
            // message.
            Intent chooser = Intent.createChooser(emailIntent, "Send mail...");
            activity.startActivity(chooser);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

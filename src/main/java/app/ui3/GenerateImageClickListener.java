/*
 * Handles clicks on the AI image screen according to a mode fixed at construction: 0 starts a
 * generation, 1 fills the prompt with a random sample, 2 saves the generated bitmap, and any other
 * value opens a problem-report dialog. Mode 0 checks the request in order (usage limit, non-empty
 * prompt, network). It then opens the loading dialog, binds that dialog's views into fields of the
 * activity and passes the work to ImageGenerationRunnable on the activity's worker executor. That
 * runnable's main-thread steps later read the views bound here and the reset lastPrompt.
 */
package app.ui3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.R;

import app.util.ConnectivityUtil;
import app.core.DialogDismissListener;

import java.util.Random;

public final class GenerateImageClickListener implements View.OnClickListener {
    /**
     * Set by the creator; it decides which onClick branch runs.
     */
    public final int mode;
    public final GenerateImageAIBased activity;

    public GenerateImageClickListener(GenerateImageAIBased activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                GenerateImageAIBased activityRef = activity;
                View currentFocusView;

                // Hide soft keyboard
                currentFocusView = activityRef.getCurrentFocus();
                // Skipped when no view has focus; the hide request uses the window token of the
                // clicked view with flags 0.
                if (currentFocusView != null) {
                    Object inputServiceObj;
                    InputMethodManager inputManager;
                    IBinder windowToken;
                    inputServiceObj = activityRef.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager = (InputMethodManager) inputServiceObj;
                    windowToken = view.getWindowToken();
                    inputManager.hideSoftInputFromWindow(windowToken, 0);
                }

                // Check if limit reached
                if (activityRef.generationCount == 50) {
                    Context context = activityRef;
                    int messageId = R.string.ai_limit_exceeded;
                    Toast.makeText(context, messageId, 0).show();
                    return;
                }

                // Trimmed, so a prompt of only spaces counts as empty; a toast duration of 0 is
                // Toast.LENGTH_SHORT.
                String promptText = activityRef.promptEditText.getText().toString().trim();

                // Check if prompt is empty
                if (promptText.isEmpty()) {
                    Toast.makeText(activityRef.getApplicationContext(), R.string.enter_prompt, 0).show();
                    return;
                }

                // Check network availability
                boolean isConnected;
                // Checked last, so an offline user still sees the limit and empty-prompt messages
                // first.
                isConnected = ConnectivityUtil.isNetworkAvailable(activityRef);
                if (isConnected) {
                    // Show loading dialog
                    activityRef.loadingDialog = new Dialog(activityRef);
                    activityRef.loadingDialog.setContentView(R.layout.dialog_image_generate);
                    // A transparent window background means only the layout's own drawing shows.
                    activityRef.loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    activityRef.loadingDialog.show();

                    activityRef.loadingBar = activityRef.loadingDialog.findViewById(R.id.pbGI);
                    activityRef.secondaryProgressBar = activityRef.loadingDialog.findViewById(R.id.pbLI);
                    activityRef.progressBar = activityRef.loadingDialog.findViewById(R.id.indeterminate_horizontal_progress);
                    activityRef.inspirationImage = activityRef.loadingDialog.findViewById(R.id.ivGI);
                    activityRef.placeholderImage = activityRef.loadingDialog.findViewById(R.id.ivLI);
                    activityRef.loadingLayout = activityRef.loadingDialog.findViewById(R.id.llProgress);
                    // The progress layout stays hidden until ImageGenerationRunnable mode 1 has an
                    // image URL and makes it visible.
                    activityRef.loadingLayout.setVisibility(View.GONE);

                    activityRef.inspirationText = activityRef.loadingDialog.findViewById(R.id.LoadingImage);
                    activityRef.loadingBar.setVisibility(View.VISIBLE);
                    activityRef.secondaryProgressBar.setVisibility(View.VISIBLE);
                    activityRef.inspirationImage.setVisibility(View.GONE);
                    activityRef.placeholderImage.setVisibility(View.GONE);
                    // Cleared before the request, so ImageGenerationRunnable mode 1 reads an empty
                    // value as no image URL; only a response carrying a URL sets it again. The
                    // request itself then runs off the main thread on workerExecutor.
                    activityRef.lastPrompt = "";

                    // Execute background task
                    activityRef.workerExecutor.execute(new ImageGenerationRunnable(activityRef, 0));
                } else {
                    // No internet message
                    String errorMsg;
                    errorMsg = activityRef.getString(R.string.no_internet_connection);
                    ConnectivityUtil.showMessage(activityRef, errorMsg);
                }
                return;
            }

            case 1: {
                // Clear prompt text
                activity.promptEditText.setText("");

                // Get random prompt
                TextView tv = activity.promptEditText;
                int idx;
                Random random;
                random = new Random();
                // nextInt(12) gives 0 to 11, so idx runs from 1 to 12; samplePrompts must hold at
                // least 13 entries or this throws ArrayIndexOutOfBoundsException.
                idx = random.nextInt(12) + 1;
                String selectedPrompt = activity.samplePrompts[idx];
                tv.setText(selectedPrompt);
                return;
            }

            case 2: {
                // Saving needs a generated bitmap; without one the user is told to generate an
                // image first.
                if (activity.generatedBitmap != null) {
                    if (activity.lifecycleHelper.isStorageGranted()) {
                        // Mode 1 falls into SaveImageTask's default branch, which writes this
                        // activity's generatedBitmap; new String[0] is an empty argument array.
                        new SaveImageTask(activity, 1).execute(new String[0]);
                    } else {
                        // This branch only asks for permission and starts no save.
                        activity.lifecycleHelper.requestStoragePermission();
                    }
                } else {
                    Toast.makeText(activity, R.string.enter_prompt_and_generate_image_first, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default: {
                // Any other mode opens a report dialog, and touches outside that dialog do not
                // close it.
                Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.dialog_report);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setCanceledOnTouchOutside(false);

                MaterialButton cancelButton = dialog.findViewById(R.id.btnCancle);
                MaterialButton submitButton = dialog.findViewById(R.id.btnSubmit);
                EditText reportText = dialog.findViewById(R.id.edReport);

                // Submit hands the dialog and the text field to ReportEmailClickListener, which
                // closes the dialog and builds the email.
                submitButton.setOnClickListener(new ReportEmailClickListener(activity, dialog, reportText));
                cancelButton.setOnClickListener(new DialogDismissListener(dialog, 3));

                // If showing the dialog throws, the dialog is dismissed and the exception is not
                // reported any further.
                try {
                    dialog.show();
                } catch (Exception e) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}

/*
 * Writes a bitmap to a PNG file in the background and then opens the share screen with its path.
 * Mode 0 saves DrawingPadActivity's drawingBitmap into the CopySketch_Drawing folder. Any other
 * mode saves GenerateImageAIBased's generatedBitmap into CopySketch_AIGenerated, so the host
 * passed in must be the matching activity. onPreExecute shows a progress dialog on the host, and
 * doInBackground writes the file and asks the media scanner to index it. onPostExecute closes the
 * dialog and then either deletes an empty file or starts ShareActivity and finishes the host.
 * outputFile carries the path from the background step to the main-thread step.
 */
package app.ui3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.widget.Toast;

import drawing.trace.sketch.draw.anything.DrawingPadActivity;
import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.ShareActivity;

import app.util.SaveFolders;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class SaveImageTask extends AsyncTask {
    public final int mode;
    /**
     * Typed as BaseActivity and cast for each mode; a host of the wrong type throws
     * ClassCastException.
     */
    public final BaseActivity host;
    /**
     * Set in doInBackground before any write, so onPostExecute can read it even when writing
     * failed.
     */
    public File outputFile;

    public SaveImageTask(BaseActivity host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                String directory = SaveFolders.getDirectory("CopySketch_Drawing");
                DrawingPadActivity activity = (DrawingPadActivity) host;
                Locale locale = Locale.getDefault();
                // The pattern MMddhhmmss gives ten digits (month, day, hour on a 12-hour clock,
                // minutes, seconds) with no year or AM/PM; a file that already has the name is
                // overwritten, because FileOutputStream truncates it.
                String fileName = new SimpleDateFormat("MMddhhmmss", locale).format(new Date());
                String filePath = directory + "/" + "Sketch_" + fileName + ".png";
                outputFile = new File(filePath);
                try {
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }

                    FileOutputStream fileStream = new FileOutputStream(outputFile);
                    Bitmap bitmap = ((DrawingPadActivity) host).drawingBitmap;
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                    fileStream.close();
                    // The scan makes the new file visible to gallery apps; its completion callback
                    // is null, so nothing waits for it.
                    MediaScannerConnection.scanFile(((DrawingPadActivity) host).getApplicationContext(), new String[]{outputFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                } catch (Exception e) {
                    // A failure is only logged. The task still returns "" and onPostExecute still
                    // runs; it opens ShareActivity only when outputFile holds the written image.
                    e.printStackTrace();
                }
                return "";
            }
            default:
                // Same steps as mode 0 with the AI folder, prefix and bitmap; a null
                // generatedBitmap throws inside the try and leaves an empty file, which
                // onPostExecute deletes.
                String aiDirectory = SaveFolders.getDirectory("CopySketch_AIGenerated");
                GenerateImageAIBased generateScreen = (GenerateImageAIBased) host;
                final Locale locale2 = Locale.getDefault();

                // Generate timestamp using current time
                String timeStamp = new SimpleDateFormat("MMddhhmmss", locale2).format(new Date());

                // Build file path
                String filePath = (aiDirectory + "/") + "AIGenerated_" + timeStamp + ".png";
                outputFile = new File(filePath);
                try {
                    if (!outputFile.exists()) {
                        outputFile.createNewFile();
                    }

                    FileOutputStream fileStream = new FileOutputStream(outputFile);
                    Bitmap generated = generateScreen.generatedBitmap;
                    generated.compress(Bitmap.CompressFormat.PNG, 100, fileStream);
                    fileStream.close();
                    MediaScannerConnection.scanFile(generateScreen.getApplicationContext(), new String[]{outputFile.getAbsolutePath()}, new String[]{"image/png"}, null);
                    return "";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
        }
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                super.onPreExecute();
                // Mode 0 builds its dialog once and reuses it on later saves; the other mode
                // creates a new dialog each time.
                if (((DrawingPadActivity) host).progressDialog == null) {
                    ((DrawingPadActivity) host).progressDialog = new ProgressDialog((DrawingPadActivity) host);
                    ((DrawingPadActivity) host).progressDialog.setTitle("Create Image");
                    ((DrawingPadActivity) host).progressDialog.setMessage("Please wait...");
                    ((DrawingPadActivity) host).progressDialog.setCancelable(false);
                }
                ((DrawingPadActivity) host).progressDialog.show();
                break;
            default:
                // As in mode 0, the dialog is not cancelable, so the user cannot close it while
                // the file is written.
                super.onPreExecute();
                ((GenerateImageAIBased) host).progressDialog = new ProgressDialog((GenerateImageAIBased) host);
                ((GenerateImageAIBased) host).progressDialog.setTitle("Create Image");
                ((GenerateImageAIBased) host).progressDialog.setMessage("Please wait...");
                ((GenerateImageAIBased) host).progressDialog.setCancelable(false);
                ((GenerateImageAIBased) host).progressDialog.show();
                break;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        // doInBackground always returns an empty string; the outcome is judged from outputFile,
        // not from this value.
        String result = (String) obj;
        switch (mode) {
            case 0: {
                BaseActivity currentHost = host;
                super.onPostExecute(result);
                DrawingPadActivity context = (DrawingPadActivity) currentHost;
                // A destroyed activity gets no dialog dismissal, toast or share screen, and the
                // file is left as written, even if empty.
                if (!context.isDestroyed()) {
                    Dialog dialog = ((DrawingPadActivity) host).progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        ((DrawingPadActivity) host).progressDialog.dismiss();
                    }
                    // File.length is 0 both for an empty file and for a missing one, so a failed
                    // write and a failed createNewFile both end here with the not-saved toast.
                    if (outputFile.length() == 0) {
                        outputFile.delete();
                        Toast.makeText(context, R.string.not_saved, Toast.LENGTH_LONG).show();
                        break;
                    }
                    // The share screen gets the absolute path under the key filePath, and the
                    // drawing screen is finished after it starts.
                    Intent shareIntent = new Intent(context.getApplicationContext(), ShareActivity.class);
                    shareIntent.putExtra("filePath", outputFile.getAbsolutePath());
                    ((DrawingPadActivity) host).startActivity(shareIntent);
                    ((DrawingPadActivity) host).finish();
                    Toast.makeText(((DrawingPadActivity) host).getApplicationContext(), "Save", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                super.onPostExecute(result);
                GenerateImageAIBased activity = (GenerateImageAIBased) host;
                // Unlike mode 0, this branch has no isDestroyed check and relies on the dialog
                // created in onPreExecute.
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                if (outputFile.length() == 0) {
                    outputFile.delete();
                    Toast.makeText(activity, R.string.not_saved, Toast.LENGTH_LONG).show();
                    break;
                }
                Intent intent = new Intent(activity.getApplicationContext(), ShareActivity.class);
                intent.putExtra("filePath", outputFile.getAbsolutePath());
                activity.startActivity(intent);
                // As in mode 0, the host finishes after ShareActivity starts; the success toast
                // uses the saved string resource.
                activity.finish();
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.saved), Toast.LENGTH_LONG).show();
                break;
        }
    }
}

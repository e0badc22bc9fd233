/*
 * Runs the AI image request and its follow-up steps; a mode fixed at construction picks the step.
 * Mode 0 runs on the worker thread: it posts a JSON generation request with the trimmed prompt
 * through the activity's OkHttp client and, depending on the response, posts a new task to the
 * activity's main-thread handler. Mode 1 shows the image whose URL mode 0 left in
 * activity.lastPrompt, or reports that no image was found. Any other mode closes the loading
 * dialog with a timeout message. The steps pass results to each other through fields of the
 * activity.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.R;

import app.ui2.BitCodeDecoder;
import app.core.ImageDownloadProgressListener;
import app.image.ImageLoadingListener;
import app.task.CapturedBitmapUiTask;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageGenerationRunnable implements Runnable {
    public final int mode;
    public final GenerateImageAIBased activity;

    public ImageGenerationRunnable(GenerateImageAIBased activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Every outcome below is posted to this handler, because the view updates in modes
                // 1 and 2 must run on the main thread.
                Handler mainHandler = activity.mainHandler;

                try {
                    String responseString;
                    JSONObject jsonBody = new JSONObject();
                    // Asks for one 1024x1024 image; the prompt is read from the edit field at the
                    // moment the request is built.
                    jsonBody.put("model", "gpt-image-1");
                    jsonBody.put("prompt", activity.promptEditText.getText().toString().trim());
                    jsonBody.put("n", 1);
                    jsonBody.put("size", "1024x1024");

                    MediaType mediaType = MediaType.parse("application/json");
                    RequestBody requestBody = RequestBody.create(jsonBody.toString(), mediaType);

                    // The endpoint is the system property ai.image.api.url when it is set, and the
                    // default URL otherwise; the Authorization value is taken from BitCodeDecoder
                    // as it stands.
                    Request request = new Request.Builder()
                            .url(System.getProperty("ai.image.api.url", "https://api.openai.com/v1/images/generations"))
                            .post(requestBody)
                            .addHeader("Content-Type", "application/json")
                            .addHeader("Authorization", BitCodeDecoder.decodedText)
                            .build();

                    // This is a blocking call; network errors and timeouts throw and end in the
                    // catch, which posts mode 2.
                    Response response = activity.httpClient.newCall(request).execute();

                    int responseCode = response.code();
                    // A missing body becomes an empty string, which then fails JSON parsing and
                    // also leads to mode 2.
                    if (response.body() != null) {
                        responseString = response.body().string();
                    } else {
                        responseString = "";
                    }

                    Log.d("AI_IMAGE", "Code: " + responseCode);
                    Log.d("AI_IMAGE", "Response: " + responseString);

                    // Only status 200 counts as success; any other code is parsed as a JSON object
                    // carrying error.message.
                    if (responseCode == 200) {
                        // Success case
                        JSONObject jsonResponse = new JSONObject(responseString);
                        JSONArray dataArray = jsonResponse.getJSONArray("data");

                        // An empty data array, or an entry with neither url nor b64_json, posts
                        // mode 1 with lastPrompt still empty, and that shows the image-not-found
                        // toast.
                        if (dataArray.length() > 0) {
                            JSONObject imageData = dataArray.getJSONObject(0);

                            // A URL is preferred over inline data: it is stored in lastPrompt, and
                            // mode 1 loads it on the main thread.
                            if (imageData.has("url")) {
                                // If response contains URL
                                String imageUrl = imageData.getString("url");
                                activity.lastPrompt = imageUrl;
                                mainHandler.post(new ImageGenerationRunnable(activity, 1)); // Success: display image
                            } else if (imageData.has("b64_json")) {
                                // If response contains base64 encoded image
                                String b64Json = imageData.getString("b64_json");
                                // The base64 text is decoded to bytes and then to a bitmap;
                                // decodeByteArray returns null for bytes it cannot decode, and
                                // that null is passed on unchanged to CapturedBitmapUiTask.
                                byte[] imageBytes = android.util.Base64.decode(b64Json, android.util.Base64.DEFAULT);
                                Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);

                                mainHandler.post(new CapturedBitmapUiTask(activity, 8, bitmap));
                            } else {
                                // Neither URL nor image data present
                                mainHandler.post(new ImageGenerationRunnable(activity, 1));
                            }
                        } else {
                            // Response OK but no image data
                            mainHandler.post(new ImageGenerationRunnable(activity, 1));
                        }
                    } else {
                        // Error response from server
                        JSONObject errorObject = new JSONObject(responseString);
                        // A non-200 body that has no error.message throws here and ends in mode 2
                        // instead of posting this message.
                        JSONObject errorDetails = errorObject.getJSONObject("error");
                        String errorMessage = errorDetails.getString("message");
                        mainHandler.post(new CapturedBitmapUiTask(activity, 9, errorMessage));
                    }
                } catch (Exception ex) {
                    // Exception occurred during request
                    ex.printStackTrace();
                    // Every exception, including JSON parse errors, is reported to the user with
                    // the socket-timeout message.
                    mainHandler.post(new ImageGenerationRunnable(activity, 2));
                }
                return;
            }

            case 1: {
                // Runs on the main thread and hides the error text before either outcome.
                activity.errorText.setVisibility(View.GONE);

                // Empty means mode 0 found no URL, because GenerateImageClickListener clears this
                // field before each request.
                if (!activity.lastPrompt.isEmpty()) {
                    String imageUrl = activity.lastPrompt;

                    activity.loadingBar.setVisibility(View.GONE);
                    activity.inspirationImage.setVisibility(View.VISIBLE);
                    activity.resultImageView.setVisibility(View.VISIBLE);
                    // The loader then caches in memory and on disk and decodes in RGB_565, at two
                    // bytes per pixel, so a 1024x1024 result takes about 2 MB instead of 4 MB with
                    // ARGB_8888.
                    activity.loadingLayout.setVisibility(View.VISIBLE);

                    // Set display image options
                    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .considerExifParams(true)
                            .build();

                    // Display image
                    activity.imageLoader.displayImage(imageUrl, activity.resultImageView,
                            displayOptions,
                            new ImageLoadingListener(25, activity),
                            new ImageDownloadProgressListener(23, activity));
                } else {
                    // If image is not found
                    activity.dismissLoadingDialog();
                    // No URL: the loading dialog is closed and the user is told no image was
                    // found.
                    Toast.makeText(activity.getApplicationContext(),
                            R.string.image_not_found, Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default: {
                int initialCount = GenerateImageAIBased.initialCount;
                // Reached from mode 0's catch; this runs on the main thread and closes the loading
                // dialog before the long toast.
                activity.dismissLoadingDialog();
                Toast.makeText(activity.getApplicationContext(), R.string.socket_timeout_error, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
}

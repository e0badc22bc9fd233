/*
 * Applies a sketch effect to the image that ImagePickActivity left in its static cachedBitmap,
 * shows the result and saves it as a PNG. onCreate builds a SketchImage from that bitmap and
 * starts effect 2, and each effect card starts a new ChangeEffect with its number. ChangeEffect
 * stores its output in bmpResult, and SaveImage later writes that field to disk and opens
 * ShareActivity with the file path. Both tasks share one progress dialog, shown in onPreExecute
 * and dismissed in onPostExecute or onDestroy. A banner ad is added only when AdFreeChecker
 * reports that the user is not ad-free.
 */
package drawing.trace.sketch.draw.anything;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.devs.sketchimage.SketchImage;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.Util.DataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CreateSketchPhotoActivity extends AppCompatActivity {
    /**
     * Created on first use by showProgressDialog and reused by every later task.
     */
    public Dialog progressDialog;
    public RelativeLayout rl_adView;
    public ImageView imageView;
    public MaterialCardView cardEffect2, cardEffect3, cardEffect4, cardOriginal, cardEffect5, cardSave;
    public SketchImage sketchImage;

    /**
     * Last image chosen by ChangeEffect for types 1 to 5; it stays null until one of those
     * finishes, and SaveImage writes whatever it holds.
     */
    public Bitmap bmpResult;
    public AdFreeChecker prefManager;
    public FirebaseAnalytics mFirebaseAnalytics;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch_photo);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putInt("SketchOpenCreateSketchScreenId", 8);
        mFirebaseAnalytics.logEvent("SketchOpenCreateSketchScreen", bundle);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        prefManager = new AdFreeChecker(this);
        rl_adView = findViewById(R.id.rl_adView);
        if (!prefManager.isAdFree()) {
            AdView adView = new AdView(this);
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // Adaptive banners take their width in dp, so pixels are divided by density: 1080 px
            // at density 2.625 gives 411 dp.
            int adWidth = (int) (adWidthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(CreateSketchPhotoActivity.this, adWidth));
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


            rl_adView.addView(adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
        cardOriginal = findViewById(R.id.card1);
        cardEffect2 = findViewById(R.id.card2);
        cardEffect3 = findViewById(R.id.card3);
        cardEffect4 = findViewById(R.id.card4);
        cardEffect5 = findViewById(R.id.card5);
        cardSave = findViewById(R.id.saveCard);


        imageView = findViewById(R.id.image_view);

        // Needs ImagePickActivity to have set cachedBitmap first. Otherwise sketchImage stays
        // null and only a toast is shown.
        if (ImagePickActivity.cachedBitmap != null) {
            SketchImage.Builder builder = new SketchImage
                    .Builder(this, ImagePickActivity.cachedBitmap);
            sketchImage = builder.build();
            // The screen opens on effect 2 rather than on the unmodified picture.
            new ChangeEffect().execute(2);
        } else {
            Toast.makeText(this, "Please select image first...",
                    Toast.LENGTH_SHORT).show();
        }

        // A new task is made on every click because an AsyncTask instance can be executed only
        // once.
        cardOriginal.setOnClickListener(view -> {
            new ChangeEffect().execute(1);
        });
        cardEffect2.setOnClickListener(view -> {
            new ChangeEffect().execute(2);
        });
        cardEffect3.setOnClickListener(view -> {
            new ChangeEffect().execute(3);
        });
        cardEffect4.setOnClickListener(view -> {
            new ChangeEffect().execute(4);
        });
        cardEffect5.setOnClickListener(view -> {
            new ChangeEffect().execute(5);
        });
        cardSave.setOnClickListener(view -> {
            new SaveImage().execute();
        });
    }

    @Override
    public final void onDestroy() {
        // Dismissing first keeps the dialog from staying attached to the window of an activity
        // that is being destroyed.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Static and given the activity, so either inner task can call it. Not cancelable, so the user
     * cannot close it while work runs.
     */
    public static void showProgressDialog(CreateSketchPhotoActivity activity) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new Dialog(activity);
            activity.progressDialog.setContentView(R.layout.progress_layout);
            // A transparent window background lets only the progress layout itself show.
            activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            activity.progressDialog.setCancelable(false);
        }
        activity.progressDialog.show();
    }

    public final void dismissProgressDialog() {
        // The null check covers a screen where no task ever ran.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public class ChangeEffect extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(CreateSketchPhotoActivity.this);
        }

        // 1 shows the picked image unchanged, 2 to 5 select a sketch effect
        @Override
        public final Bitmap doInBackground(Integer... type) {
            // When nothing was picked this stays null, so null is returned, the view is cleared
            // and bmpResult is left as it was.
            Bitmap bitmap = ImagePickActivity.cachedBitmap;
            if (bitmap != null) {
                // Type 1 sets bmpResult to the original, so saving afterwards writes the
                // unmodified picture.
                if (type[0] == 1) {
                    bitmap = ImagePickActivity.cachedBitmap;
                    bmpResult = bitmap;
                } else if (type[0] == 2) {
                    bitmap = sketchImage.getImageAs(SketchImage.ORIGINAL_TO_SKETCH, 100);
                    bmpResult = bitmap;
                } else if (type[0] == 3) {
                    bitmap = sketchImage.getImageAs(SketchImage.ORIGINAL_TO_GRAY, 100);
                    bmpResult = bitmap;
                } else if (type[0] == 4) {
                    bitmap = sketchImage.getImageAs(SketchImage.ORIGINAL_TO_COLORED_SKETCH, 100);
                    bmpResult = bitmap;
                } else if (type[0] == 5) {
                    bitmap = sketchImage.getImageAs(SketchImage.ORIGINAL_TO_SOFT_SKETCH, 100);
                    bmpResult = bitmap;
                } else {
                    // Any number outside 1 to 5 shows the original without changing bmpResult.
                    bitmap = ImagePickActivity.cachedBitmap;
                }
                return bitmap;
            }
            return bitmap;
        }

        @Override
        public final void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The task can finish after the user has left, and the views of a destroyed activity
            // must not be touched.
            if (!isDestroyed()) {
                dismissProgressDialog();
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public class SaveImage extends AsyncTask<String, String, String> {

        /**
         * Set in doInBackground and read in onPostExecute to decide between a toast and the share
         * screen.
         */
        public File file;

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(CreateSketchPhotoActivity.this);
        }

        @Override
        public final String doInBackground(String... strings) {
            String strDirectory = DataUtil.getCopySketchFolder("CopySketch_SketchPhoto");
            Locale locale = Locale.getDefault();
            // The name is built from month, day, 12-hour hour, minute and second, so each save
            // normally gets a new file.
            String timeStamp = new SimpleDateFormat("MMddhhmmss", locale).format(new Date());
            String fileName = "Sketch_" + timeStamp + ".png";
            String strFilePath = strDirectory + "/" + fileName;
            file = new File(strFilePath);
            try {
                if (!file.exists()) {
                    file.createNewFile();
                }

                FileOutputStream fOut = new FileOutputStream(file);
                // A null bmpResult throws here and is caught below, leaving the file created above
                // empty.
                bmpResult.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.close();
                // Registers the PNG with the media scanner so gallery apps can list it.
                MediaScannerConnection.scanFile(getApplicationContext(),
                        new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned string is not used by onPostExecute.
            return "";
        }

        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            if (!isDestroyed()) {
                dismissProgressDialog();
                // Nothing was written, as when no image was picked: the screen stays.
                if (file.length() == 0) {
                    // Removes the empty file that createNewFile left behind.
                    file.delete();
                    Toast.makeText(getApplicationContext(), R.string.not_saved, Toast.LENGTH_LONG).show();
                    return;
                }
                // ShareActivity receives the absolute path in the "filePath" extra.
                Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivity(intent);
                // Finishing here means going back from the share screen does not return to this
                // editor.
                finish();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back simply closes the screen, and any image not yet saved is discarded.
        finish();
    }
}

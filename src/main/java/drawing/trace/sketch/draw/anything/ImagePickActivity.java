/*
 * Runs the gallery picker screen. onCreate logs an analytics event and reads the "app_remove_ads"
 * preference to decide on an interstitial ad. It then starts LoadBucketsTask only when all storage
 * permissions are held, and lays out a horizontal folder strip above a three-column image grid.
 * loadImagesFromBucket answers a MediaStore query for one folder. The albums, images and
 * selectedImages lists and the static cachedBitmap are state shared with the tasks and listeners
 * that receive this activity. A camera permission result (request 1001) opens CaptureImageActivity
 * or explains the refusal.
 */
package drawing.trace.sketch.draw.anything;

import app.util.MultiTypeHolder;

import app.core.ActionClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.GalleryImage;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.card.MaterialCardView;
import app.ui3.BackOrUpdateClickListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listener.FolderSelectListener;
import app.listener.PickListener;

import java.util.ArrayList;

import app.compat.CallbackAdapter;

import app.ui3.BaseActivity;
import app.ui3.ImagePickBackCallback;
import app.ui3.LoadBucketsTask;

public class ImagePickActivity extends BaseActivity implements FolderSelectListener, PickListener {
    public RecyclerView folderList;
    public RecyclerView imageList;
    public InterstitialAd interstitialAd;
    public MaterialCardView cameraButton;
    public TextView noDataText, noImagesText;
    public final ArrayList albums = new ArrayList();
    public final ArrayList images = new ArrayList();
    public FirebaseAnalytics mFirebaseAnalytics;

     /**
      * Static, so the bitmap outlives this activity instance and is reachable from other classes
      * for as long as the process lives.
      */
     public static Bitmap cachedBitmap = null;
    public ArrayList selectedImages = new ArrayList();

    /**
     * Returns GalleryImage items holding file paths for one bucket, newest first by DATE_TAKEN,
     * with GIFs excluded by MIME type. A null cursor or an empty result gives an empty list. Rows
     * with a null or empty path are skipped. Any exception ends the scan and returns the items
     * collected so far. The query runs synchronously on the calling thread.
     */
    public final ArrayList loadImagesFromBucket(String bucketName) {
        ArrayList imageItems = new ArrayList();
        Cursor cursor = null;
        try {
            // Both values are bound through "?" placeholders, so a bucket name containing quotes
            // cannot break the SQL.
            String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=? AND " + MediaStore.Images.Media.MIME_TYPE + "!=?";
            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
            // Matches the placeholders in order: the first "?" gets the bucket name, the second
            // gets "image/gif" for the MIME-type inequality.
            String[] selectionArgs = new String[]{bucketName, "image/gif"};

            cursor = getApplicationContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
            );

            // moveToFirst returns false on an empty cursor, so the do-while body never reads a row
            // that does not exist.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException if DATA is missing
                    // from the result. The catch below absorbs it.
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    if (imagePath != null && !imagePath.isEmpty()) {
                        GalleryImage item = new GalleryImage();
                        item.path = imagePath;
                        imageItems.add(item);
                    }

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both the normal and the exception path, so the cursor is released even when
            // the scan fails halfway.
            if (cursor != null) cursor.close();
        }
        return imageItems;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("SketchOpenGalleryScreenId", 3);
        mFirebaseAnalytics.logEvent("SketchOpenGalleryScreen", params);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationOnClickListener(new BackOrUpdateClickListener(6, this));
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = getSharedPreferences("appcompany_drawtracetosketch", 0);
        SharedPreferences.Editor editor = prefs.edit();

        // A missing key reads as false, so a user with no stored purchase state is treated as
        // seeing ads.
        boolean isAdFree = prefs.getBoolean("app_remove_ads", false);
        if (!isAdFree) {
            if (isNetworkConnected()) {
                if (adSwitches.pickInterstitial==1) {
                    sharedInstance.loadInterstitial(this, "ca-app-pub-0000000000000000/0000000000", new CallbackAdapter(16, this));
                }
            }
        }
        noDataText = findViewById(R.id.tvNoData);
        cameraButton = findViewById(R.id.btnCamera);
        folderList = findViewById(R.id.rvFolder);
        imageList = findViewById(R.id.rvImage);
        noImagesText = findViewById(R.id.tvNoData1);
        // Without every storage permission no bucket load starts here, and both lists stay empty.
        if (lifecycleHelper.hasAllStoragePermissions()) {
            new LoadBucketsTask(this).execute();
        }
        // Update layout managers
        RecyclerView.LayoutManager folderLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Horizontal orientation, not reversed, so folders scroll sideways starting from the left.
        folderList.setLayoutManager(folderLayoutManager);

        // Using GridLayoutManager for the image list
        RecyclerView.LayoutManager imageLayoutManager = new GridLayoutManager(this, 3); // 3 columns
        imageList.setLayoutManager(imageLayoutManager);


        // Selector 5 chooses the camera-button behaviour of the shared listener class.
        cameraButton.setOnClickListener(new ActionClickListener(5, this));
        getOnBackPressedDispatcher().addCallback(this, new ImagePickBackCallback(this));

    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera request (1001) is acted on. Other request codes fall through with no
        // effect.
        if (requestCode == 1001) {
           if(lifecycleHelper.hasCameraPermission()) {
               startActivity(new Intent(getApplicationContext(), CaptureImageActivity.class));
               overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
               } else if (!androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale((BaseActivity) lifecycleHelper.target, "android.permission.CAMERA")) {
                    MultiTypeHolder.showPermissionDialog(this);
                }
                else {
                   // Reached when a rationale would be shown, meaning the user can still be asked
                   // again later.
                   Toast.makeText(this, R.string.permission_not_granted, Toast.LENGTH_SHORT).show();
               }

            }
        }


}

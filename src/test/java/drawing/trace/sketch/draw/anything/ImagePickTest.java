/*
 * Robolectric tests check the image picker against a MediaStore images table served by an
 * in-memory SQLite content provider, then follow the camera path through CaptureImageActivity.
 * addImage writes a real image file and inserts its row, so the picker reads paths, bucket names,
 * dates and MIME types the way it would from the platform. Each test resets
 * ImagePickActivity.cachedBitmap, the static bitmap that the picker and the capture screen hand on
 * to SelectSketchTypeActivity, and registers the provider and the storage permission again.
 * Capture tests wait for cameraReady before they drive the flash, lens switch, pinch zoom and the
 * shot.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.recyclerview.widget.GridLayoutManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.adapter.GalleryFolderAdapter;
import app.adapter.ShapeImageHolder;
import app.model.GalleryFolder;
import app.model.GalleryImage;

/** ImagePickActivity over MediaStore images, its camera button and CaptureImageActivity. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickTest {

    /** MediaStore's images table, as the platform's media provider holds it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every cursor the provider returns is kept, so a test can check that the picker closed
         * them all; the list is static, so setUp clears it.
         */
        static final List<Cursor> given = new ArrayList<>();
        SQLiteDatabase db;
        @Override public boolean onCreate() {
            // create(null) opens an in-memory database, so each provider starts with an empty
            // table.
            db = SQLiteDatabase.create(null);
            // Only the columns the picker and addImage use; declaring _id as INTEGER PRIMARY KEY
            // makes insert return the new row id.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " bucket_display_name TEXT, bucket_id TEXT, datetaken INTEGER, mime_type TEXT)");
            return true;
        }
        @Override public Cursor query(Uri u, String[] projection, String selection, String[] args, String sort) {
            // Projection, selection, arguments and sort order pass straight to SQLite, so the
            // picker's own query shapes the result.
            Cursor cursor = db.query("images", projection, selection, args, null, null, sort);
            given.add(cursor);
            return cursor;
        }
        /**
         * The returned URI ends in the new row id, as content URIs for MediaStore rows do.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return ContentUris.withAppendedId(u, db.insert("images", null, v)); }
        @Override public int delete(Uri u, String s, String[] a) { return db.delete("images", s, a); }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        @Override public String getType(Uri u) { return null; }
    }

    @Before
    public void setUp() {
        // Cleared first, so a bitmap left by an earlier test cannot satisfy the checks on
        // cachedBitmap.
        ImagePickActivity.cachedBitmap = null;
        // Registers the provider under MediaStore's authority, so the picker's queries on the
        // images URI reach the table above.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.given.clear();
        // Storage is granted up front, so home's pick card opens the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static String addImage(String bucket, String name, int color, long taken) throws Exception {
        // Files go into folders named after the bucket in app storage, so each image has a real
        // path to decode.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), bucket + "/" + name);
        file.getParentFile().mkdirs();
        // A 40x30 bitmap filled with one color lets a test tell which image was decoded from a
        // single pixel.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("bucket_display_name", bucket);
        // bucket_id comes from the hash of the bucket name, so images in the same bucket share an
        // id and land in one folder.
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("datetaken", taken);
        // Names ending in .gif are stored as image/gif, and the first test's folder count shows
        // that the picker leaves these out.
        values.put("mime_type", name.endsWith(".gif") ? "image/gif" : "image/png");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    private static ImagePickActivity openFromHome() {
        // Goes through home's pick card, so the test also checks that home launches the picker
        // with this intent.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.captureCard.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ImagePickActivity.class.getName(), next.getComponent().getClassName());
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class, next).setup().get();
        // Returns only once the grid adapter has been set, which is after the media load has
        // delivered its results.
        CopySketchTest.waitFor(() -> pick.imageList.getAdapter() != null);
        return pick;
    }

    private static List<String> paths(List<?> items) {
        List<String> out = new ArrayList<>();
        // Maps the adapter items to their file paths for an order-sensitive comparison.
        for (Object item : items) out.add(((GalleryImage) item).path);
        return out;
    }

    @Test
    public void foldersAndGridFromMediaStoreThenImageTapOpensSketchType() throws Exception {
        // The dates set the expected order: 1000, 2000, 1500 and 3000, so within Camera, b (2000)
        // comes before a (1000).
        String older = addImage("Camera", "a.png", Color.RED, 1000);
        String newer = addImage("Camera", "b.png", Color.BLUE, 2000);
        String shot = addImage("Screenshots", "c.png", Color.GREEN, 1500);
        addImage("Animations", "d.gif", Color.BLACK, 3000);
        ImagePickActivity pick = openFromHome();

        GalleryFolderAdapter folders = (GalleryFolderAdapter) pick.folderList.getAdapter();
        // Two folders, Camera and Screenshots; the GIF's Animations folder is not listed.
        assertEquals(2, folders.getItemCount());
        GalleryFolder camera = folders.folders.get(0);
        assertEquals("Camera", camera.name);
        // A folder's cover is its newest image, here b.png.
        assertEquals(newer, camera.coverPath);
        assertEquals("Screenshots", folders.folders.get(1).name);
        // The first folder is selected when the picker opens, and its images are listed newest
        // first.
        assertEquals(List.of(newer, older), paths(pick.selectedImages));
        assertEquals(3, ((GridLayoutManager) pick.imageList.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, pick.noDataText.getVisibility());
        for (Cursor cursor : MediaProvider.given) {
            assertTrue("every query's cursor is closed", cursor.isClosed());
        }

        // Tapping Screenshots moves the selection to index 1 and replaces the grid with that
        // folder's single image.
        pick.folderList.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, folders.selectedIndex);
        assertEquals(List.of(shot), paths(pick.selectedImages));

        ((ShapeImageHolder) pick.imageList.findViewHolderForAdapterPosition(0)).image.performClick();
        // Pixel (3,3) is green, which shows that the tapped image c.png was decoded into
        // cachedBitmap before the next screen starts.
        assertEquals(Color.GREEN, ImagePickActivity.cachedBitmap.getPixel(3, 3));
        Intent next = shadowOf(pick).getNextStartedActivity();
        assertEquals(SelectSketchTypeActivity.class.getName(), next.getComponent().getClassName());
        // isBitmap marks that the image travels in cachedBitmap rather than as a path.
        assertTrue(next.getBooleanExtra("isBitmap", false));

        // Back shows the interstitial when one is loaded; either way the picker closes.
        pick.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pick.isFinishing());
    }

    @Test
    public void noImagesShowsNoDataAndEmptiedFolderShowsNoImages() throws Exception {
        ImagePickActivity empty = openFromHome();
        // With an empty table the picker shows the no-data note and an empty grid.
        assertEquals(View.VISIBLE, empty.noDataText.getVisibility());
        assertEquals(0, empty.imageList.getAdapter().getItemCount());

        addImage("Camera", "a.png", Color.RED, 1000);
        // Opened directly this time; the storage permission granted in setUp is enough.
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
        CopySketchTest.waitFor(() -> pick.imageList.getAdapter() != null);
        assertEquals(View.GONE, pick.noDataText.getVisibility());
        // The folder's images are deleted while the picker shows it; tapping it again shows the empty note.
        RuntimeEnvironment.getApplication().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
        // The folder tap queries the provider again rather than reusing the rows loaded at open,
        // which is why the deletion shows.
        pick.folderList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(0, pick.imageList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pick.noImagesText.getVisibility());
    }

    @Test
    public void cameraButtonPermissionBranches() {
        ImagePickActivity pick = openFromHome();
        ShadowActivity shadow = shadowOf(pick);
        String[] camera = {Manifest.permission.CAMERA};

        // The camera permission is not yet granted, so the button asks for CAMERA with request
        // code 1001.
        pick.cameraButton.performClick();
        assertEquals(1001, shadow.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // The next started activity must be the permission request itself, which proves the
        // capture screen did not open early.
        assertEquals("only the system's permission request opens", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadow.getNextStartedActivity().getAction());

        // Denied for good (no rationale): the app's permission dialog.
        pick.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_DENIED});
        // The rationale is false by default, so this denial counts as permanent and the confirm
        // dialog with its Continue view appears.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.dialog_conform_rel_continue));
        // Dismissed so that the next branch starts with no dialog showing.
        dialog.dismiss();

        // Denied once (rationale): a toast.
        shadowOf(pick.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // When a rationale is allowed the denial only shows a toast; neither settings nor the
        // capture screen opens.
        pick.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(pick.getString(R.string.permission_not_granted), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // Granted: the result opens the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A granted result opens the capture screen without a second button tap.
        pick.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CaptureImageActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    private static CaptureImageActivity openCapture() {
        // The camera is granted first, so the button opens capture without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImagePickActivity pick = Robolectric.buildActivity(ImagePickActivity.class).setup().get();
        pick.cameraButton.performClick();
        CaptureImageActivity capture = Robolectric.buildActivity(CaptureImageActivity.class,
                shadowOf(pick).getNextStartedActivity()).setup().get();
        // The preview, flash and zoom checks need the camera to be bound, which cameraReady
        // reports.
        CopySketchTest.waitFor(() -> capture.cameraReady);
        return capture;
    }

    /**
     * Builds a two-finger event centred on (400,400) with the fingers span pixels apart
     * horizontally; a span of 200 puts them at x 300 and x 500.
     */
    private static MotionEvent pinch(long down, int action, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 400 + (i == 0 ? -span : span) / 2;
            coords[i].y = 400;
        }
        // The event has two pointers, zeros for meta state, buttons, device, edge flags, source
        // and flags, and a precision of 1; the shared down time makes every event part of one
        // gesture.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void captureGoesOnToSketchTypeWithThePhoto() {
        CaptureImageActivity capture = openCapture();
        assertNotNull("the preview shows", capture.binding.previewView.getBitmap());

        capture.findViewById(R.id.ivCapture).performClick();
        // The capture shows a non-cancelable loading dialog and raises the flash overlay to full
        // alpha before the photo arrives.
        assertTrue(capture.loadingDialog.isShowing());
        assertFalse(shadowOf(capture.loadingDialog).isCancelable());
        assertEquals(1f, capture.binding.flashOverlay.getAlpha(), 0f);
        // Idling lets the capture callback deliver the photo and run the steps that follow it.
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap photo = ImagePickActivity.cachedBitmap;
        assertEquals(1280, photo.getWidth());
        assertFalse(capture.loadingDialog.isShowing());
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(SelectSketchTypeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isBitmap", false));
        // The capture screen finishes once it has handed the photo on.
        assertTrue(capture.isFinishing());

        SelectSketchTypeActivity choice = Robolectric.buildActivity(SelectSketchTypeActivity.class, next).setup().get();
        // Reference equality: sketch type shows the very bitmap that capture stored.
        assertTrue(photo == CopySketchTest.shown(choice.ivPreview));
    }

    @Test
    public void captureControlsAndCaptureError() {
        CaptureImageActivity capture = openCapture();
        View flash = capture.binding.flashIcon;
        int[] icons = {R.drawable.ic_flash_on_icon, R.drawable.ic_flash_off_icon, R.drawable.ic_flash_auto_icon};
        int[] modes = {ImageCapture.FLASH_MODE_ON, ImageCapture.FLASH_MODE_OFF, ImageCapture.FLASH_MODE_AUTO};
        // From the opening mode, the three taps step through ON, OFF and AUTO, each with its
        // matching icon.
        for (int i = 0; i < 3; i++) {
            flash.performClick();
            assertEquals(modes[i], capture.flashMode);
            assertEquals(icons[i], shadowOf(capture.binding.flashIcon.getDrawable()).getCreatedFromResId());
        }

        Bitmap back = capture.binding.previewView.getBitmap();
        // Switching lens changes the selector and the preview content, and a second tap returns to
        // the back camera.
        capture.findViewById(R.id.ivSwitchCamera).performClick();
        assertEquals(CameraSelector.DEFAULT_FRONT_CAMERA, capture.cameraSelector);
        assertFalse("the front camera sees another scene", back.sameAs(capture.binding.previewView.getBitmap()));
        capture.findViewById(R.id.ivSwitchCamera).performClick();
        assertEquals(CameraSelector.DEFAULT_BACK_CAMERA, capture.cameraSelector);

        // Pinch out on the preview zooms in.
        long down = SystemClock.uptimeMillis();
        View preview = capture.binding.previewView;
        // The first finger goes down at (200,400); the second pointer then joins with a span of
        // 200.
        MotionEvent first = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 400, 0);
        preview.dispatchTouchEvent(first);
        // Pointer index 1 is shifted into the action bits to mark the second finger going down.
        preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200));
        // Spans of 300, 400, 500 and 600 widen the pinch to three times its starting span, which
        // must zoom past 1.5x.
        for (float span = 300; span <= 600; span += 100) {
            preview.dispatchTouchEvent(pinch(down, MotionEvent.ACTION_MOVE, span));
        }
        assertTrue(capture.camera.getCameraInfo().getZoomState().getValue().getZoomRatio() > 1.5f);

        // The camera is lost before the shot: the dialog closes and the user is told.
        capture.cameraProvider.unbindAll();
        // With the camera unbound the shot fails: the toast appears, cachedBitmap stays null and
        // the activity stays open.
        capture.findViewById(R.id.ivCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.loadingDialog.isShowing());
        assertEquals("Capture failed", ShadowToast.getTextOfLatestToast());
        assertNull(ImagePickActivity.cachedBitmap);
        assertFalse(capture.isFinishing());

        // Tapped while no camera is bound: nothing is taken and no dialog is left up.
        capture.imageCapture = null;
        capture.findViewById(R.id.ivCapture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(capture.loadingDialog.isShowing());
        assertNull(ImagePickActivity.cachedBitmap);
    }
}

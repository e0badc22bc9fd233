/*
 * Robolectric tests of CopySketchActivity, reached the way the app reaches it: a click on the
 * sketch-type choice or on ShareActivity, whose started intent opened() turns into a built
 * activity. Camera state is checked through isCameraBound and the preview bitmap across pause,
 * resume and destroy. Tool clicks are checked through the fields and views they change. Work run
 * off the main thread is awaited with waitFor, which DrawingPadTest also reuses; the static
 * ImagePickActivity.cachedBitmap is cleared before each test so one test's image does not carry
 * into the next.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** CopySketchActivity: the sketch over the camera, opened from the sketch-type choice or from a shared creation. */
@RunWith(RobolectricTestRunner.class)
public class CopySketchTest {

    @Before
    public void setUp() {
        ImagePickActivity.cachedBitmap = null;
    }

    /** Idles the main Looper until background work has posted what the condition waits for. */
    static void waitFor(BooleanSupplier done) {
        // Polls for at most 30 seconds of wall time, then fails the test.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("background work did not finish");
            // Each round runs what background threads have posted to the main Looper so far, then
            // sleeps 5 ms so those threads can go on.
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One last idle runs anything posted together with the state the condition saw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap shown(ImageView view) {
        // Null when the view shows nothing; otherwise the drawable must be a BitmapDrawable, or
        // the cast throws.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The screen the app opened: the click's started intent, then that screen built from it. */
    private static ActivityController<CopySketchActivity> opened(Activity from) {
        // Idles first so click handlers posted to the Looper have started their activity before
        // the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(CopySketchActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent keeps its extras, so the activity sees exactly what the
        // click put there.
        return Robolectric.buildActivity(CopySketchActivity.class, next).setup();
    }

    private static CopySketchActivity openFromShare(Bitmap photo) throws Exception {
        // The photo is written as a PNG into app-private files and passed by path, as the filePath
        // extra ShareActivity reads.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "creation.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("filePath", file.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        share.cvCopySketch.performClick();
        CopySketchActivity activity = opened(share).get();
        assertTrue(activity.isFromBitmap);
        // Returns only once the loading dialog has closed, which is when the first sketch, built
        // off the main thread, is expected to be ready.
        waitFor(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    private static Bitmap photo() {
        // A 120 by 90 bitmap with a 60 by 50 block of another colour (x 30 to 89, y 20 to 69), so
        // the image is not one flat colour.
        Bitmap photo = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 180, 90));
        for (int x = 30; x < 90; x++) for (int y = 20; y < 70; y++) photo.setPixel(x, y, Color.rgb(20, 40, 160));
        return photo;
    }

    @Test
    public void sampleFromSketchTypeChoiceShowsOverBoundCameraUntilPaused() {
        // Permission is granted before the activity is built so it can bind the camera on its
        // first resume.
        grantCamera();
        SelectSketchTypeActivity choice = Robolectric.buildActivity(SelectSketchTypeActivity.class, new Intent()
                .putExtra("mainImage", "/Cartoons/skech.jpg").putExtra("originalImage", "/Cartoons/real.jpg")).setup().get();
        choice.cvCamera.performClick();
        ActivityController<CopySketchActivity> controller = opened(choice);
        CopySketchActivity activity = controller.get();

        // The mainImage extra /Cartoons/skech.jpg is expected to resolve to the asset
        // SkechImg/Cartoons/skech.jpg.
        Bitmap sketch = CopySketchActivity.loadAssetBitmap(activity, "SkechImg/Cartoons/skech.jpg");
        assertTrue(sketch.sameAs(shown(activity.zoomImageView)));
        assertTrue(activity.isCameraBound);
        assertNotNull("the back camera's preview shows", activity.previewView.getBitmap());

        // Each tap swaps the shown image between the mainImage and originalImage assets.
        activity.sketchModeCard.performClick();
        assertTrue(activity.isSketchMode);
        assertTrue(CopySketchActivity.loadAssetBitmap(activity, "SkechImg/Cartoons/real.jpg").sameAs(shown(activity.zoomImageView)));
        activity.sketchModeCard.performClick();
        assertTrue(sketch.sameAs(shown(activity.zoomImageView)));

        // Pausing is expected to unbind the camera; after resume the main Looper must idle before
        // the bind shows as done.
        controller.pause();
        assertFalse(activity.isCameraBound);
        assertNull("nothing is shown while unbound", activity.previewView.getBitmap());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isCameraBound);
        assertNotNull(activity.previewView.getBitmap());
        // Running the rest of the lifecycle leaves the camera unbound at destroy.
        controller.pause().stop().destroy();
        assertFalse(activity.isCameraBound);
    }

    @Test
    public void sharedCreationBuildsSketchAndToolsWork() throws Exception {
        grantCamera();
        Bitmap photo = photo();
        CopySketchActivity activity = openFromShare(photo);
        assertNotNull("first sketch built off the main thread", activity.sketchBitmap);
        assertTrue(photo.sameAs(shown(activity.zoomImageView)));

        // sketch/original (1): the built sketch and its controls.
        activity.sketchModeCard.performClick();
        // From a shared creation the first tap clears isSketchMode and shows the built sketch, the
        // opposite of the asset flow in the test above.
        assertFalse(activity.isSketchMode);
        // The == check requires the view to show the very sketchBitmap object, not just one with
        // equal pixels.
        assertTrue(activity.sketchBitmap == shown(activity.zoomImageView));
        assertEquals(View.VISIBLE, activity.advanceButton.getVisibility());
        assertEquals(View.VISIBLE, activity.edgeLevelCard.getVisibility());

        // lock (0): the overlay covers the tools, which then only say "unlock first".
        activity.cvLock.performClick();
        assertTrue(activity.isLocked);
        assertEquals(View.VISIBLE, activity.rlLock.getVisibility());
        // getCreatedFromResId tells which drawable resource the icon was created from.
        assertEquals(R.drawable.ic_lock, shadowOf(activity.ivLock.getDrawable()).getCreatedFromResId());
        activity.zoomLayout.performClick();
        // A tool tapped while locked only toasts, and its panel stays hidden.
        assertEquals(activity.getString(R.string.first_unlock), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.zoomCard.getVisibility());
        activity.cvLock.performClick();
        assertFalse(activity.isLocked);
        assertEquals(View.GONE, activity.rlLock.getVisibility());

        // opacity (4)
        activity.opacityLayout.performClick();
        assertEquals(View.VISIBLE, activity.opacityCard.getVisibility());
        activity.opacitySeekBar.setProgress(100);
        // The bar's top step, 100, is expected to give an image alpha of 130.
        assertEquals(130, activity.zoomImageView.getImageAlpha());

        // zoom (5): the bar's end reaches the camera's whole zoom range.
        activity.zoomLayout.performClick();
        assertEquals(View.VISIBLE, activity.zoomCard.getVisibility());
        activity.zoomSeekBar.setProgress(activity.zoomSeekBar.getMax());
        assertEquals(8f, zoomRatio(activity.camera), 0.001f);

        // torch (6): on with its icon and tint, the scene lit; off again.
        int before = activity.previewView.getBitmap().getPixel(5, 5);
        // Preview pixel (5, 5) is sampled before the torch goes on: with the torch on, its red
        // channel rises, and turning it off restores the exact pixel.
        activity.flashLayout.performClick();
        assertTrue(activity.isFlashEnabled);
        assertEquals(R.drawable.ic_flash_off_icon, shadowOf(activity.flashIcon.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#208EFF"), activity.flashIcon.getImageTintList().getDefaultColor());
        assertTrue(Color.red(activity.previewView.getBitmap().getPixel(5, 5)) > Color.red(before));
        activity.flashLayout.performClick();
        assertFalse(activity.isFlashEnabled);
        assertEquals(Color.parseColor("#A7A7A7"), activity.flashIcon.getImageTintList().getDefaultColor());
        assertEquals(before, activity.previewView.getBitmap().getPixel(5, 5));

        // mirror (7)
        activity.flipLayout.performClick();
        // Mirroring is a 180-degree turn about the Y axis; a second tap returns it to 0.
        assertEquals(180f, activity.zoomImageView.getRotationY(), 0f);
        activity.flipLayout.performClick();
        assertEquals(0f, activity.zoomImageView.getRotationY(), 0f);

        // edge level (8), then the bar's release rebuilds the sketch (ProgressTask 6).
        activity.edgeLevelCard.performClick();
        assertEquals(View.VISIBLE, activity.edgeLevelBackCard.getVisibility());
        Bitmap first = activity.sketchBitmap;
        activity.edgeLevelSeekBar.setProgress(1);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the listener
        // directly, as lifting a finger would.
        shadowOf(activity.edgeLevelSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.edgeLevelSeekBar);
        // The loading dialog is expected to be up straight after release, with the rebuild still
        // running in the background.
        assertTrue(activity.loadingDialog.isShowing());
        waitFor(() -> !activity.loadingDialog.isShowing());
        assertFalse(first.sameAs(activity.sketchBitmap));
        assertTrue(activity.sketchBitmap == shown(activity.zoomImageView));
        // advanced edit (3) from the current edge; its result 111 rebuilds the sketch (a cancelled one changes nothing).
        activity.advanceButton.performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, request.requestCode);
        assertEquals(AdvancedEditActivity.class.getName(), request.intent.getComponent().getClassName());
        // Bar step 1 goes out as an extra_edge of 0.10.
        assertEquals(0.10f, request.intent.getFloatExtra("extra_edge", 0f), 0f);
        Bitmap edged = activity.sketchBitmap;
        // A cancelled result is ignored: contrast keeps 4 even though the extra carries 7.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent().putExtra("extra_contrast", 7f));
        assertEquals(4f, activity.contrast, 0f);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("extra_edge", 0.5f)
                .putExtra("extra_contrast", 6f).putExtra("extra_noise", 2f).putExtra("extra_sharpness", 5f));
        // An accepted edge of 0.5 moves the bar to step 9, and contrast, noise and sharpness are
        // copied from the extras.
        assertEquals(9, activity.edgeLevelSeekBar.getProgress());
        assertEquals(6f, activity.contrast, 0f);
        assertEquals(2f, activity.noise, 0f);
        assertEquals(5f, activity.sharpness, 0f);
        // Waits for a new bitmap object that is also the one shown, since the rebuild sets both
        // from the background.
        waitFor(() -> activity.sketchBitmap != edged && activity.sketchBitmap == shown(activity.zoomImageView));
        assertFalse(edged.sameAs(activity.sketchBitmap));
        // An edge value outside the table puts the bar on its first step.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("extra_edge", 0.33f));
        assertEquals(1, activity.edgeLevelSeekBar.getProgress());

        // back (2)
        activity.backBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraBindsOnlyWithPermissionAndBarPositionsMapOntoZoomRange() {
        // No camera permission is granted here, so after setup the camera stays unbound, no
        // preview shows and the torch tap changes nothing.
        ActivityController<CopySketchActivity> controller = Robolectric.buildActivity(CopySketchActivity.class,
                new Intent().putExtra("mainImage", "/Cartoons/skech.jpg")).setup();
        CopySketchActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isCameraBound);
        assertNull(activity.previewView.getBitmap());
        activity.flashLayout.performClick();
        assertFalse("no camera, no torch", activity.isFlashEnabled);

        grantCamera();
        // After the grant, a pause and resume makes the activity bind, with an idle for the bind
        // to complete.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isCameraBound);
        assertEquals(100, activity.zoomSeekBar.getMax());
        // The asserted points fit ratio = 1 + 0.07 × progress over the bar's 0 to 100: 0 gives 1,
        // 25 gives 2.75, 50 gives 4.5 and 100 gives 8.
        float[] ratios = {1f, 2.75f, 4.5f};
        for (int i = 0; i < 3; i++) {
            activity.zoomSeekBar.setProgress(i * 25);
            assertEquals(ratios[i], zoomRatio(activity.camera), 0.001f);
        }
    }

    private static float zoomRatio(Camera camera) {
        // Reads the current value of the camera's zoom-state LiveData, which is null until a state
        // has been set.
        return camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
    }
}

/*
 * Exercises the trace screen in both its modes, the advanced edit screen that returns tuning
 * values to it, and the BitmapEditUtil sketch maker called directly. In asset mode the sample
 * paths arrive as extras. In bitmap mode the screen shows the photo that setUp places in
 * ImagePickActivity.cachedBitmap and builds its sketch while a loading dialog is up, so tests wait
 * for that dialog to close. Seek bars are driven with release(), gestures with the multi-pointer
 * events from touch(), and the write-settings grant through the app-op set in allowWriteSettings.
 * The static BitmapEditUtil.screenState is changed by the brightness flow, so it is saved before
 * each test and restored after.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.imaging.BitmapEditUtil;
import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

/** TraceSketchActivity (asset sample and picked bitmap), AdvancedEditActivity and the sketch maker. */
@RunWith(RobolectricTestRunner.class)
public class TraceSketchTest {

    /**
     * Holds the value of BitmapEditUtil.screenState from before the test. tearDown restores it
     * because the brightness steps move it to 0 and then to 1.
     */
    private int screenState;

    @Before
    public void setUp() {
        screenState = BitmapEditUtil.screenState;
        AdStandIn.reset();
        // Bitmap-mode screens read this static field; a fresh photo for each test keeps tests from
        // sharing one bitmap.
        ImagePickActivity.cachedBitmap = photo();
    }

    @After
    public void tearDown() {
        ImagePickActivity.cachedBitmap = null;
        BitmapEditUtil.screenState = screenState;
    }

    /** White with a black square and a faint grey square: one strong and one weak outline. */
    static Bitmap photo() {
        // The black square spans x 8 to 32 and y 8 to 40, so (20, 24) lies well inside it, away
        // from its edges. The grey of 225 differs from the white background by only 30 per
        // channel.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawRect(8, 8, 32, 40, paint);
        paint.setColor(Color.rgb(225, 225, 225));
        canvas.drawRect(44, 12, 72, 48, paint);
        return bitmap;
    }

    static void waitUntil(BooleanSupplier done) {
        CopySketchTest.waitFor(done);
    }

    static Bitmap shown(ImageView view) {
        // Returns null while the view has no drawable, which lets callers wait for a first
        // preview.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    static int darkPixels(Bitmap bitmap) {
        int n = 0;
        // A pixel counts as dark only when it is mostly opaque (alpha above 128) and its red
        // channel is below 128. The alpha test excludes the transparent areas toSketch produces,
        // so counts before and after toSketch can be compared.
        for (int y = 0; y < bitmap.getHeight(); y++)
            for (int x = 0; x < bitmap.getWidth(); x++)
                if (Color.alpha(bitmap.getPixel(x, y)) > 128 && Color.red(bitmap.getPixel(x, y)) < 128) n++;
        return n;
    }

    static MotionEvent touch(int action, float... xy) {
        // Coordinates come as x, y pairs, one pair per pointer, with pointer ids 0, 1 and so on in
        // order; two fingers take four numbers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta and button state, device, edge flags, source and flags are zero and both
        // precisions are 1, so only the action and the positions vary.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void allowWriteSettings(boolean allowed) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the WRITE_SETTINGS app-op for this app's uid and package. MODE_ALLOWED stands for a
        // granted permission and MODE_ERRORED for a refused one.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static TraceSketchActivity traceFromBitmap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceSketchActivity.class).putExtra("isBitmap", true);
        TraceSketchActivity trace = Robolectric.buildActivity(TraceSketchActivity.class, intent).setup().get();
        // The helper returns only once the loading dialog has closed, so the built sketch is in
        // place before any assert.
        waitUntil(() -> !trace.loadingDialog.isShowing());
        return trace;
    }

    static void release(SeekBar bar, int progress) {
        // setProgress alone reports only a progress change. The listener's onStopTrackingTouch is
        // called by hand to imitate lifting the finger, and the tests expect the screens to
        // recompute at that moment.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void assetSampleTraceControls() {
        // The grant is refused first so that the brightness tab later takes the dialog path.
        allowWriteSettings(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TraceSketchActivity.class)
                .putExtra("mainImage", "/Fun/skech-2.jpg").putExtra("originalImage", "/Fun/real-2.jpg").putExtra("isBitmap", false);
        TraceSketchActivity trace = Robolectric.buildActivity(TraceSketchActivity.class, intent).setup().get();
        Bitmap sketch = shown(trace.zoomImageView);
        assertNotNull(sketch);

        // Sketch/original toggle swaps the asset shown.
        trace.findViewById(R.id.cvSketchMode).performClick();
        assertTrue(trace.isSketchMode);
        // In asset mode the toggle shows the other asset, which is a different bitmap object.
        assertNotSame(sketch, shown(trace.zoomImageView));

        // Lock covers the screen and blocks the tabs; unlock frees them.
        trace.findViewById(R.id.cvLock).performClick();
        assertEquals(View.VISIBLE, trace.findViewById(R.id.rlLock).getVisibility());
        trace.findViewById(R.id.llFlip).performClick();
        assertEquals(trace.getString(R.string.first_unlock), ShadowToast.getTextOfLatestToast());
        // The blocked flip leaves rotationY at 0.
        assertEquals(0f, trace.zoomImageView.getRotationY(), 0f);
        trace.findViewById(R.id.cvLock).performClick();
        assertEquals(View.GONE, trace.findViewById(R.id.rlLock).getVisibility());

        // Mirror, twice back.
        trace.findViewById(R.id.llFlip).performClick();
        assertEquals(180f, trace.zoomImageView.getRotationY(), 0f);
        trace.findViewById(R.id.llFlip).performClick();
        assertEquals(0f, trace.zoomImageView.getRotationY(), 0f);

        // One finger drags the overlay, two fingers pinch-zoom it.
        ImageView image = trace.zoomImageView;
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        // Moving one finger from (100, 100) to (130, 140) shifts the overlay by the difference of
        // 30 and 40.
        assertEquals(30f, image.getTranslationX(), 0.01f);
        assertEquals(40f, image.getTranslationY(), 0.01f);
        // The second pointer goes down at index 1, which is shifted into the action. The fingers
        // start 100 apart and move to 50 and 250, which are 200 apart, so the spread doubles and
        // the scale becomes 2.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        assertEquals(2f, image.getScaleX(), 0.01f);
        assertEquals(2f, image.getScaleY(), 0.01f);

        // Opacity tab: alpha = progress + 30.
        trace.findViewById(R.id.llOpacity).performClick();
        assertEquals(View.VISIBLE, trace.findViewById(R.id.cvOpacity).getVisibility());
        trace.<SeekBar>findViewById(R.id.sbOpacity).setProgress(150);
        // Worked example: progress 150 plus 30 gives alpha 180.
        assertEquals(180, trace.zoomImageView.getImageAlpha());

        // Brightness without the write-settings grant: dialog → Allow → system screen for 10000.
        trace.findViewById(R.id.llZoom).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAllow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, BitmapEditUtil.screenState);
        ShadowActivity.IntentForResult settings = shadowOf(trace).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + trace.getPackageName(), settings.intent.getDataString());
        assertEquals(10000, settings.requestCode);
        // Granted there: back in the app the brightness bar opens and moves the screen brightness.
        allowWriteSettings(true);
        // Coming back with the grant on sets screenState to 1 and shows the brightness bar.
        // Progress 200 is then written into the system SCREEN_BRIGHTNESS value.
        shadowOf(trace).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(1, BitmapEditUtil.screenState);
        assertEquals(View.VISIBLE, trace.findViewById(R.id.cvZoom).getVisibility());
        trace.<SeekBar>findViewById(R.id.sbBrigtness).setProgress(200);
        assertEquals(200, Settings.System.getInt(trace.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));

        // Background colour: a swatch of the 5-column grid colours the background.
        trace.findViewById(R.id.llFlash).performClick();
        Dialog colors = ShadowDialog.getLatestDialog();
        RecyclerView grid = colors.findViewById(R.id.rvBGColor);
        // Swatch 3 should colour the background with colorList entry 3 and close the dialog.
        View swatch = SketchFlowTest.itemView(grid, 3);
        swatch.findViewById(R.id.textColor).performClick();
        assertFalse(colors.isShowing());
        assertEquals(Color.parseColor(trace.colorList.get(3).colorHex),
                ((ColorDrawable) trace.findViewById(R.id.rlBackground).getBackground()).getColor());

        // Back closes the screen.
        trace.findViewById(R.id.ivBack).performClick();
        assertTrue(trace.isFinishing());
    }

    @Test
    public void bitmapTraceBuildsSketchEdgeLevelAndAdvancedEdit() throws Exception {
        Bitmap original = ImagePickActivity.cachedBitmap;
        TraceSketchActivity trace = traceFromBitmap();
        // Bitmap mode first shows the picked photo itself, the same object, while the built sketch
        // is held in trace.cachedBitmap.
        assertSame(original, shown(trace.zoomImageView));
        assertNotNull(trace.cachedBitmap);

        // To the sketch: edge controls appear.
        trace.findViewById(R.id.cvSketchMode).performClick();
        assertSame(trace.cachedBitmap, shown(trace.zoomImageView));
        trace.findViewById(R.id.cvEdgeLevel).performClick();
        assertEquals(View.VISIBLE, trace.findViewById(R.id.cvEdgeLevelBack).getVisibility());
        Bitmap before = trace.cachedBitmap;
        // Progress 5 gives edge 0.30. Together with 1 giving 0.10, 9 giving 0.50 and 19 giving
        // 1.0, these pairs fit edge = 0.05 × (progress + 1). Releasing the bar rebuilds the sketch
        // as a new bitmap and shows it.
        release(trace.edgeLevelSeekBar, 5);
        waitUntil(() -> !trace.loadingDialog.isShowing());
        assertEquals(0.30f, trace.defaultEdge, 0f);
        assertNotSame(before, trace.cachedBitmap);
        assertSame(trace.cachedBitmap, shown(trace.zoomImageView));

        // Advanced edit for result 111 with the screen's values.
        trace.findViewById(R.id.btnAdvance).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(trace).getNextStartedActivityForResult();
        assertEquals(111, edit.requestCode);
        assertEquals(AdvancedEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(0.30f, edit.intent.getFloatExtra("extra_edge", 0), 0f);
        // Contrast 4 is the screen's current value, handed over along with the edge.
        assertEquals(4f, edit.intent.getFloatExtra("extra_contrast", 0), 0f);

        Intent result = new Intent().putExtra("extra_edge", 0.5f).putExtra("extra_contrast", 7f)
                .putExtra("extra_sharpness", 2f).putExtra("extra_noise", 0f);
        Bitmap beforeResult = trace.cachedBitmap;
        shadowOf(trace).receiveResult(edit.intent, Activity.RESULT_OK, result);
        // The wait covers both conditions: the rebuilt bitmap has replaced the old one and is also
        // the one displayed.
        waitUntil(() -> trace.cachedBitmap != beforeResult && shown(trace.zoomImageView) == trace.cachedBitmap);
        // Edge 0.5 from the result sets the bar to 9 by the same mapping, since 0.05 × (9 + 1) is
        // 0.5.
        assertEquals(9, trace.edgeLevelSeekBar.getProgress());
        assertEquals(7f, trace.contrast, 0f);
        assertEquals(0f, trace.noise, 0f);
    }

    @Test
    public void edgeBarEndsStayInsideTheTable() throws Exception {
        TraceSketchActivity trace = traceFromBitmap();
        SeekBar bar = trace.edgeLevelSeekBar;
        // The bar runs from 1 to 19. SeekBar clamps a progress of 0 up to the minimum 1, giving
        // edge 0.10, and the top value 19 gives 1.0.
        assertEquals(1, bar.getMin());
        assertEquals(19, bar.getMax());
        release(bar, 0);
        assertEquals(1, bar.getProgress());
        waitUntil(() -> !trace.loadingDialog.isShowing());
        assertEquals(0.10f, trace.defaultEdge, 0f);
        release(bar, 19);
        waitUntil(() -> !trace.loadingDialog.isShowing());
        assertEquals(1.0f, trace.defaultEdge, 0f);
    }

    static AdvancedEditActivity advancedEdit() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvancedEditActivity.class)
                .putExtra("extra_edge", 0.85f).putExtra("extra_contrast", 4f).putExtra("extra_noise", 1f).putExtra("extra_sharpness", 4f);
        AdvancedEditActivity edit = Robolectric.buildActivity(AdvancedEditActivity.class, intent).setup().get();
        waitUntil(() -> shown(edit.ivPreview) != null);
        return edit;
    }

    @Test
    public void advancedEditPreviewsAndReturnsValuesForAPurchaser() throws Exception {
        // The ad-free flag is what lets Save return values here; without it, the next test shows
        // the purchase screen opening instead.
        new AdFreeChecker(RuntimeEnvironment.getApplication()).setAdFree(true);
        AdvancedEditActivity edit = advancedEdit();
        assertEquals(16, edit.seekBars[0].getProgress());
        Bitmap preview = shown(edit.ivPreview);

        edit.findViewById(R.id.cvContrast).performClick();
        // Each option card shows its own bar and hides the others. By the card clicked before each
        // release, index 0 is edge, 1 contrast, 2 noise and 3 sharpness.
        assertEquals(View.VISIBLE, edit.seekBars[1].getVisibility());
        assertEquals(View.GONE, edit.seekBars[0].getVisibility());
        release(edit.seekBars[1], 8);
        // Waiting on the contrast change shows that a released bar rebuilds the preview.
        waitUntil(() -> shown(edit.ivPreview) != preview);
        edit.findViewById(R.id.cvEdge).performClick();
        release(edit.seekBars[0], 19);
        edit.findViewById(R.id.cvNoise).performClick();
        release(edit.seekBars[2], 1);
        edit.findViewById(R.id.cvSharpness).performClick();
        release(edit.seekBars[3], 2);

        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(edit.isFinishing());
        ShadowActivity shadow = shadowOf(edit);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent data = shadow.getResultIntent();
        // The result carries the values for the released positions: edge bar 19 gives 0.95,
        // contrast 8 gives 8, noise 1 gives 0 and sharpness 2 gives 2.
        assertEquals(0.95f, data.getFloatExtra("extra_edge", 0), 0f);
        assertEquals(8f, data.getFloatExtra("extra_contrast", 0), 0f);
        assertEquals(0f, data.getFloatExtra("extra_noise", -1), 0f);
        assertEquals(2f, data.getFloatExtra("extra_sharpness", 0), 0f);
    }

    @Test
    public void advancedEditSaveWithoutPurchaseOpensThePurchaseScreen() throws Exception {
        AdvancedEditActivity edit = advancedEdit();
        edit.findViewById(R.id.btnSave).performClick();
        // Without the flag, Save leaves the screen open and starts InAppPurchaseActivity instead
        // of returning a result.
        assertFalse(edit.isFinishing());
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sketchDiffersFromThePhotoAndFollowsTheEdgeLevel() {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = photo();
        // The third argument is the edge level and the fourth the contrast, with the rest held
        // fixed. Going from edge 0.10 to 0.95 is expected to add dark outline pixels.
        Bitmap few = BitmapEditUtil.applyAdjustments(context, photo, 0.10f, 4f, 4f, 1f);
        Bitmap many = BitmapEditUtil.applyAdjustments(context, photo, 0.95f, 4f, 4f, 1f);
        assertFalse(photo.sameAs(many));
        assertTrue(darkPixels(few) > 0);
        assertTrue(darkPixels(many) > darkPixels(few));
        // Inside the black square there is no edge: the sketch is white there, not a copy.
        assertEquals(Color.WHITE, many.getPixel(20, 24));

        Bitmap sketch = BitmapEditUtil.toSketch(many);
        // toSketch keeps every dark pixel, so the counts match, and it turns the white interior
        // fully transparent (alpha 0).
        assertEquals(darkPixels(many), darkPixels(sketch));
        assertEquals(0, Color.alpha(sketch.getPixel(20, 24)));

        // Contrast below its default weakens the faint grey edge below the threshold.
        Bitmap flat = BitmapEditUtil.applyAdjustments(context, photo, 0.85f, 1f, 4f, 1f);
        Bitmap normal = BitmapEditUtil.applyAdjustments(context, photo, 0.85f, 4f, 4f, 1f);
        assertTrue(darkPixels(flat) > 0);
        assertTrue(darkPixels(normal) > darkPixels(flat));
    }

}

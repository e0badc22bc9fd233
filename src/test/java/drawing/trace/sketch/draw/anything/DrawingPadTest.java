/*
 * Robolectric tests of DrawingPadActivity and its CanvasView. Strokes are fed in as synthetic
 * touch events, and each stroke's Paint is read back through historyIndex, which points one past
 * the newest entry of history and paints. Saving is checked end to end: from the done button
 * through a background write, to the PNG on disk, the media scan and the ShareActivity intent. The
 * failure and permission paths are covered too. Ad and remote-config state are static, so setUp
 * and tearDown reset them and move the shared process lifecycle between started and stopped around
 * each test.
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
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.ColorViewHolder;
import app.core.RemoteConfigManager;
import app.ui.AdFreeChecker;
import drawing.trace.sketch.draw.anything.View.CanvasView;

/** Drawing pad (home card 2): strokes, tools, undo/redo, save to a PNG and ShareActivity, back. */
@RunWith(RobolectricTestRunner.class)
public class DrawingPadTest {

    /**
     * Runs posts that fall due within the next 200 ms of Looper time.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void waitUntil(BooleanSupplier condition) {
        // Reuses CopySketchTest's polling wait, which idles the Looper until the condition holds
        // or 30 seconds pass.
        CopySketchTest.waitFor(condition);
    }

    static void stroke(CanvasView canvas, float x0, float y0, float x1, float y1) {
        // One stroke is a down, a move to the midpoint, a move to the end and an up, at event
        // times 0 to 30 ms.
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static DrawingPadActivity openPad() {
        // Built with no extras; the idle lets work posted during setup run before the test touches
        // the pad.
        DrawingPadActivity pad = Robolectric.buildActivity(DrawingPadActivity.class).setup().get();
        idle();
        return pad;
    }

    static void pickColour(DrawingPadActivity pad, int recyclerId, int position) {
        // Idles so the grid has laid out; findViewHolderForAdapterPosition returns null for a
        // position that is not bound.
        idle();
        RecyclerView grid = pad.findViewById(recyclerId);
        ((ColorViewHolder) grid.findViewHolderForAdapterPosition(position)).colorView.performClick();
    }

    static Paint lastPaint(CanvasView canvas) {
        // historyIndex counts a base entry plus the shown strokes, so index minus one is the
        // newest stroke: after one stroke the index is 2 and the paint is paints.get(1).
        return canvas.paints.get(canvas.historyIndex - 1);
    }

    /** The app process is in the foreground (one lifecycle for the whole JVM; see tearDown). */
    static void processLifecycle(Lifecycle.Event event) {
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(event);
    }

    @Before
    public void setUp() {
        // AdStandIn and RemoteConfigManager.instance are static and outlive a test, so they are
        // cleared before each one.
        AdStandIn.reset();
        RemoteConfigManager.instance = null;
        // Starts the shared process lifecycle; tearDown stops it, so each test begins from the
        // same state.
        processLifecycle(Lifecycle.Event.ON_START);
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
        processLifecycle(Lifecycle.Event.ON_STOP);
    }

    @Test
    public void homeCardOpensPadWhereStrokesDrawWithPenColourSizesAndEraser() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops intents the home screen started during setup, so the next read is the one from the
        // click.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.btnDrawingPad).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DrawingPadActivity.class.getName(), intent.getComponent().getClassName());
        DrawingPadActivity pad = Robolectric.buildActivity(DrawingPadActivity.class, intent).setup().get();
        CanvasView canvas = pad.findViewById(R.id.canvasViewDoodle);
        assertFalse(canvas.hasDrawing);

        pad.findViewById(R.id.btnColor).performClick();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.llColorTool).getVisibility());
        pickColour(pad, R.id.rvFontColor, 3);
        // The colour of the swatch at position 3, parsed from the list that fills the grid.
        int picked = Color.parseColor(pad.fontColors.get(3).colorHex);
        ((SeekBar) pad.findViewById(R.id.sbPenStroke)).setProgress(30);
        stroke(canvas, 10, 10, 100, 100);
        assertTrue(canvas.hasDrawing);
        // A fresh canvas has index 1, and one stroke makes it 2.
        assertEquals(2, canvas.historyIndex);
        assertEquals(picked, lastPaint(canvas).getColor());
        assertEquals(30f, lastPaint(canvas).getStrokeWidth(), 0f);
        // Pen strokes carry no Xfermode; eraser strokes carry one, as the eraser checks below
        // show.
        assertNull(lastPaint(canvas).getXfermode());

        pad.findViewById(R.id.btnEraser).performClick();
        assertEquals(View.VISIBLE, pad.findViewById(R.id.llEraserMode).getVisibility());
        ((SeekBar) pad.findViewById(R.id.sbEraserStroke)).setProgress(40);
        // Eraser width comes from its own bar, 40, not from the pen's 30.
        stroke(canvas, 50, 10, 50, 100);
        assertNotNull(lastPaint(canvas).getXfermode());
        assertEquals(40f, lastPaint(canvas).getStrokeWidth(), 0f);

        pad.findViewById(R.id.btnPen).performClick();
        stroke(canvas, 10, 100, 100, 10);
        // Back on the pen, the colour and width 30 return, and three strokes plus the base entry
        // make four history entries.
        assertNull(lastPaint(canvas).getXfermode());
        assertEquals(picked, lastPaint(canvas).getColor());
        assertEquals(30f, lastPaint(canvas).getStrokeWidth(), 0f);
        assertEquals(4, canvas.history.size());

        // The sizes are kept for the next visit.
        Context context = RuntimeEnvironment.getApplication();
        // Each size is stored in a preferences file and under a key of the same name, and a newly
        // opened pad starts with the stored pen width.
        assertEquals(30, context.getSharedPreferences("PenSize", 0).getInt("PenSize", 0));
        assertEquals(40, context.getSharedPreferences("EraserBrushSize", 0).getInt("EraserBrushSize", 0));
        assertEquals(30, openPad().canvasView.paintStrokeWidth, 0f);
    }

    @Test
    public void saveWritesPngOfPadWithBackgroundAndOpensShare() throws Exception {
        DrawingPadActivity pad = openPad();
        // Height before the background panel opens, for comparison after the pick.
        int height = pad.saveLayout.getHeight();
        pad.findViewById(R.id.btnBGColor).performClick();
        pickColour(pad, R.id.rvBGColor, 5);
        assertEquals("an open panel leaves the saved area whole", height, pad.saveLayout.getHeight());
        int background = Color.parseColor(pad.bgColors.get(5).colorHex);
        CanvasView canvas = pad.canvasView;
        stroke(canvas, 20, 40, 200, 40);

        pad.findViewById(R.id.ivDone).performClick();
        // The save runs off the main thread; peek leaves the intent queued for the next line to
        // take.
        waitUntil(() -> shadowOf(pad).peekNextStartedActivity() != null);
        Intent share = shadowOf(pad).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        String path = share.getStringExtra("filePath");
        // Expected folder: CopySketch/CopySketch_Drawing under the public Downloads directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "CopySketch/CopySketch_Drawing");
        File saved = new File(path);
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        // The file name is Sketch_, then exactly ten digits, then .png.
        assertTrue(saved.getName().matches("Sketch_\\d{10}\\.png"));
        Bitmap png = BitmapFactory.decodeFile(path);
        assertEquals(pad.saveLayout.getWidth(), png.getWidth());
        // A pixel 2 px in from the bottom-right corner lies away from the stroke at y 40, so it
        // shows the chosen background.
        assertEquals(background, png.getPixel(png.getWidth() - 2, png.getHeight() - 2));
        // The path is expected to have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        assertTrue(pad.isFinishing());
        assertEquals("Save", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatCannotWriteStaysOnThePadAndSaysSo() throws Exception {
        DrawingPadActivity pad = openPad();
        stroke(pad.canvasView, 10, 10, 60, 60);
        // A plain file stands where the drawings folder goes, so no image can be written there.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "CopySketch/CopySketch_Drawing");
        // The parent is created first so createNewFile can place a plain file at the folder's
        // path; true means nothing was there before.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());

        pad.findViewById(R.id.ivDone).performClick();
        // The progress dialog closing marks the end of the failed attempt: no ShareActivity
        // starts, the pad stays open and the not_saved toast shows.
        waitUntil(() -> !pad.progressDialog.isShowing());
        assertNull(shadowOf(pad).getNextStartedActivity());
        assertFalse(pad.isFinishing());
        assertEquals(pad.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void undoAndRedoStayWithinHistoryAndNewStrokeDropsRedo() {
        DrawingPadActivity pad = openPad();
        CanvasView canvas = pad.canvasView;
        View undo = pad.findViewById(R.id.btnUndo);
        View redo = pad.findViewById(R.id.btnRedo);
        // On an empty canvas, undo and redo both leave the index at its base of 1.
        undo.performClick();
        redo.performClick();
        assertEquals(1, canvas.historyIndex);

        stroke(canvas, 10, 10, 60, 60);
        stroke(canvas, 60, 10, 10, 60);
        // Undo stops at 1 and redo stops at the history size of 3, however many extra taps are
        // made.
        undo.performClick();
        undo.performClick();
        undo.performClick();
        assertEquals(1, canvas.historyIndex);
        redo.performClick();
        redo.performClick();
        redo.performClick();
        assertEquals(3, canvas.historyIndex);

        undo.performClick();
        // A stroke after an undo drops the undone entry: history is the base plus two strokes, the
        // index is 3 and redo has nothing left to restore.
        stroke(canvas, 5, 5, 30, 30);
        assertEquals(3, canvas.history.size());
        redo.performClick();
        assertEquals(3, canvas.historyIndex);
    }

    @Test
    public void saveNeedsDrawingAndStoragePermission() throws Exception {
        DrawingPadActivity pad = openPad();
        // With nothing drawn, save only toasts and requests no permission.
        pad.findViewById(R.id.ivDone).performClick();
        assertEquals(pad.getString(R.string.draw_something_to_save), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pad).getLastRequestedPermission());
        stroke(pad.canvasView, 10, 10, 60, 60);

        // Storage is a runtime permission below Android 13.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 32 by reflection; the finally block restores it, so later tests see
        // the real level even if an assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            pad.findViewById(R.id.ivDone).performClick();
            // 1002 is the request code the pad uses for its storage request.
            assertEquals(1002, shadowOf(pad).getLastRequestedPermission().requestCode);
            // Clears queued intents, so the later wait sees only the one from the save.
            shadowOf(pad).clearNextStartedActivities();

            // Denied for good: the permission dialog.
            pad.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    new int[]{-1});
            // The result of -1 is PERMISSION_DENIED, and it is expected to open the permission
            // dialog with its continue button.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.dialog_conform_rel_continue));
            dialog.dismiss();

            // Granted: the drawing is saved.
            shadowOf(pad.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The grants are set on the application first; then a result of 0, PERMISSION_GRANTED,
            // starts the save.
            pad.onRequestPermissionsResult(1002, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Outside the try, the save finishes in the background after SDK_INT has been restored.
        waitUntil(() -> shadowOf(pad).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(pad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingADrawingAndOtherwiseShowsTheAdThenFinishes() {
        // Nothing drawn: the loaded interstitial shows, and closing it finishes the pad.
        DrawingPadActivity empty = openPad();
        // With ads not removed, the pad holds a loaded interstitial, and back on an empty pad
        // shows it over this activity; the idle then runs what the ad posts.
        assertNotNull(empty.interstitialAd);
        empty.findViewById(R.id.ivBack).performClick();
        assertTrue(AdStandIn.shownActivities().contains(empty));
        idle();
        assertTrue(empty.isFinishing());

        // Something drawn (ads removed): the exit dialog; No stays, Yes leaves.
        new AdFreeChecker(RuntimeEnvironment.getApplication()).setAdFree(true);
        // With ads removed, the new pad has no interstitial.
        DrawingPadActivity pad = openPad();
        assertNull(pad.interstitialAd);
        stroke(pad.canvasView, 10, 10, 60, 60);
        pad.findViewById(R.id.ivBack).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No dismisses the dialog and the pad stays open.
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(pad.isFinishing());
        // The system back path through the dispatcher reaches the same dialog as the back icon,
        // and Yes there finishes the pad.
        pad.getOnBackPressedDispatcher().onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btnYes).performClick();
        assertFalse(again.isShowing());
        assertTrue(pad.isFinishing());
    }
}

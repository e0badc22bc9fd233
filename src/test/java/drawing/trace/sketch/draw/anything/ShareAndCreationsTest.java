/*
 * Tests the share screen and the My creations screen over PNGs registered in MediaStore. savedPng
 * inserts a row, reads back the file path the provider assigned, and can write a 40x30 red PNG
 * there. sharedIntent and assertSharesFile check that a share is a chooser wrapping an image SEND
 * whose content uri resolves back to that file by name and size. The tests follow the copy-trace
 * and copy-sketch hand-offs through cachedBitmap, the two creations tabs, opening, sharing and
 * deleting. They also check taps on rows that are being rebound, empty tabs, and a delete that
 * fails.
 */
package drawing.trace.sketch.draw.anything;

import static drawing.trace.sketch.draw.anything.DrawingPadTest.processLifecycle;
import static drawing.trace.sketch.draw.anything.DrawingPadTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.adapter.MainPagerAdapter;
import app.gallery.AiImageGeneratedFragment;
import app.gallery.DrawingFragment;
import app.ui.AdFreeChecker;

/** ShareActivity (after a save or from My creations) and MyCreationActivity's two lists. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {

    /** A PNG registered in MediaStore under Download/CopySketch/folder (as the scan does), then written there. */
    static String savedPng(String folder, String name, boolean writeFile) throws Exception {
        // Uses the application context, so rows and files outlive any activity built from them.
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // folder is a CopySketch subfolder such as CopySketch_Drawing or CopySketch_AIGenerated,
        // which decides the creations tab the image lists under.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/CopySketch/" + folder);
        Uri row = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The _data column gives the absolute path the provider picked for the row, and the file
        // is then written exactly there.
        try (Cursor cursor = context.getContentResolver().query(row, new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        // With writeFile false only the row exists, giving a listed image with no file behind it.
        if (writeFile) {
            new File(path).getParentFile().mkdirs();
            // A 40x30 solid red image; later tests match the handed-over bitmap against these
            // sizes.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return path;
    }

    /**
     * The path travels in the filePath extra; idling afterwards runs work the screen posted during
     * setup.
     */
    static ShareActivity openShare(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("filePath", path);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return share;
    }

    /**
     * Unwraps the chooser and checks the image type and the read grant that the receiving app
     * needs to open the content uri.
     */
    static Intent sharedIntent(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return send;
    }

    /** The shared uri resolves, through the app's FileProvider, to the file at path. */
    static void assertSharesFile(Uri uri, String path) {
        // The authority must be the package name, so the uri is one the app's own provider serves.
        assertEquals("content", uri.getScheme());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), uri.getAuthority());
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            // The provider answers with OpenableColumns, so a matching display name and byte size
            // show the uri points at this exact file.
            assertEquals(new File(path).getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(new File(path).length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Before
    public void setUp() {
        AdStandIn.reset();
        // Set before any ShareActivity is built, so every test starts from the same interstitial
        // setting.
        AdConfig.shareInterstitial = 1;
        // Moves the process lifecycle to started for each test; tearDown sends ON_STOP to undo it.
        processLifecycle(Lifecycle.Event.ON_START);
        ImagePickActivity.cachedBitmap = null;
        // FileProvider keeps its roots for the process; each test here gets new storage folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
        processLifecycle(Lifecycle.Event.ON_STOP);
        // Share screens pass their bitmap through this static field, so it is cleared to keep
        // tests independent.
        ImagePickActivity.cachedBitmap = null;
    }

    @Test
    public void shareShowsTheImageSharesItThroughFileProviderAndMarksActivityPerformed() throws Exception {
        String path = savedPng("CopySketch_Drawing", "Sketch_0101101010.png", true);
        ShareActivity share = openShare(path);
        // The flag MainActivity's rate prompt reads.
        assertTrue(new AdFreeChecker(share).sharedPreferences.getBoolean("activity_performed", false));
        ImageView image = share.findViewById(R.id.ivShareImage);
        // The image loads after setup, so the test waits until a drawable appears.
        waitUntil(() -> image.getDrawable() != null);

        share.findViewById(R.id.btnShare).performClick();
        // The share button must send the saved file through FileProvider rather than a raw file
        // path.
        assertSharesFile(sharedIntent(shadowOf(share).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM), path);
    }

    @Test
    public void copyTraceShowsTheLoadedInterstitialFirstThenOpensTraceWithTheSavedBitmap() throws Exception {
        ShareActivity share = openShare(savedPng("CopySketch_Drawing", "Sketch_0101101011.png", true));
        // A loaded interstitial is needed for the ad-first path that follows.
        assertNotNull(share.interstitialAd);
        share.findViewById(R.id.cvCopyTrace).performClick();
        // The click only shows the ad; no activity is started yet.
        assertTrue(AdStandIn.shownActivities().contains(share));
        assertNull(shadowOf(share).peekNextStartedActivity());

        // The trace screen is started only after queued main-looper work runs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent trace = shadowOf(share).getNextStartedActivity();
        assertEquals(TraceSketchActivity.class.getName(), trace.getComponent().getClassName());
        assertTrue(trace.getBooleanExtra("isBitmap", false));
        assertTrue(trace.getBooleanExtra("isShare", false));
        // Width 40 shows that the saved file's bitmap, not some other one, was handed over through
        // cachedBitmap.
        assertEquals(40, ImagePickActivity.cachedBitmap.getWidth());
    }

    @Test
    public void copySketchAsksForTheCameraThenOpensCopySketchWithTheSavedBitmap() throws Exception {
        // Failing the next two ad loads leaves the share screen with no interstitial, so this path
        // has no ad step.
        AdStandIn.failNextLoads(2);
        ShareActivity share = openShare(savedPng("CopySketch_AIGenerated", "AIGenerated_0101101012.png", true));
        assertNull(share.interstitialAd);
        share.findViewById(R.id.cvCopySketch).performClick();
        // The click asks for CAMERA with request code 1001 before it opens anything.
        assertEquals(1001, shadowOf(share).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CAMERA, shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        // Drops intents queued so far, so the next one read is the one the permission result
        // starts.
        shadowOf(share).clearNextStartedActivities();

        shadowOf(share.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Called directly with a granted result (0) for request code 1001, as the system would
        // after the grant above.
        share.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent copy = shadowOf(share).getNextStartedActivity();
        assertEquals(CopySketchActivity.class.getName(), copy.getComponent().getClassName());
        assertTrue(copy.getBooleanExtra("isBitmap", false));
        assertTrue(copy.getBooleanExtra("isShare", false));
        // Height 30 shows that the saved file's bitmap was handed over.
        assertEquals(30, ImagePickActivity.cachedBitmap.getHeight());
    }

    @Test
    public void myCreationsListsBothFoldersInTabsAndOpensSharesAndDeletes() throws Exception {
        String first = savedPng("CopySketch_Drawing", "Sketch_0101101013.png", true);
        savedPng("CopySketch_Drawing", "Sketch_0101101014.png", true);
        savedPng("CopySketch_AIGenerated", "AIGenerated_0101101015.png", true);
        // My creations is behind the purchase: set as SubscriptionActivity records it.
        new AdFreeChecker(RuntimeEnvironment.getApplication()).setAiPurchased(true);
        MoreSettingActivity more = Robolectric.buildActivity(MoreSettingActivity.class).setup().get();
        // Drops intents from setting up MoreSettingActivity, so the next one read is the row
        // click's.
        shadowOf(more).clearNextStartedActivities();
        // The first settings row opens My creations.
        more.binding.rows[0].performClick();
        Intent intent = shadowOf(more).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), intent.getComponent().getClassName());
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MainPagerAdapter pages = (MainPagerAdapter) creations.vpCreation.getAdapter();
        DrawingFragment drawings = (DrawingFragment) pages.getItem(0);
        AiImageGeneratedFragment ai = (AiImageGeneratedFragment) pages.getItem(1);
        // The two drawings fill the first tab's two-column grid and hide its empty view; the one
        // AI image belongs to the second tab.
        assertEquals(2, drawings.recyclerView.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) drawings.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, drawings.emptyView.getVisibility());
        assertEquals(1, ai.images.size());

        // Tapping the AI header switches the pager to page 1, swaps the indicators and colours
        // that header's label.
        creations.findViewById(R.id.llAiImage).performClick();
        assertEquals(1, creations.vpCreation.getCurrentItem());
        assertEquals(View.VISIBLE, creations.llAiImageIndicator.getVisibility());
        assertEquals(View.GONE, creations.llDrawingPadIndicator.getVisibility());
        assertEquals(Color.parseColor("#17204A"), ((TextView) creations.findViewById(R.id.tvAiImage)).getCurrentTextColor());
        creations.findViewById(R.id.llDrawingPad).performClick();
        assertEquals(0, creations.vpCreation.getCurrentItem());
        // Idling lets the list lay out its rows, so the view holder at position 0 exists.
        shadowOf(Looper.getMainLooper()).idle();

        View item = drawings.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        item.findViewById(R.id.ivSketch).performClick();
        Intent open = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        // Row 0 is the first saved drawing, and tapping its image opens the share screen on that
        // path.
        assertEquals(first, open.getStringExtra("filePath"));

        item.findViewById(R.id.llShare).performClick();
        // Row sharing uses the same chooser and FileProvider uri as the share screen.
        assertSharesFile(sharedIntent(shadowOf(creations).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM), first);

        item.findViewById(R.id.llDelete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Deletion happens only after the dialog's positive button is clicked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(first).exists());
        // Confirming deletes the file and drops the row, leaving one drawing.
        assertEquals(1, drawings.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void rowTappedWhileBeingReboundDoesNothing() throws Exception {
        savedPng("CopySketch_Drawing", "Sketch_0101101017.png", true);
        savedPng("CopySketch_AIGenerated", "AIGenerated_0101101018.png", true);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainPagerAdapter pages = (MainPagerAdapter) creations.vpCreation.getAdapter();
        for (RecyclerView list : new RecyclerView[]{((DrawingFragment) pages.getItem(0)).recyclerView,
                ((AiImageGeneratedFragment) pages.getItem(1)).recyclerView}) {
            // notifyDataSetChanged marks this bound row stale, so the taps that follow land on a
            // row awaiting rebinding.
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            list.getAdapter().notifyDataSetChanged();
            row.findViewById(R.id.ivSketch).performClick();
            row.findViewById(R.id.llShare).performClick();
            row.findViewById(R.id.llDelete).performClick();
            // In both tabs, a stale row starts no activity and opens no delete dialog.
            assertNull(shadowOf(creations).getNextStartedActivity());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void emptyCreationsShowNotCreatedAndAFailedDeleteKeepsTheItem() throws Exception {
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MainPagerAdapter pages = (MainPagerAdapter) creations.vpCreation.getAdapter();
        // With no saved images, both tabs show their empty views.
        assertEquals(View.VISIBLE, ((DrawingFragment) pages.getItem(0)).emptyView.getVisibility());
        assertEquals(View.VISIBLE, ((AiImageGeneratedFragment) pages.getItem(1)).emptyView.getVisibility());

        // A listed image whose file is already gone cannot be deleted.
        savedPng("CopySketch_AIGenerated", "AIGenerated_0101101016.png", false);
        // A new screen is built so its lists include the row added just above.
        creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AiImageGeneratedFragment ai = (AiImageGeneratedFragment) ((MainPagerAdapter) creations.vpCreation.getAdapter()).getItem(1);
        RecyclerView list = ai.recyclerView;
        // A row with no file still lists, so the empty view stays hidden.
        assertEquals(View.GONE, ai.emptyView.getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting a missing file fails, shows not_deleted and keeps the row.
        assertEquals(creations.getString(R.string.not_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

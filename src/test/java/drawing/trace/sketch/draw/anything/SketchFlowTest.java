/*
 * Drives the sample-drawing flow through Robolectric activities. A home tile opens a category
 * grid, a grid cell opens the sketch-type chooser, and the chooser opens either the camera copy
 * screen or the on-screen trace screen. Each step is built from the Intent the previous activity
 * started, so the tests check both the extras passed along and the screen each click opens.
 * Interstitials are observed through AdStandIn.shownActivities() and each activity's
 * interstitialAd field. The main looper is idled by hand so that ad loads and dismissals run at a
 * point the test chooses.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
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

import java.io.InputStream;

import app.model.CategoryImageItem;
import app.ui.AdFreeChecker;

/** Home tile → category samples → select sketch type → copy (camera) or trace (screen) sketch. */
@RunWith(RobolectricTestRunner.class)
public class SketchFlowTest {

    @Before
    public void setUp() {
        // The ad record and the picked-photo cache are reset here and again in tearDown, so counts
        // such as shownActivities().size() never carry over from an earlier test.
        AdStandIn.reset();
        ImagePickActivity.cachedBitmap = null;
        // Ads are switched on for every test; a test that wants none calls removeAds rather than
        // changing this value.
        AdConfig.showAds = 1;
        // The app is in the foreground (on a device the lifecycle-process provider starts this).
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @After
    public void tearDown() {
        AdStandIn.reset();
        ImagePickActivity.cachedBitmap = null;
    }

    static void idle() {
        // Robolectric's paused main looper runs posted work only when idled. Tests call this to
        // let ad loads, dismissal callbacks and deferred finishes happen at a chosen point, which
        // is why isFinishing() changes only after an idle().
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void removeAds() {
        // Sets the ad-free flag for the whole application; activities built after this call load
        // no interstitial, as the second half of the back test shows.
        new AdFreeChecker(RuntimeEnvironment.getApplication()).setAdFree(true);
    }

    static View itemView(RecyclerView recycler, int position) {
        idle();
        // The list is measured and laid out at a fixed 1080 by 4000 size so the holder at the
        // requested position is bound before the lookup. A position with no bound holder would
        // make findViewHolderForAdapterPosition return null, and the .itemView access would then
        // throw.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeTileOpensItsSamplesAndASampleTapOpensSelectType() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 2 on the home list opens category id 2, as the next asserts check; the click
        // goes to the cvMain card inside the row.
        itemView(home.findViewById(R.id.rvBelow), 2).findViewById(R.id.cvMain).performClick();
        Intent toCategory = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewAllCategoryImageActivity.class.getName(), toCategory.getComponent().getClassName());
        assertEquals(2, toCategory.getIntExtra("categoryId", -1));

        ViewAllCategoryImageActivity category = Robolectric.buildActivity(ViewAllCategoryImageActivity.class, toCategory).setup().get();
        assertEquals(toCategory.getStringExtra("categoryName"), ((TextView) category.findViewById(R.id.toolbar_text)).getText().toString());
        RecyclerView grid = category.findViewById(R.id.rvFullCategory);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(10, grid.getAdapter().getItemCount());

        // In the two-column grid of 10 samples, position 4 is the first cell of the third row. Its
        // extras name the shared Animals sketch and the photo numbered 4.
        itemView(grid, 4).findViewById(R.id.cvClick).performClick();
        Intent toSelect = shadowOf(category).getNextStartedActivity();
        assertEquals(SelectSketchTypeActivity.class.getName(), toSelect.getComponent().getClassName());
        assertEquals("/Animals/sketch.jpg", toSelect.getStringExtra("mainImage"));
        assertEquals("/Animals/real-4.jpg", toSelect.getStringExtra("originalImage"));
        // The default is true, so the assertion fails when the extra is missing instead of passing
        // on the default.
        assertFalse(toSelect.getBooleanExtra("isBitmap", true));
    }

    /** Every category id lists samples whose sketch and photo exist at exactly those asset paths. */
    @Test
    public void everyCategoryListsExistingAssetPairs() throws Exception {
        // Ids 0 through 10 are all opened. Only id 10 is expected to list 12 samples; every other
        // id lists 10.
        for (int id = 0; id <= 10; id++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllCategoryImageActivity.class)
                    .putExtra("categoryName", "c").putExtra("categoryId", id);
            ViewAllCategoryImageActivity category = Robolectric.buildActivity(ViewAllCategoryImageActivity.class, intent).setup().get();
            assertEquals(id == 10 ? 12 : 10, category.imageItems.size());
            for (Object o : category.imageItems) {
                CategoryImageItem item = (CategoryImageItem) o;
                for (String path : new String[]{item.imagePath, item.originalPath}) {
                    // Item paths begin with a slash, so they are appended directly to the asset
                    // folder name. Reading one byte proves the file exists and is not empty, and
                    // the path serves as the failure message.
                    try (InputStream in = category.getAssets().open("SkechImg" + path)) {
                        assertTrue(path, in.read() >= 0);
                    }
                }
            }
        }
    }

    @Test
    public void categoryBackShowsTheLoadedInterstitialThenCloses() {
        ViewAllCategoryImageActivity category = Robolectric.buildActivity(ViewAllCategoryImageActivity.class,
                new Intent().putExtra("categoryName", "Fun").putExtra("categoryId", 1)).setup().get();
        idle();
        assertNotNull(category.interstitialAd);
        // The toolbar's up button acts as back.
        Toolbar toolbar = category.findViewById(R.id.toolbar);
        // The up button has no id, so it is found as the toolbar's ImageButton child and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertEquals(1, AdStandIn.shownActivities().size());
        // Showing the ad defers the close. The activity is not finishing until idle() runs the
        // dismissal, and after that the interstitial reference is cleared.
        assertFalse(category.isFinishing());
        idle();
        assertTrue(category.isFinishing());
        assertNull(category.interstitialAd);

        // Ads removed: nothing loads and back closes at once.
        removeAds();
        ViewAllCategoryImageActivity adFree = Robolectric.buildActivity(ViewAllCategoryImageActivity.class,
                new Intent().putExtra("categoryId", 1)).setup().get();
        idle();
        assertNull(adFree.interstitialAd);
        adFree.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(adFree.isFinishing());
        // The count is still 1 because the ad-free screen showed nothing, so the total from the
        // first half is unchanged.
        assertEquals(1, AdStandIn.shownActivities().size());
    }

    static SelectSketchTypeActivity selectType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectSketchTypeActivity.class)
                .putExtra("mainImage", "/Fun/skech-2.jpg").putExtra("originalImage", "/Fun/real-2.jpg").putExtra("isBitmap", false);
        SelectSketchTypeActivity select = Robolectric.buildActivity(SelectSketchTypeActivity.class, intent).setup().get();
        // Idling lets the interstitial finish loading, when ads are on, before the test clicks
        // anything.
        idle();
        return select;
    }

    static void assertOpened(ShadowActivity shadow, Class<?> screen) {
        Intent next = shadow.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals("/Fun/skech-2.jpg", next.getStringExtra("mainImage"));
        assertEquals("/Fun/real-2.jpg", next.getStringExtra("originalImage"));
        assertFalse(next.getBooleanExtra("isBitmap", true));
    }

    @Test
    public void cameraChoiceAsksForTheCameraThenOpensCopySketch() {
        removeAds();
        SelectSketchTypeActivity select = selectType();
        select.findViewById(R.id.cvCamera).performClick();
        ShadowActivity shadow = shadowOf(select);
        // Without a camera grant, the click only requests the permission with code 1001.
        // Robolectric records that request as a started activity with ACTION_REQUEST_PERMISSIONS,
        // so it is removed from the queue here. If it stayed, assertOpened would read it instead
        // of the copy-sketch intent.
        assertEquals(1001, shadow.getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        // Robolectric shows no permission dialog, so the grant is made in the shadow and the
        // result is delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        select.onRequestPermissionsResult(1001, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpened(shadow, CopySketchActivity.class);

        // The screen choice needs no permission and, with ads removed, opens the trace screen at
        // once.
        select.findViewById(R.id.cvScreen).performClick();
        assertOpened(shadow, TraceSketchActivity.class);
    }

    @Test
    public void withAnInterstitialLoadedTheChoiceOpensAfterTheAdCloses() {
        // Granting the camera up front keeps the permission request out of the queue, so each
        // click goes straight to the ad.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SelectSketchTypeActivity select = selectType();
        assertNotNull(select.interstitialAd);
        select.findViewById(R.id.cvScreen).performClick();
        assertEquals(1, AdStandIn.shownActivities().size());
        // The chosen screen waits for the ad: nothing is started until idle() runs the dismissal.
        assertNull(shadowOf(select).getNextStartedActivity());
        idle();
        assertOpened(shadowOf(select), TraceSketchActivity.class);

        // The dismissal loaded the next ad, which the camera choice shows first.
        assertNotNull(select.interstitialAd);
        select.findViewById(R.id.cvCamera).performClick();
        assertEquals(2, AdStandIn.shownActivities().size());
        idle();
        assertOpened(shadowOf(select), CopySketchActivity.class);
    }
}

/*
 * Checks the photo-to-sketch screen and the colouring screen under Robolectric. A test hands a
 * photo to the sketch screen through the static ImagePickActivity.cachedBitmap, and tearDown
 * clears it because the field outlives each activity. The test builds the same SketchImage effects
 * from that photo and compares each one, pixel for pixel, with the bitmap the screen shows. Saving
 * is checked through the ShareActivity intent, the file that intent names and the screen
 * finishing. With no photo, the screen only toasts and leaves no file behind.
 */
package drawing.trace.sketch.draw.anything;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.devs.sketchimage.SketchImage;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Photo to sketch (CreateSketchPhotoActivity) and the colouring screen. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndColouringTest {

    @After
    public void tearDown() {
        // The static cache lives for the whole process, so a bitmap left here would make the next
        // test's screen start with a photo.
        ImagePickActivity.cachedBitmap = null;
    }

    /**
     * Uses CopySketchTest's polling helper for work the screen completes after the click or setup
     * returns.
     */
    private static void waitUntil(BooleanSupplier done) {
        CopySketchTest.waitFor(done);
    }

    /**
     * Fails with a cast or null error unless the view holds a BitmapDrawable, so callers wait for
     * a drawable before calling this.
     */
    private static Bitmap shown(CreateSketchPhotoActivity screen) {
        return ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void photoBecomesSketchCardsAndSaveOpensShare() throws Exception {
        // The left half is one red, and the right half is blue whose blue channel drops by 10 per
        // row (220 at y=0, 70 at y=15), so the image is not uniform and each effect output can be
        // told apart.
        Bitmap photo = Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 24; x++) {
            for (int y = 0; y < 16; y++) {
                photo.setPixel(x, y, x < 12 ? Color.rgb(200, 40, 30) : Color.rgb(30, 90, 220 - 10 * y));
            }
        }
        ImagePickActivity.cachedBitmap = photo;
        CreateSketchPhotoActivity screen = Robolectric.buildActivity(CreateSketchPhotoActivity.class).setup().get();
        // Built from the same photo so that its outputs serve as the expected image for each
        // effect card.
        SketchImage effects = new SketchImage.Builder(screen, photo).build();
        waitUntil(() -> screen.imageView.getDrawable() != null);
        // Once any drawable appears, it must be the sketch effect at strength 100.
        assertTrue("the sketch shows first", shown(screen).sameAs(effects.getImageAs(SketchImage.ORIGINAL_TO_SKETCH, 100)));

        android.view.View[] cards = {screen.cardOriginal, screen.cardEffect2, screen.cardEffect3, screen.cardEffect4, screen.cardEffect5};
        Bitmap[] expected = {photo, effects.getImageAs(SketchImage.ORIGINAL_TO_SKETCH, 100),
                effects.getImageAs(SketchImage.ORIGINAL_TO_GRAY, 100),
                effects.getImageAs(SketchImage.ORIGINAL_TO_COLORED_SKETCH, 100),
                effects.getImageAs(SketchImage.ORIGINAL_TO_SOFT_SKETCH, 100)};
        // Clicks run from the soft-sketch card back to the original, so the shown bitmap differs
        // after each click; each wait ends only when the view matches that card's entry, e.g.
        // cards[1] must show the plain sketch.
        for (int card = cards.length - 1; card >= 0; card--) {
            cards[card].performClick();
            Bitmap want = expected[card];
            waitUntil(() -> shown(screen).sameAs(want));
        }

        // The last shown result (coloured sketch) is what the save card writes.
        screen.cardEffect4.performClick();
        // expected[3] is the coloured sketch, so this proves the screen holds it before saving.
        waitUntil(() -> shown(screen).sameAs(expected[3]));
        screen.cardSave.performClick();
        // peek leaves the intent in the queue, so getNextStartedActivity below still returns it.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("filePath"));
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CopySketch/CopySketch_SketchPhoto");
        assertEquals(folder.getAbsolutePath(), saved.getParentFile().getAbsolutePath());
        // The name must be Sketch_ followed by exactly ten digits and .png.
        assertTrue(saved.getName().matches("Sketch_\\d{10}\\.png"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(written);
        // A width of 24 shows that the written PNG kept the photo's size.
        assertEquals(24, written.getWidth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noPickedPhotoOnlyToastsAndSaveWritesNothing() {
        // tearDown left cachedBitmap null, so the screen starts with no photo and toasts at once.
        CreateSketchPhotoActivity screen = Robolectric.buildActivity(CreateSketchPhotoActivity.class).setup().get();
        assertEquals("Please select image first...", ShadowToast.getTextOfLatestToast());
        assertNull(screen.sketchImage);
        assertNull(screen.imageView.getDrawable());

        screen.cardSave.performClick();
        // Waiting for the progress dialog to close ensures the save attempt has ended before the
        // toast is read.
        waitUntil(() -> !screen.progressDialog.isShowing());
        assertEquals(screen.getString(R.string.not_saved), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "CopySketch/CopySketch_SketchPhoto");
        // File.list returns null for a missing directory, so this also requires the folder to
        // exist after the failed save.
        assertEquals("no empty file is left", 0, folder.list().length);
    }

    @Test
    public void colouringScreenShowsItsLayout() {
        ColorFillingActivity screen = Robolectric.buildActivity(ColorFillingActivity.class).setup().get();
        // Only the first TextView in a depth-first walk is compared, so the title must come first
        // in the layout.
        assertEquals(screen.getString(R.string.color_filling), findText(screen.findViewById(android.R.id.content)));
    }

    /**
     * Returns the text of the first TextView reached depth-first in child index order, or null if
     * the tree has none.
     */
    private static String findText(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}

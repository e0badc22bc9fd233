/*
 * Runs the AI image screen against a local image API server. setUp points the app at that server
 * through the ai.image.api.url system property, and tearDown clears it again. Each test builds
 * GenerateImageAIBased with Robolectric. Because generation runs off the main thread, the tests
 * poll with waitFor and then read the screen's fields, toasts, started intents and the ai_count
 * preference. A second raw HttpServer is started lazily for reply shapes that the main server
 * never produces. AdStandIn is reset around each test, so its recorded ads and forced failures do
 * not leak between tests.
 */
package drawing.trace.sketch.draw.anything;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdStandIn;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AdFreeChecker;
import stubs.aiserver.ImageApiServer;

/** AI image generation behind purchase_ai, against the AI image API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AiImageTest {
    private ImageApiServer api;
    /** Answers the API shapes the stand-in never gives: an empty data array, a cut-off reply. */
    private HttpServer odd;
    /**
     * These are the same preferences the app reads, used here to grant the AI purchase and to
     * check or set ai_count.
     */
    private AdFreeChecker prefs;

    @Before
    public void setUp() throws IOException {
        AdStandIn.reset();
        api = new ImageApiServer().start();
        // The generator reads its endpoint from this system property, so changing the property
        // redirects later requests without rebuilding the activity.
        System.setProperty("ai.image.api.url", api.baseUrl() + ImageApiServer.GENERATIONS_PATH);
        prefs = new AdFreeChecker(RuntimeEnvironment.getApplication());
        prefs.setAiPurchased(true); // as SubscriptionActivity records the AI purchase
    }

    @After
    public void tearDown() {
        api.stop();
        if (odd != null) {
            odd.stop(0);
        }
        System.clearProperty("ai.image.api.url");
        AdStandIn.reset();
    }

    private static GenerateImageAIBased open() {
        return Robolectric.buildActivity(GenerateImageAIBased.class).setup().get();
    }

    /**
     * This reuses CopySketchTest's polling helper, so both test classes wait the same way.
     */
    private static void waitFor(BooleanSupplier done) {
        CopySketchTest.waitFor(done);
    }

    /** Generates and waits for the next toast; returns its text. */
    private static String generateExpectingToast(GenerateImageAIBased ai, String prompt) throws InterruptedException {
        // Waiting for the toast count to grow, rather than for matching text, still detects a new
        // toast whose text equals the previous one.
        int before = ShadowToast.shownToastCount();
        ai.promptEditText.setText(prompt);
        ai.generateButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * One server answers both paths. /empty returns valid JSON with an empty data array, and any
     * other path returns JSON cut off mid-field. Binding to port 0 lets the system pick a free
     * port.
     */
    private String oddServer(String path) throws IOException {
        if (odd == null) {
            odd = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            odd.createContext("/", exchange -> {
                byte[] body = (exchange.getRequestURI().getPath().equals("/empty")
                        ? "{\"created\":1,\"data\":[]}" : "{\"data\":[{\"b64_").getBytes(UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            odd.start();
        }
        // The loopback address is written out numerically, so the URL does not depend on resolving
        // a host name.
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + odd.getAddress().getPort() + path;
    }

    @Test
    public void homeCardOpensGeneratorThatShowsCountsAndSavesTheImage() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.aiGenerateCard.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateImageAIBased.class.getName(), next.getComponent().getClassName());

        GenerateImageAIBased ai = Robolectric.buildActivity(GenerateImageAIBased.class, next).setup().get();
        assertEquals("0", ai.currentCountText.getText().toString());
        ai.promptEditText.setText("a red fox");
        // "a red fox" is 9 characters long, so the counter reads 9 out of the 500 limit.
        assertEquals("9/500", ai.countText.getText().toString());
        ai.generateButton.performClick();
        // The loading dialog appears as soon as the button is clicked, before the request
        // finishes.
        assertTrue(ai.loadingDialog.isShowing());
        waitFor(() -> ai.generatedBitmap != null);

        assertEquals(Collections.singletonList("a red fox"), api.receivedPrompts());
        assertFalse(ai.loadingDialog.isShowing());
        assertEquals(View.VISIBLE, ai.resultImageView.getVisibility());
        assertEquals("1", ai.currentCountText.getText().toString());
        // A successful image is counted both on the screen and in the ai_count preference.
        assertEquals(1, prefs.preferences.getInt("ai_count", 0));

        ai.downloadButton.performClick();
        Intent[] share = new Intent[1];
        // The save runs in the background, so the test polls until the share screen is started.
        waitFor(() -> (share[0] = shadowOf(ai).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
        File saved = new File(share[0].getStringExtra("filePath"));
        assertEquals("CopySketch_AIGenerated", saved.getParentFile().getName());
        assertTrue(saved.getName().endsWith(".png"));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(saved)) {
            assertEquals(4, in.read(head));
        }
        // The test reads the file's leading bytes, so it fails unless the file really starts with
        // the PNG header, not just carries a .png name.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
        // Handing off to ShareActivity also finishes the generator.
        assertTrue(ai.isFinishing());
    }

    @Test
    public void eachApiAnswerReachesTheScreen() throws Exception {
        GenerateImageAIBased ai = open();

        // url answer: fetched by Universal Image Loader, then shown and counted like b64_json.
        api.setMode(ImageApiServer.Mode.URL);
        ai.promptEditText.setText("a lighthouse");
        ai.generateButton.performClick();
        waitFor(() -> ai.generatedBitmap != null);
        assertEquals("1", ai.currentCountText.getText().toString());
        assertEquals(1, prefs.preferences.getInt("ai_count", 0));

        // API error (the stand-in refuses an over-long prompt): its message in tvError, not counted.
        char[] tooLong = new char[4001];
        Arrays.fill(tooLong, 'a');
        ai.promptEditText.setText(new String(tooLong));
        ai.generateButton.performClick();
        waitFor(() -> ai.errorText.getVisibility() == View.VISIBLE);
        assertTrue(ai.errorText.getText().toString().startsWith("The prompt is too long"));
        assertFalse(ai.loadingDialog.isShowing());
        assertEquals("1", ai.currentCountText.getText().toString());

        // An empty data array becomes the image_not_found toast.
        System.setProperty("ai.image.api.url", oddServer("/empty"));
        assertEquals(ai.getString(R.string.image_not_found), generateExpectingToast(ai, "a cat"));
        assertFalse(ai.loadingDialog.isShowing());

        // A reply cut off mid-JSON becomes the socket_timeout_error toast.
        System.setProperty("ai.image.api.url", oddServer("/broken"));
        assertEquals(ai.getString(R.string.socket_timeout_error), generateExpectingToast(ai, "a cat"));
        assertFalse(ai.loadingDialog.isShowing());
        // Only the successful URL reply was counted. The error, empty and broken replies leave
        // ai_count at 1.
        assertEquals(1, prefs.preferences.getInt("ai_count", 0));
    }

    @Test
    public void generateIsRefusedAtTheLimitWithoutPromptAndOffline() throws Exception {
        GenerateImageAIBased ai = open();
        // The keyboard's done action generates like the button; a blank prompt is refused.
        ai.promptEditText.setText("   ");
        // A prompt of spaces only is treated as blank, so the done action is refused before any
        // request is made.
        ai.promptEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(ai.getString(R.string.enter_prompt), ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) ai.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. loadingDialog staying null shows that no dialog was
        // even created.
        shadowOf(manager).setActiveNetworkInfo(null);
        ai.promptEditText.setText("a boat");
        ai.generateButton.performClick();
        assertEquals(ai.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(ai.loadingDialog);

        // Setting ai_count to 50 hits the limit. A fresh activity is opened so the new count is
        // the one it checks.
        prefs.editor.putInt("ai_count", 50).commit();
        GenerateImageAIBased atLimit = open();
        atLimit.promptEditText.setText("a boat");
        atLimit.generateButton.performClick();
        assertEquals(ai.getString(R.string.ai_limit_exceeded), ShadowToast.getTextOfLatestToast());
        assertNull(atLimit.loadingDialog);
        // None of the refused attempts, whether blank, offline or at the limit, reached the
        // server.
        assertTrue(api.receivedPrompts().isEmpty());
    }

    @Test
    public void inspirationDownloadWithoutImageAndReport() {
        GenerateImageAIBased ai = open();
        ai.inspiredCard.performClick();
        String prompt = ai.promptEditText.getText().toString();
        // The inspiration card fills the prompt with one of samplePrompts and updates the counter
        // for that prompt's length.
        assertTrue(Arrays.asList(ai.samplePrompts).contains(prompt));
        assertEquals(prompt.length() + "/500", ai.countText.getText().toString());

        // With no image generated yet, download only shows a toast and starts no activity.
        ai.downloadButton.performClick();
        assertEquals(ai.getString(R.string.enter_prompt_and_generate_image_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ai).getNextStartedActivity());

        ai.reportButton.performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report.isShowing());
        ((EditText) report.findViewById(R.id.edReport)).setText("odd picture");
        // Submitting closes the dialog and opens a chooser around an email intent whose text is
        // the report.
        report.findViewById(R.id.btnSubmit).performClick();
        assertFalse(report.isShowing());
        Intent chooser = shadowOf(ai).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("odd picture", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backShowsTheInterstitialThenFinishesOrFinishesWithoutOne() {
        // Android creates the manifest's providers (here ProcessLifecycleOwner's) when the process
        // starts; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<GenerateImageAIBased> withAd = Robolectric.buildActivity(GenerateImageAIBased.class).setup();
        ActivityController<GenerateImageAIBased> withoutAd = null;
        try {
            GenerateImageAIBased ai = withAd.get();
            // Running the main looper lets the interstitial load callback finish before the test
            // checks interstitialAd.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(ai.interstitialAd);
            ai.getOnBackPressedDispatcher().onBackPressed();
            assertEquals(Collections.singletonList(ai), AdStandIn.shownActivities());
            assertFalse(ai.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // Idling the looper dismisses the shown ad, and the screen finishes only then.
            assertTrue(ai.isFinishing()); // when the ad is closed

            // With the next load forced to fail, interstitialAd stays null. Back then finishes at
            // once, and no second ad is shown.
            AdStandIn.failNextLoads(1);
            withoutAd = Robolectric.buildActivity(GenerateImageAIBased.class).setup();
            GenerateImageAIBased noAd = withoutAd.get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(noAd.interstitialAd);
            noAd.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(noAd.isFinishing());
            assertEquals(1, AdStandIn.shownActivities().size());
        } finally {
            // Stops the process lifecycle again, so later tests start from a stopped process.
            withAd.pause().stop().destroy();
            if (withoutAd != null) {
                withoutAd.pause().stop().destroy();
            }
            // ProcessLifecycleOwner reports the process stop only after a short delay, so the
            // looper is run a second ahead to deliver it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}

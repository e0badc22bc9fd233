package app.compat;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.camera.core.impl.utils.futures.FutureCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.bumptech.glide.load.data.DataFetcher;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.ads.kg0;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import drawing.trace.sketch.draw.anything.GenerateImageAIBased;
import drawing.trace.sketch.draw.anything.ImagePickActivity;
import drawing.trace.sketch.draw.anything.MainActivity;
import drawing.trace.sketch.draw.anything.R;
import drawing.trace.sketch.draw.anything.SelectSketchTypeActivity;
import drawing.trace.sketch.draw.anything.SubscriptionActivity;
import drawing.trace.sketch.draw.anything.ViewAllCategoryImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import loader.Cache;
import loader.CacheLoader;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;
import loader.Releasable;
import loader.ResourceLoader;

import task.ConsentState;
import task.Schedulers;
import task.Scheduler;
import task.TaskRunnable;
import task.TaskUtil;
import task.ValueProvider;
import task.ValueSupplier;

import app.core.AdEventListener;
import app.core.FullScreenAdCallback;
import crash.ReportHolder;
import delegates.Delegate;
import encode.EncodeOptions;
import encode.Encoder;
import hooks.ConfigHook;
import inject.Provider;
import log.Reporter;
import os.HandlerFactory;
import reflect.Reflection;
import tasks.SuccessListener;
import tasks.Task;

/**
 * One class stands in for many unrelated callback interfaces. kind picks the branch in the methods
 * that switch on it, and target holds the object that branch casts to, so a kind paired with the
 * wrong target fails with ClassCastException only when the callback runs.
 */
public final class CallbackAdapter implements ModelLoaderFactory, Releasable, Encoder, Delegate, UserMessagingPlatform.OnConsentFormLoadSuccessListener, ValueProvider, ConsentInformation.OnConsentInfoUpdateSuccessListener, ConfigHook, FutureCallback, AdEventListener, SuccessListener, PurchasesResponseListener {
    // Selects which of the implemented callback roles this instance plays.
    public final int kind;
    /**
     * Not final, because the one-argument and flag constructors set or leave it themselves and
     * callers may assign it afterwards.
     */
    public Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void release() {
    }

    private final void emptyStepF() {
    }

    private final void emptyStepE() {
    }

    private final void emptyStepD() {
    }

    private final void emptyStepC() {
    }

    @Override
    public String[] supportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) Reflection.newProxy(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public boolean encode(Object obj, File file, EncodeOptions options) {
        // Copies the stream into the file through one buffer of 65536 bytes. Returns true only
        // when every chunk was written and the stream closed without an IOException.
        InputStream inputStream = (InputStream) obj;
        kg0 arrayPool = (kg0) this.target;
        byte[] bArr = (byte[]) arrayPool.c(65536, byte[].class);
        boolean z = false;
        OutputStream openStream = null;
        try {
            openStream = new FileOutputStream(file);
            while (true) {
                // read returns -1 at end of stream, and a short read of n bytes writes exactly n,
                // so the last partial chunk is not padded.
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                openStream.write(bArr, 0, read);
            }
            openStream.close();
            // Set only after close succeeds, so an error while flushing on close also reports
            // false.
            z = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Runs on every path and closes the stream left open when the copy threw. An
            // IOException here is swallowed so it cannot replace the result.
            if (openStream != null) {
                try {
                    openStream.close();
                } catch (IOException unused) {
                }
            }
            // The buffer is passed back to arrayPool even on failure and must not be touched after
            // this line.
            arrayPool.g(bArr);
        }
        return z;
    }

    @Override
    public Object get() {
        String packageName = ((Context) ((Provider) this.target).get()).getPackageName();
        // A Provides method may not yield null, so a missing package name fails here instead of at
        // a later use.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) Reflection.newProxy(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public DataFetcher createFetcher(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 0);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiModelLoaderFactory) {
        // Kind 1 wraps an AssetManager and kind 2 a Cache. Every other kind expects Resources and
        // delegates to the Uri-to-InputStream loader built by the multi factory.
        switch (this.kind) {
            case 1:
                return new ResourceLoader((AssetManager) this.target, 0, this);
            case 2:
                return new CacheLoader(1, (Cache) this.target);
            default:
                return new ResourceLoader((Resources) this.target, multiModelLoaderFactory.build(Uri.class, InputStream.class));
        }
    }

    @Override
    public void onComplete(Task task) {
        if (!task.isSuccessful()) {
            Log.w("Home", "Fetching FCM registration token failed", task.getException());
        } else {
            String str = (String) task.getResult();
            MainActivity mainActivity = (MainActivity) this.target;
            Log.d("Home", mainActivity.getString(R.string.msg_token_fmt, str));
        }
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        ((AtomicReference) this.target).set(consentForm);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentState consentState = (ConsentState) this.target;
        // Cleared under the state's own lock so readers holding that lock see the change.
        synchronized (consentState.lock) {
            consentState.updating = false;
        }
    }

    @Override
    public void onFailure(Throwable th) {
        ReportHolder reportHolder = (ReportHolder) this.target;
        // Codec errors are reported with code 1 and every other failure with code 0.
        if (!(th instanceof MediaCodec.CodecException)) {
            ((Reporter) reportHolder.reporter).report(0, th.getMessage(), th);
        } else {
            ((Reporter) reportHolder.reporter).report(1, ((MediaCodec.CodecException) th).getMessage(), (MediaCodec.CodecException) th);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        // A null or empty list leaves premium state unchanged, and the billing result code is not
        // checked.
        if (list == null || list.isEmpty()) {
            return;
        }
        for (Purchase purchase : (List<Purchase>) list) {
            // Only purchased items that include this product turn premium on. Pending purchases do
            // not, and nothing here ever turns it off.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getProducts().contains("appdrawtracetosketch.purchase.ai")) {
                ((SubscriptionActivity) this.target).premiumManager.setPremium(true);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Each kind stores the ad in a different activity and gives the ad a FullScreenAdCallback
        // of its own kind (2, 3, 5 or 7). Any kind not listed, 17 included, takes the default
        // branch.
        switch (this.kind) {
            case 15:
                ((GenerateImageAIBased) this.target).mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(2, this));
                return;
            case 16:
                ((ImagePickActivity) this.target).mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(3, this));
                return;
            case 18:
                ((SelectSketchTypeActivity) this.target).mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(5, this));
                return;
            default:
                ((ViewAllCategoryImageActivity) this.target).mInterstitialAd = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(7, this));
                return;
        }
    }

    @Override
    public Object provide() {
        // Kind 9 builds a TaskRunnable on the main scheduler. Any other kind needs a ValueSupplier
        // in target and throws IllegalStateException when it is null.
        switch (this.kind) {
            case 9:
                Scheduler scheduler = Schedulers.main;
                TaskUtil.checkNotNull(scheduler);
                return new TaskRunnable((ReportHolder) this.target, scheduler);
            default:
                ValueSupplier valueSupplier = (ValueSupplier) this.target;
                if (valueSupplier != null) {
                    return valueSupplier.get();
                }
                throw new IllegalStateException();
        }
    }

    /**
     * The flag is ignored and target stays null until the caller assigns it, as TypefaceCompat
     * does.
     */
    public CallbackAdapter(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Kind 12 gets a Handler for the main looper; every other kind gets a new Cache(7).
     */
    public CallbackAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 12:
                this.target = HandlerFactory.create(Looper.getMainLooper());
                return;
            default:
                this.target = new Cache(7);
                return;
        }
    }
}

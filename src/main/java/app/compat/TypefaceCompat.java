/*
 * Resolves a Typeface from a font entry, using either a provider path or a resource path, and
 * caches what it produces. A static initializer picks one implementation by SDK level and creates
 * a cache of capacity 16. For provider entries it first tries a system font by family name, then
 * the shared FontCache. From FontCache it takes a cached typeface, does a blocking fetch with or
 * without a timeout, or starts an asynchronous fetch that is shared by concurrent requests for the
 * same key. The optional `FontResultCallback` hears of results through handler posts, a
 * `ResultDispatcher` or a direct `onError`. Any non-null typeface returned is stored in `cache`
 * under the `createCacheKey` key.
 */
package app.compat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.internal.ads.t5_2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import cache.ArrayMap;
import cache.LruCache;
import font.FontCache;
import font.FontFetchResult;
import font.FontFetchTask;
import font.PendingCallback;
import fontinfo.FontEntry;
import fontinfo.FontResultCallback;
import fontinfo.ProviderEntry;
import fontinfo.ResourceEntry;
import patterns.SingletonHolder;
import ui.ResultDispatcher;
import util.DeliveryTask;
import task.ProgressTask;

public abstract class TypefaceCompat {
    /**
     * Typefaces built here, keyed by `createCacheKey`; this class adds to it only at the end of
     * `createFromFontInfo`.
     */
    public static final LruCache cache;
    /**
     * Set once in the static initializer; this class uses it only to build typefaces from resource
     * entries.
     */
    public static SingletonHolder impl;

    static {
        // Checks run from the newest API down, so a device gets the newest implementation its
        // level allows; SDK 28, for example, skips the first test and gets the Api28
        // implementation.
        if (Build.VERSION.SDK_INT >= 29) {
            impl = new TypefaceCompatApi29Impl();
        } else if (Build.VERSION.SDK_INT >= 28) {
            impl = new TypefaceCompatApi28Impl();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new TypefaceCompatApi26Impl();
        } else {
            // Below API 26, the API 24 implementation is used only if its reflective method was
            // resolved; otherwise a warning is logged and the base implementation is used.
            Method method = TypefaceCompatApi24Impl.method;
            if (method == null) {
                Log.w("TypefaceCompatApi24Impl", "Unable to collect necessary private methods.Fallback to legacy implementation.");
            }
            if (method != null) {
                impl = new TypefaceCompatApi24Impl();
            } else {
                impl = new TypefaceCompatBaseImpl();
            }
        }
        cache = new LruCache(16);
    }

    /**
     * Joins the package name of resource `i`, `str`, `i2`, `i` and `i3` with hyphens; package
     * "pkg", `str` "a", `i2` 1, `i` 5 and `i3` 0 give "pkg-a-1-5-0". `getResourcePackageName`
     * throws if `i` is not a valid resource id.
     */
    public static String createCacheKey(Resources resources, int i, String str, int i2, int i3) {
        return resources.getResourcePackageName(i) + "-" + str + "-" + i2 + "-" + i + "-" + i3;
    }

    /**
     * Returns a typeface when one is available at once, otherwise null. `z` selects the provider
     * entry's own mode and timeout; when `z` is false, the call blocks only if no callback is
     * given, and then waits with no timeout.
     */
    public static Typeface createFromFontInfo(Context context, FontEntry fontEntry, Resources resources, int i, String str, int i2, int i3, FontResultCallback fontResultCallback, boolean z) {
        Typeface typeface;
        if (fontEntry instanceof ProviderEntry) {
            ProviderEntry providerEntry = (ProviderEntry) fontEntry;
            String str2 = providerEntry.familyName;
            typeface = null;
            Typeface create;
            // The system lookup runs only for a non-empty family name; style 0 asks for the normal
            // style.
            if (str2 != null && !str2.isEmpty()) {
                create = Typeface.create(str2, 0);
                Typeface create2 = Typeface.create(Typeface.DEFAULT, 0);
                // A system font that resolves to the default typeface was not found.
                if (create == null || create.equals(create2)) {
                    create = null;
                }
            } else {
                create = null;
            }
            if (create != null) {
                // A system font is returned at once and posted to the callback on the main looper;
                // because of this early return it is never put in `cache`.
                if (fontResultCallback != null) {
                    new Handler(Looper.getMainLooper()).post(new androidx.camera.core.impl.utils.c_2(fontResultCallback, 13, create));
                }
                return create;
            }
            // With `z` true and mode 0 the fetch blocks for at most `timeoutMs`; with `z` false
            // and no callback it blocks with `i4` -1, meaning no timeout; with `z` false and a
            // callback the fetch is asynchronous.
            boolean z2 = z ? providerEntry.mode == 0 : fontResultCallback == null;
            int i4 = z ? providerEntry.timeoutMs : -1;
            Handler handler = new Handler(Looper.getMainLooper());
            // The constructor's target is replaced by the caller's callback; cache hits and
            // dispatcher deliveries both reach the callback through this adapter.
            CallbackAdapter callbackAdapter = new CallbackAdapter(0, false);
            callbackAdapter.target = fontResultCallback;
            t5_2 fontRequest = providerEntry.request;
            ResultDispatcher resultDispatcher = new ResultDispatcher(callbackAdapter, 15, handler);
            if (z2) {
                // FontCache keys join the request's `f` field with `i3`, so `f` "x" and `i3` 400
                // give "x-400", and a different `i3` is cached separately.
                String str3 = (String) fontRequest.f + "-" + i3;
                Typeface typeface2 = (Typeface) FontCache.typefaceCache.get(str3);
                if (typeface2 != null) {
                    handler.post(new ProgressTask(callbackAdapter, 3, typeface2));
                    typeface = typeface2;
                } else if (i4 == -1) {
                    FontFetchResult fontFetchResult = FontCache.fetchFont(str3, context, fontRequest, i3);
                    resultDispatcher.deliver(fontFetchResult);
                    typeface = fontFetchResult.typeface;
                } else {
                    // With a timeout, the fetch runs on `FontCache.executor` and this thread waits
                    // at most `i4` milliseconds.
                    FontFetchTask fontFetchTask = new FontFetchTask(str3, context, fontRequest, i3, 0);
                    try {
                        Future submit = FontCache.executor.submit(fontFetchTask);
                        Object result;
                        try {
                            result = submit.get(i4, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            throw new RuntimeException(e);
                        } catch (InterruptedException e2) {
                            throw e2;
                        } catch (TimeoutException unused) {
                            throw new InterruptedException("timeout");
                        }
                        FontFetchResult fontFetchResult = (FontFetchResult) result;
                        resultDispatcher.deliver(fontFetchResult);
                        typeface = fontFetchResult.typeface;
                    } catch (InterruptedException unused2) {
                        ((Handler) resultDispatcher.handler).post(new androidx.emoji2.text.j_2(-3, 9, (CallbackAdapter) resultDispatcher.target));
                    }
                }
            } else {
                // The callback path checks FontCache with the same key before starting any work.
                String str4 = (String) fontRequest.f + "-" + i3;
                Typeface typeface2 = (Typeface) FontCache.typefaceCache.get(str4);
                if (typeface2 != null) {
                    handler.post(new ProgressTask(callbackAdapter, 3, typeface2));
                    typeface = typeface2;
                } else {
                    // The dispatcher is wrapped so that it can wait in `FontCache.pending` under
                    // this key.
                    PendingCallback pendingCallback = new PendingCallback(0, resultDispatcher);
                    boolean alreadyPending;
                    // Checking and inserting under `FontCache.lock` stops two callers with the
                    // same key from both starting a fetch; only the caller that creates the list
                    // submits work.
                    synchronized (FontCache.lock) {
                        ArrayMap arrayMap = FontCache.pending;
                        ArrayList arrayList = (ArrayList) arrayMap.get(str4);
                        alreadyPending = arrayList != null;
                        if (alreadyPending) {
                            // A fetch for this key is already running; just wait for its result.
                            arrayList.add(pendingCallback);
                        } else {
                            ArrayList arrayList2 = new ArrayList();
                            arrayList2.add(pendingCallback);
                            arrayMap.put(str4, arrayList2);
                        }
                    }
                    if (!alreadyPending) {
                        FontFetchTask fontFetchTask2 = new FontFetchTask(str4, context, fontRequest, i3, 1);
                        ThreadPoolExecutor threadPoolExecutor = FontCache.executor;
                        PendingCallback pendingCallback2 = new PendingCallback(1, str4);
                        // The calling thread's looper is used when one exists, otherwise the main
                        // looper, because `new Handler()` throws on a thread without a looper.
                        Handler handler2 = Looper.myLooper() == null ? new Handler(Looper.getMainLooper()) : new Handler();
                        // The task is given the fetch, a key-based `PendingCallback` and
                        // `handler2`, then handed to the executor. `typeface` stays null on this
                        // path, so the method returns null.
                        DeliveryTask deliveryTask = new DeliveryTask(5);
                        deliveryTask.work = fontFetchTask2;
                        deliveryTask.callback = pendingCallback2;
                        deliveryTask.handler = handler2;
                        threadPoolExecutor.execute(deliveryTask);
                    }
                }
            }
        } else {
            // Resource entries are built by the SDK-specific `impl`. When none is built, a
            // callback gets `onError(-3)` right away on the calling thread, not through a post.
            Typeface createFromResourceEntry = impl.createFromResourceEntry(context, (ResourceEntry) fontEntry, resources, i3);
            if (fontResultCallback != null) {
                if (createFromResourceEntry != null) {
                    new Handler(Looper.getMainLooper()).post(new androidx.camera.core.impl.utils.c_2(fontResultCallback, 13, createFromResourceEntry));
                } else {
                    fontResultCallback.onError(-3);
                }
            }
            typeface = createFromResourceEntry;
        }
        // Only a non-null typeface is cached, under the `createCacheKey` key rather than the
        // FontCache key; pending or failed fetches leave `cache` unchanged.
        if (typeface != null) {
            cache.put(createCacheKey(resources, i, str, i2, i3), typeface);
        }
        return typeface;
    }
}

package app.ui

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.BaseBundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.y_2
import app.actionmode.ActionModeBase
import app.ads.ActivityTask
import app.ads.AdHelper
import app.ads.BannerCallback
import app.ads.NativeCallback
import app.ads.ValueMapper
import app.availability.ApiAvailability
import app.clock.SystemClockSource
import app.collection.CompactArray
import app.collection.CompactMap
import app.compat.CompatDelegate
import app.compat.FadeListener
import app.concurrent.ResultFuture
import app.config.ConfigProvider
import app.dbutil.DbHelper
import app.handlers.ResultHandler
import app.ids.IdClient
import app.ids.IdService
import app.list.ListLayout
import app.menus.MenuModel
import app.menus.MenuWrapperImpl
import app.query.PooledQuery
import app.registry.Registry
import app.sqlite.SqlProgram
import app.sqlite.SqlQuery
import app.tasks.AsyncResult
import app.tasks.AsyncResultImpl
import app.tasks.CompletionListener
import app.tasks.ResultExecutors
import app.tasks.ResultSource
import app.time.TimeSource
import app.util.InsetsHelper
import app.util.InsetsListener
import app.util.ViewHelper
import app.util.WindowInsetsWrapper
import app.work.WorkTask
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.f5_2
import com.google.android.gms.internal.ads.gs
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.s3_2
import com.google.android.gms.internal.measurement.v_2
import drawing.trace.sketch.draw.anything.AppcompanyCommon.SplashActivity
import drawing.trace.sketch.draw.anything.ChangeLanguageActivity
import drawing.trace.sketch.draw.anything.MoreSettingActivity
import drawing.trace.sketch.draw.anything.R
import drawing.trace.sketch.draw.anything.TraceSketchActivity
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReference

/** Multi-purpose callback and helper; which role it plays is selected by [kind]. */
class MultiDispatcher : BannerCallback, v_2, CompletionListener, SqlQuery, TimeSource, InsetsListener,
    androidx.work.v_2, ConfigProvider,
    NativeCallback {
    /**
     * Selects which role this instance plays, and so how holder and target are cast. A method used
     * under the wrong kind fails with a ClassCastException.
     */
    var kind = 0
    var holder: Any? = null
    var target: Any? = null

    constructor(holder: Any?, kind: Int, target: Any?) {
        this.kind = kind
        this.holder = holder
        this.target = target
    }

    /**
     * Same fields as the first constructor, with target given before holder.
     */
    constructor(target: Any?, holder: Any?, kind: Int, inverse: Boolean) {
        this.kind = kind
        this.target = target
        this.holder = holder
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 13 pairs a LiveData with a future and publishes the initial state at once. Every
        // other kind gets an empty reference and an empty array.
        when (kind) {
            13 -> {
                target = MutableLiveData<Any?>()
                holder = ResultFuture()
                setWorkState(androidx.work.v_2.L)
            }

            else -> {
                target = AtomicReference<Any>()
                holder = CompactArray(0)
            }
        }
    }

    constructor(target: WorkDatabase_Impl) {
        kind = 0
        this.target = target
        holder = EntityAdapter(target, 6)
        StatementHolder(target, 16)
    }

    constructor(holder: Registry) {
        kind = 2
        this.target = HashMap<Any, Any>()
        this.holder = holder
    }

    constructor(target: ListLayout) {
        kind = 6
        this.target = target
        val helper = f5_2()
        helper.a = 0
        holder = helper
    }

    /**
     * Kind 8: target is the SQL text and holder the bind arguments, which may be null.
     */
    constructor(query: String, args: Array<Any?>?) {
        kind = 8
        target = query
        holder = args
    }

    constructor(query: String) : this(query, null)

    constructor(target: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            11 -> {
                val availability = ApiAvailability.shared
                this.target = IdClient(target, availability)
                // Lazily creates the shared service instance.
                val service = synchronized(IdService::class.java) {
                    if (IdService.instance == null) {
                        IdService.instance = IdService(target.applicationContext)
                    }
                    IdService.instance
                }
                this.holder = service
            }

            else -> {
                this.target = target
            }
        }
    }

    constructor(holder: WorkTask) {
        kind = 9
        this.holder = holder
    }

    /**
     * Kind 12: holder is the pager and target is scratch space for inset sums.
     */
    constructor(target: ViewPager) {
        kind = 12
        this.target = Rect()
        this.holder = target
    }

    override fun getQuery(): String {
        return target as String
    }

    override fun bindArgs(compiledStatement: SqlProgram) {
        // A null argument array is passed through as is.
        y_2.i(compiledStatement, holder as Array<Any?>?)
    }

    /**
     * Kinds 15, 16 and the default drop the placeholder and hide the ad area (8 is View.GONE).
     * Kind 1 instead starts a banner load for the splash screen.
     */
    override fun run() {
        when (this.kind) {
            1 -> {
                val splashActivity = holder as SplashActivity
                AdHelper.loadBanner(
                    splashActivity,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    SplashRunnable(splashActivity, target as View, 1))
                return
            }

            15 -> {
                val languageActivity = holder as ChangeLanguageActivity
                languageActivity.shimmerLayout?.b()
                languageActivity.adContainer.removeView(target as View)
                (languageActivity.binding.nativeAdLayout as LinearLayout).visibility = 8
                return
            }

            16 -> {
                val moreActivity = holder as MoreSettingActivity
                moreActivity.shimmerLayout?.b()
                moreActivity.adContainer.removeView(target as View)
                (moreActivity.binding.bannerLayout as LinearLayout).visibility = 8
                return
            }

            else -> {
                val traceActivity = holder as TraceSketchActivity
                traceActivity.shimmerLayout?.b()
                traceActivity.adContainer.removeView(target as View)
                traceActivity.adContainer.visibility = 8
                return
            }
        }
    }

    override fun loadConfig(): AsyncResultImpl<*> {
        // The continuation runs on the main thread.
        return (target as IdClient).fetch().continueWith(ResultExecutors.mainThread, ResultHandler(7, this))
    }

    override fun getCurrentTime(): Long {
        // The raw clock reading is passed through the mapper before it is returned.
        return (target as ValueMapper<Any?, Any?>).apply((holder as SystemClockSource).getCurrentTime()) as Long
    }

    /**
     * Walks children from startIdx toward endIdx, excluding endIdx, in either direction. A child
     * that passes firstPreference is returned at once. A child that passes secondPreference only
     * overwrites firstCandidate, so the last such child in walk order wins. A preference of 0
     * skips that test, and equal indices return null.
     */
    fun findSnapView(startIdx: Int, endIdx: Int, firstPreference: Int, secondPreference: Int): View? {
        val helper = holder as f5_2
        val layout = target as ListLayout
        val startBound: Int = layout.getParentStart()
        val endBound: Int = layout.getParentEnd()
        val step = if (endIdx > startIdx) 1 else -1
        var firstCandidate: View? = null
        var i = startIdx
        while (i != endIdx) {
            val candidate: View = layout.getChildAt(i)
            val start: Int = layout.getChildStart(candidate)
            val end: Int = layout.getChildEnd(candidate)
            // Bounds must be loaded into the helper before each flag test, because every child has
            // its own start and end.
            helper.b = startBound
            helper.c = endBound
            helper.d = start
            helper.e = end
            if (firstPreference != 0) {
                helper.a = firstPreference
                if (helper.a()) return candidate
            }
            if (secondPreference != 0) {
                helper.a = secondPreference
                if (helper.a()) {
                    firstCandidate = candidate
                }
            }
            i += step
        }
        return firstCandidate
    }

    /**
     * Returns early when the pager's own handler has consumed the insets. Otherwise every child
     * gets the same insets, and each side keeps the smallest amount any child leaves over. For
     * example, a left inset of 24 where one child returns 0 and another returns 24 is reported as
     * 0.
     */
    override fun applyInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val parent: ViewGroup = holder as ViewPager
        val ret = ViewHelper.onApplyWindowInsets(view, insets)
        if (ret.impl.isConsumed()) return ret
        // This Rect is created once in the ViewPager constructor and reused on every pass. It
        // starts from the pager's values, so the minimum never exceeds them.
        val state = target as Rect
        state.left = ret.getLeftInset()
        state.top = ret.getTopInset()
        state.right = ret.getRightInset()
        state.bottom = ret.getBottomInset()
        val count = parent.childCount
        for (i in 0 until count) {
            val ret2 = ViewHelper.dispatchApplyWindowInsets(parent.getChildAt(i), ret)
            state.left = Math.min(ret2.getLeftInset(), state.left)
            state.top = Math.min(ret2.getTopInset(), state.top)
            state.right = Math.min(ret2.getRightInset(), state.right)
            state.bottom = Math.min(ret2.getBottomInset(), state.bottom)
        }
        return ret.replaceInsets(state.left, state.top, state.right, state.bottom)
    }

    fun createBackendFactory(name: String): CctBackendFactory? {
        // The metadata map is built on the first call and cached in holder. A missing bundle
        // caches an empty map, so later calls return null without asking PackageManager again.
        if (holder == null) {
            val context = target as Context
            var bundle: BaseBundle? = null
            try {
                val pm = context.packageManager
                if (pm == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                } else {
                    val component = ComponentName(context, TransportBackendDiscovery::class.java)
                    // 128 is PackageManager.GET_META_DATA; without it, si.metaData is not
                    // populated.
                    val si = pm.getServiceInfo(component, 128)
                    if (si != null) {
                        bundle = si.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                    }
                }
            } catch (ex: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
            }
            val mapping: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                mapping = emptyMap()
            } else {
                val map = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    if (value !is String) continue
                    // Only string values under keys starting with "backend:" count. The
                    // 8-character prefix is cut off, so "backend:cct" with value "a.B, c.D" stores
                    // both a.B and c.D with the value "cct".
                    if (!key.startsWith("backend:")) continue
                    val names = value.split(",")
                    for (raw in names) {
                        // Trimming drops spaces and control characters, and empty pieces from
                        // doubled or trailing commas are skipped.
                        val className = raw.trim { it <= ' ' }
                        if (className.isEmpty()) continue
                        val tag = key.substring(8)
                        map[className] = tag
                    }
                }
                mapping = map
            }
            holder = mapping
        }
        // An unknown name returns null without any reflection.
        val className = (holder as Map<String, String>)[name] ?: return null
        // Listed reflection failures are logged and turned into null rather than thrown to the
        // caller.
        return try {
            val rawClass = Class.forName(className)
            val newClass = rawClass.asSubclass(CctBackendFactory::class.java)
            val ctor = newClass.getDeclaredConstructor()
            ctor.newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
            null
        } catch (e2: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e2)
            null
        } catch (e3: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e3)
            null
        } catch (e4: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e4)
            null
        } catch (e5: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e5)
            null
        }
    }

    fun getTagsForWork(id: String?): ArrayList<String?> {
        val db = target as WorkDatabase_Impl
        val sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val statement = PooledQuery.acquire(1, sql)
        // SQL NULL never satisfies "=", so a null id yields an empty list.
        if (id == null) statement.bindNull(1) else statement.bindString(1, id)
        db.b()
        val cursor = DbHelper.query(db, statement, false)
        // The finally block closes the cursor and releases the pooled statement even when reading
        // a row throws.
        try {
            val res = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // Tags may be null; NULL columns are kept as null entries.
                val tag = if (cursor.isNull(0)) null else cursor.getString(0)
                res.add(tag)
            }
            return res
        } finally {
            cursor.close()
            statement.release()
        }
    }

    fun isViewInBounds(child: View): Boolean {
        val helper = holder as f5_2
        val layout = target as ListLayout
        val boxStart: Int = layout.getParentStart()
        val boxEnd: Int = layout.getParentEnd()
        val childStart: Int = layout.getChildStart(child)
        val childEnd: Int = layout.getChildEnd(child)
        helper.b = boxStart
        helper.c = boxEnd
        helper.d = childStart
        helper.e = childEnd
        helper.a = 24579
        return helper.a()
    }

    /**
     * postValue may be called from any thread; the LiveData update reaches observers on the main
     * thread.
     */
    fun setWorkState(state: y_2) {
        val t = holder as ResultFuture
        (target as MutableLiveData<Any?>).postValue(state)
        // Only these two state types complete the future; any other state leaves it pending.
        if (state is androidx.work.u_2) {
            t.set(state)
        } else if (state is androidx.work.s_2) {
            t.setException((state).a)
        }
    }

    override fun getStartTime(): Long {
        return (target as ValueMapper<Any?, Any?>).apply((holder as SystemClockSource).getStartTime()) as Long
    }

    override fun k(builder: o_2): ScopeState {
        val uploader = (target as ScopeState).copy()
        val value = holder as String
        uploader.assign(value, builder)
        (uploader.flags as HashMap<String, Boolean>)[value] = true
        return uploader
    }

    /**
     * The wrapped callback is told first, while the mode is still set. A pending popup show is
     * then removed and the view fades out. The mode is cleared only after that.
     */
    fun finishActionMode(mode: ActionModeBase) {
        val actionMode = target as gs
        (actionMode.c as ActionMode.Callback).onDestroyActionMode(actionMode.a(mode))
        val hostCallback = holder as CompatDelegate
        if (hostCallback.actionModePopup != null) {
            hostCallback.window.decorView.removeCallbacks(hostCallback.showActionModePopup)
        }
        if (hostCallback.actionModeView != null) {
            val prev = hostCallback.fadeAnim
            // Cancelling the running fade keeps two animations from driving the same alpha.
            prev?.cancel()
            val anim = ViewHelper.animate(hostCallback.actionModeView)
            anim.alpha(0f)
            hostCallback.fadeAnim = anim
            anim.setListener(FadeListener(2, this))
        }
        hostCallback.actionMode = null
        // Insets are requested again because the action mode bar no longer covers the content.
        InsetsHelper.requestApplyInsets(hostCallback.subDecor)
        hostCallback.onActionModeDestroyed()
    }

    override fun onComplete(it: AsyncResult) {
        val impl = holder as s3_2
        (impl.c as MutableMap<Any?, Any?>).remove(target as ResultSource)
    }

    override fun populateNativeAd(nativeAd: NativeAd?) {
        val languageActivity = holder as ChangeLanguageActivity
        languageActivity.shimmerLayout?.b()
        languageActivity.adContainer.removeView(target as View)
        (languageActivity.binding.nativeAdLayout as LinearLayout).visibility = 0
        var adView: NativeAdView? = null
        if (nativeAd != null) {
            // Inflated without a parent; it is attached to adContainer at the end.
            adView = LayoutInflater.from(languageActivity).inflate(R.layout.layout_native_ad, null) as NativeAdView
            adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.priceView = adView.findViewById(R.id.ad_price)
            adView.starRatingView = adView.findViewById(R.id.ad_stars)
            adView.storeView = adView.findViewById(R.id.ad_store)
            adView.advertiserView = adView.findViewById(R.id.ad_advertiser)
            (adView.headlineView as TextView).text = nativeAd.headline
            // Each optional asset is filled and shown when present and hidden when absent, so no
            // empty placeholder stays visible.
            if (nativeAd.mediaContent != null && adView.mediaView != null) {
                adView.mediaView!!.setMediaContent(nativeAd.mediaContent!!)
            }
            if (nativeAd.body != null) {
                (adView.bodyView as TextView).text = nativeAd.body
                adView.bodyView!!.visibility = 0
            } else {
                adView.bodyView!!.visibility = 8
            }
            if (nativeAd.callToAction != null) {
                (adView.callToActionView as Button).text = nativeAd.callToAction
                adView.callToActionView!!.visibility = 0
            } else {
                adView.callToActionView!!.visibility = 8
            }
            if (nativeAd.icon != null) {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                adView.iconView!!.visibility = 0
            } else {
                adView.iconView!!.visibility = 8
            }
            if (nativeAd.price != null) {
                (adView.priceView as TextView).text = nativeAd.price
                adView.priceView!!.visibility = 0
            } else {
                adView.priceView!!.visibility = 8
            }
            if (nativeAd.store != null) {
                (adView.storeView as TextView).text = nativeAd.store
                adView.storeView!!.visibility = 0
            } else {
                adView.storeView!!.visibility = 8
            }
            if (nativeAd.starRating != null) {
                (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()
                adView.starRatingView!!.visibility = 0
            } else {
                adView.starRatingView!!.visibility = 8
            }
            if (nativeAd.advertiser != null) {
                (adView.advertiserView as TextView).text = nativeAd.advertiser
                adView.advertiserView!!.visibility = 0
            } else {
                adView.advertiserView!!.visibility = 8
            }
            // Called after all asset views are registered and filled, so the SDK sees the final
            // views.
            adView.setNativeAd(nativeAd)
        }
        languageActivity.adContainer.addView(adView)
    }

    fun prepareActionMode(mode: ActionModeBase, menu: Menu): Boolean {
        val hostCallback = holder as CompatDelegate
        val subDecor = hostCallback.subDecor
        InsetsHelper.requestApplyInsets(subDecor)
        val actionMode = target as gs
        val callback = actionMode.c as ActionMode.Callback
        val actionModeWrapper = actionMode.a(mode)
        val menus = actionMode.e as CompactMap<Any?, Any?>
        // Wrappers are cached per Menu, so repeated prepare calls reuse one wrapper instead of
        // building a new one each time.
        val menuWrapper = menus.get(menu) as Menu?
        val wrapper = if (menuWrapper != null) menuWrapper else {
            val composite = MenuWrapperImpl(actionMode.b as Context, menu as MenuModel)
            menus.put(menu, composite)
            composite
        }
        return callback.onPrepareActionMode(actionModeWrapper, wrapper)
    }

    override fun showBannerAd(bannerAdView: AdView) {
        when (kind) {
            // Splash Activity
            1 -> {
                val splashActivity = holder as SplashActivity
                splashActivity.shimmerLayout?.b()
                splashActivity.adContainer.removeView(target as View)
                splashActivity.adContainer.addView(bannerAdView)
                // The splash task runs 5000 ms after the banner is shown, on the main looper.
                Handler(Looper.getMainLooper()).postDelayed(
                    ActivityTask(
                        splashActivity, 2
                    ), 5000
                ) //5s
                // INVISIBLE keeps the loading view's layout space, unlike GONE.
                splashActivity.loadingView.visibility = View.INVISIBLE
                return
            }

            16 -> {
                val moreSetting = holder as MoreSettingActivity
                moreSetting.shimmerLayout?.b()
                moreSetting.adContainer.removeView(target as View)
                (moreSetting.binding.bannerLayout as LinearLayout).visibility = View.VISIBLE
                moreSetting.adContainer.addView(bannerAdView)
                return
            }

            else -> {
                // Every kind other than 1 and 16 lands here, so holder must be a
                // TraceSketchActivity.
                val traceDraw = holder as TraceSketchActivity
                traceDraw.shimmerLayout?.b()
                traceDraw.adContainer.removeView(target as View)
                traceDraw.adContainer.visibility = View.VISIBLE
                traceDraw.adContainer.addView(bannerAdView)
                return
            }
        }
    }
}

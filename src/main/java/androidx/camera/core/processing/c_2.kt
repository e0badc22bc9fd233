/*
 * Bundles a case number with up to three captured objects into one Runnable covering
 * surface-processor teardown, image processing, font-provider loading, fragment view transitions,
 * recorder surface setup, codec reset and observer registration. Construction stores the owner in
 * b, the argument in c and the extra value in d, and run casts them per case. Case 7 decides
 * whether a surface request needs a new encoder session, builds its encoder configuration and
 * installs the session on the recorder. Case 11 stops or flushes a codec around a supplied task,
 * then advances the encoder's state.
 */
package androidx.camera.core.processing

import adapters.FutureAdapter
import android.app.Application
import android.util.Range
import android.util.Size
import android.view.View
import androidx.camera.core.DynamicRange
import androidx.camera.core.ImageProcessor
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.EncoderProfilesProxy
import androidx.camera.core.impl.Observable
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.utils.Threads
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.compat.quirk.MediaCodecDefaultDataSpaceQuirk
import androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk
import androidx.concurrent.futures.k_2
import androidx.emoji2.text.g
import androidx.emoji2.text.r_2
import androidx.fragment.app.e_2
import androidx.fragment.app.j_2
import callbacks.SessionFutureCallback
import com.google.android.gms.internal.ads.fo
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.a.F
import configs.ParameterListener
import editing.BitmapEditUtil
import encoder.CapturedBitmapUiTask
import encoder.DataSpace
import encoder.EncoderCallback
import encoder.EncoderConfig
import encoder.EncoderConfigBuilder
import encoder.EncoderListener
import encoder.EncoderTimedTask
import encoder.ListenerTask
import encoder.MediaEncoder
import encoder.ObservableValue
import encoder.SurfaceInput
import holders.SingletonHolder
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import observation.ObservedState
import quirks.QuirkRegistry
import recordertasks.RecorderTask
import recording.EncoderSession
import recording.MediaSettings
import recording.SessionFutureResolver
import recording.SessionStates
import recording.UpdateCaptureCallback
import recording.VideoRecorder
import recording.VideoSettings
import resolvers.DefaultConfigSupplier
import resolvers.EncoderMimeInfo
import resolvers.MimeInfoResolver
import resolvers.ProfileConfigSupplier
import app.ui.AdFreeChecker

/** Runnable that performs one of several deferred processing, encoding and setup tasks, selected by [a_3]. */
class c_2: Runnable {
    /**
     * Argument slot; in case 11 it holds the task, not the buffer list.
     */
    @JvmField val c: Any?
    @JvmField val d: Any?
    @JvmField val a_3: Int
    @JvmField val b: Any?
    constructor(owner: EncoderListener, id: Int, message: String?, error: Throwable?): this(owner, message, error, 10)
    /**
     * Fixes case 11, but stores the task in c and the buffer list in d, the reverse of the
     * parameter order.
     */
    constructor(owner: MediaEncoder, buffers: ArrayList<*>, task: Runnable): this(owner, task, buffers, 11)
    /**
     * Every other constructor delegates here, with the case passed last, after owner, argument and
     * extra.
     */
    constructor(owner: Any?, arg: Any?, extra: Any?, caseId: Int) {
        this.b = owner
        this.c = arg
        this.d = extra
        this.a_3 = caseId
    }

    /**
     * Dispatches on a_3, and any value outside 0 to 12, negatives included, falls to the
     * listener-posting branch at the end.
     */
    override fun run() {
        when (a_3) {
            0 -> {
                val processor: DefaultSurfaceProcessor = b as DefaultSurfaceProcessor
                val first: Runnable? = c as Runnable?
                val second: Runnable? = d as Runnable?
                DefaultSurfaceProcessor.m(processor, first, second)
            }
            1 -> {
                val processor: InternalImageProcessor = b as InternalImageProcessor
                val request: ImageProcessor.Request = c as ImageProcessor.Request
                val completer: k_2<ImageProcessor.Response> = d as k_2<ImageProcessor.Response>
                InternalImageProcessor.b(processor, request, completer)
            }
            2 -> {
                val node: SurfaceProcessorNode = b as SurfaceProcessorNode
                val edge: SurfaceEdge = c as SurfaceEdge
                SurfaceProcessorNode.a(node, edge, d as Map.Entry<SurfaceOutput, Executor>)
            }
            3 -> {
                val processor: DualSurfaceProcessor = b as DualSurfaceProcessor
                val first: Runnable? = c as Runnable?
                val second: Runnable? = d as Runnable?
                DualSurfaceProcessor.a(processor, first, second)
            }
            4 -> {
                val loader: androidx.emoji2.text.n_2 = b as androidx.emoji2.text.n_2
                val callback: BitmapEditUtil = c as BitmapEditUtil
                val executor: ThreadPoolExecutor = d as ThreadPoolExecutor
                // Any Throwable from finding the provider, configuring it or starting the load
                // goes to callback.onFailed, and the executor is then shut down. That includes the
                // explicit missing-provider exception, so a failed load does not leave its thread
                // pool running.
                try {
                    val provider: g? = SingletonHolder.create(loader.b)
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    // The provider's b is cast through k_2 to r_2, so a provider whose b is not an
                    // r_2 throws a ClassCastException and takes the failure path.
                    val emojiCompat: r_2 = provider.b as androidx.emoji2.text.k_2 as r_2
                    // The executor is written while holding the lock object in d, before the load
                    // starts on the following line.
                    synchronized(emojiCompat.d) {
                        emojiCompat.f = executor
                    }
                    (provider.b as androidx.emoji2.text.k_2).c(androidx.emoji2.text.m_2(callback, executor))
                } catch (error: Throwable) {
                    callback.onFailed(error)
                    executor.shutdown()
                }
            }
            5 -> {
                val controller: j_2 = b as j_2
                val view: View = c as View
                val animationInfo: e_2 = d as e_2
                controller.a.endViewTransition(view)
                animationInfo.e()
            }
            6 -> {
                ConfigGetParameterHandler.a(b as ParameterListener, c as String, d as ConfigContainer)
            }
            7 -> {
                val recorderTask: RecorderTask = b as RecorderTask
                val request: SurfaceRequest = c as SurfaceRequest
                val timebase: Timebase = d as Timebase
                // A request that is already serviced, or already bound to the active session, is not configured again
                var ignored: Boolean = request.isServiced
                // With the request still unserviced, ordinals 1 and 3 ignore it only when it is
                // the very request the active session holds. Ordinals 0, 2 and 4 never ignore it,
                // and any other ordinal throws. For example, ordinal 3 with a different request
                // leaves ignored false, so a new session is configured below.
                if (!ignored) {
                    val activeSession: EncoderSession = (recorderTask.recorder as VideoRecorder).encoderSession
                    val stateOrdinal: Int = SessionStates.ordinalOf(activeSession.state)
                    if (stateOrdinal == 1 || stateOrdinal == 3) {
                        ignored = activeSession.surfaceRequest === request
                    } else if (stateOrdinal != 0 && stateOrdinal != 2 && stateOrdinal != 4) {
                        throw IllegalStateException("State " + SessionStates.nameOf(activeSession.state) + " is not handled")
                    }
                }
                if (!ignored) {
                    val recorder: VideoRecorder = recorderTask.recorder as VideoRecorder
                    // A fresh session is built for every request that is not ignored. Further
                    // down, it replaces the recorder's encoderSession whether or not its
                    // configuration succeeds.
                    val videoEncoderSession: EncoderSession = EncoderSession(recorder.encoderExecutor, recorder.sequentialExecutor, recorder.encoderFactory)
                    val mediaSettings: MediaSettings = VideoRecorder.currentValueOf((recorderTask.recorder as VideoRecorder).mediaSettingsSource) as MediaSettings
                    val dynamicRange: DynamicRange = request.dynamicRange
                    val mimeInfo: EncoderMimeInfo = MimeInfoResolver.resolveVideoMimeInfo(dynamicRange, mediaSettings, (recorderTask.recorder as VideoRecorder).videoCapabilities)
                    val videoSettings: VideoSettings = mediaSettings.videoSettings
                    val resolution: Size = request.resolution
                    val expectedFrameRate: Range<Int> = request.expectedFrameRate
                    val videoProfile: EncoderProfilesProxy.VideoProfileProxy? = mimeInfo.compatibleVideoProfile
                    // A compatible video profile from the mime-info lookup selects the
                    // profile-based supplier. Without one, the default supplier works from the
                    // settings, resolution, dynamic range and frame range alone.
                    var config: EncoderConfig = if (videoProfile != null) {
                        ProfileConfigSupplier(mimeInfo.mimeType, timebase, videoSettings, resolution, videoProfile, dynamicRange, expectedFrameRate).get() as EncoderConfig
                    } else {
                        DefaultConfigSupplier(mimeInfo.mimeType, timebase, videoSettings, resolution, dynamicRange, expectedFrameRate).get() as EncoderConfig
                    }
                    val dataSpaceOverrideEnabled: Boolean = (recorderTask.recorder as VideoRecorder).dataSpaceOverrideEnabled
                    // The data space is replaced only when three conditions all hold: the config
                    // left it unspecified, the recorder enables the override, and the registry
                    // reports the default-data-space quirk. The builder copies every field first,
                    // so only dataSpace differs in the rebuilt config.
                    if (config.dataSpace === DataSpace.UNSPECIFIED) {
                        val quirk: MediaCodecDefaultDataSpaceQuirk? = QuirkRegistry.quirks.get(MediaCodecDefaultDataSpaceQuirk::class.java)
                        if (dataSpaceOverrideEnabled && quirk != null) {
                            val fallback: DataSpace = DataSpace.FALLBACK
                            val builder: EncoderConfigBuilder = EncoderConfigBuilder()
                            builder.mimeType = config.mimeType
                            builder.profile = config.profile
                            builder.inputTimebase = config.inputTimebase
                            builder.resolution = config.resolution
                            builder.colorFormat = config.colorFormat
                            builder.dataSpace = config.dataSpace
                            builder.frameRate = config.frameRate
                            builder.captureFrameRate = config.captureFrameRate
                            builder.iFrameInterval = config.iFrameInterval
                            builder.bitrate = config.bitrate
                            builder.dataSpace = fallback
                            config = builder.build()
                        }
                    }
                    // The session was created just above, so its state ordinal is expected to be
                    // 0. Any other ordinal yields an already-failed future instead of a configure.
                    val resultFuture = if (SessionStates.ordinalOf(videoEncoderSession.state) != 0) {
                        Futures.immediateFailedFuture(IllegalStateException("configure() shouldn't be called in " + SessionStates.nameOf(videoEncoderSession.state)))
                    } else {
                        // Moves the new session out of ordinal 0, so a second configure on the
                        // same session takes the failure branch above.
                        videoEncoderSession.state = 2
                        videoEncoderSession.surfaceRequest = request
                        Logger.d("VideoEncoderSession", "Create VideoEncoderSession: " + videoEncoderSession)
                        videoEncoderSession.readyFuture = FutureAdapter.getFuture(SessionFutureResolver(videoEncoderSession, 0))
                        videoEncoderSession.releasedFuture = FutureAdapter.getFuture(SessionFutureResolver(videoEncoderSession, 1))
                        val configureFuture = FutureAdapter.getFuture(h(videoEncoderSession, request, config, 5))
                        Futures.addCallback(configureFuture, SessionFutureCallback(8, videoEncoderSession), videoEncoderSession.executor)
                        // Callers get a view of the configure future whose cancellation does not
                        // cancel the configure itself, while the callback added above still sees
                        // its real outcome.
                        Futures.nonCancellationPropagating(configureFuture)
                    }
                    val owningRecorder: VideoRecorder = recorderTask.recorder as VideoRecorder
                    // The recorder points at the new session before the callback is attached, even
                    // when resultFuture is the failed future.
                    owningRecorder.encoderSession = videoEncoderSession
                    Futures.addCallback(resultFuture, AdFreeChecker(recorderTask, videoEncoderSession, 12, false), owningRecorder.sequentialExecutor)
                    return
                }
                // Reached only when ignored is true; nothing is configured and the recorder keeps
                // its current session.
                Logger.w("Recorder", "Ignore the SurfaceRequest " + request + " isServiced: " + request.isServiced + " VideoEncoderSession: " + (recorderTask.recorder as VideoRecorder).encoderSession + " has been configured with a persistent in-progress recording.")
            }
            8 -> {
                val isUpdateFinished: AtomicBoolean = b as AtomicBoolean
                val builder: SessionConfig.Builder = c as SessionConfig.Builder
                val updateCallback: UpdateCaptureCallback = d as UpdateCaptureCallback
                com.bumptech.glide.d_2.h(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.")
                // The finished flag is set before the capture callback is removed from the
                // builder.
                isUpdateFinished.set(true)
                builder.removeCameraCaptureCallback(updateCallback)
            }
            9 -> {
                F.a(b as Application, c as ClarityConfig, d as com.microsoft.clarity.g.e_2)
            }
            10 -> {
                val listener: EncoderListener = b as EncoderListener
                val message: String? = c as String?
                val error: Throwable? = d as Throwable?
                listener.onError(fo(message, error))
            }
            11 -> {
                val mediaEncoder: MediaEncoder = b as MediaEncoder
                val buffers: ArrayList<*> = d as ArrayList<*>
                val task: Runnable = c as Runnable
                // State 8 skips all codec handling, but the task below still runs and the state
                // update after it still happens.
                if (mediaEncoder.state != 8) {
                    if (!buffers.isEmpty()) {
                        Logger.d(mediaEncoder.tag, "encoded data and input buffers are returned")
                    }
                    // The codec is stopped or flushed and marked already reset only when three
                    // conditions hold: surface input, reset not disabled, and the crash quirk
                    // absent. Every other case gets a plain stop and leaves codecAlreadyReset
                    // unchanged.
                    if (mediaEncoder.input is SurfaceInput && !mediaEncoder.codecResetDisabled && QuirkRegistry.quirks.get(StopCodecAfterSurfaceRemovalCrashMediaServerQuirk::class.java) == null) {
                        if (mediaEncoder.useStopForReset) {
                            Logger.d(mediaEncoder.tag, "mMediaCodec.stop()")
                            mediaEncoder.mediaCodec.stop()
                        } else {
                            Logger.d(mediaEncoder.tag, "mMediaCodec.flush()")
                            mediaEncoder.mediaCodec.flush()
                        }
                        mediaEncoder.codecAlreadyReset = true
                    } else {
                        Logger.d(mediaEncoder.tag, "mMediaCodec.stop()")
                        mediaEncoder.mediaCodec.stop()
                    }
                }
                task.run()
                // State is read after the task runs, so a task that changes the encoder's state
                // changes which branch follows.
                val currentState: Int = mediaEncoder.state
                // Example: state 6 after the flush path skips resetCodec, moves to state 1, posts
                // a timed task stamped with the current time, then calls finishStop. State 5 does
                // the same minus finishStop, and state 7 only releases.
                if (currentState == 7) {
                    mediaEncoder.finishRelease()
                } else {
                    if (!mediaEncoder.codecAlreadyReset) {
                        mediaEncoder.resetCodec()
                    }
                    mediaEncoder.updateState(1)
                    if (currentState == 5 || currentState == 6) {
                        val timestamp: Long = mediaEncoder.timeProvider.currentTimeUs()
                        mediaEncoder.encoderExecutor.execute(EncoderTimedTask(mediaEncoder, timestamp, 1))
                        if (currentState == 6) {
                            mediaEncoder.finishStop()
                        }
                    }
                }
            }
            12 -> {
                val observableValue: ObservableValue = b as ObservableValue
                val observer: Observable.Observer<ObservedState> = c as Observable.Observer<ObservedState>
                val executor: Executor = d as Executor
                val observers = observableValue.observers
                // The observer is registered before the current state is read, and that state is
                // then posted to it on its own executor. A new observer therefore gets a value
                // without waiting for the next change.
                observers.put(observer, executor)
                val currentState: ObservedState = observableValue.currentState
                executor.execute(CapturedBitmapUiTask(observer, currentState))
            }
            else -> {
                val callback: EncoderCallback = b as EncoderCallback
                val executor: Executor = c as Executor
                val listener: EncoderListener = d as EncoderListener
                val owningEncoder: MediaEncoder = callback.encoder
                // Nothing is posted once the owning encoder's state is 8. A rejected post is
                // logged and swallowed, so the caller never sees the exception.
                if (owningEncoder.state != 8) {
                    try {
                        executor.execute(ListenerTask(listener, 2))
                    } catch (e: RejectedExecutionException) {
                        Logger.e(owningEncoder.tag, "Unable to post to the supplied executor.", e)
                    }
                }
            }
        }
    }
}

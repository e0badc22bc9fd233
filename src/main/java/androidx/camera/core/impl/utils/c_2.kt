/*
 * Wraps a case number and two captured objects into one Runnable, so many small deferred actions
 * share one class. These cover camera surface handling, fragment operation cleanup, worker
 * futures, constraint updates, task-queue steps, encoder bookkeeping and observer delivery.
 * Construction stores the owner in b, the case in a and the argument in c. run casts b and c to
 * the types the chosen case needs, then either forwards them to a helper or does the work inline.
 */
package androidx.camera.core.impl.utils

import android.app.Activity
import android.app.job.JobParameters
import android.graphics.Typeface
import android.view.Surface
import android.view.View
import android.webkit.WebView
import androidx.camera.core.SessionConfig
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.featuregroup.impl.ResolvedFeatureGroup
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.Observable
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.lifecycle.LifecycleCamera
import androidx.concurrent.futures.k_2
import androidx.fragment.app.c1_2
import androidx.lifecycle.DispatchQueue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.m_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.microsoft.clarity.f.M
import com.microsoft.clarity.g.K
import constraints.ConstraintListener
import encoder.CaptureErrorUiTask
import encoder.EncoderCallback
import encoder.InputBuffer
import encoder.MediaEncoder
import flows.UpdateChannel
import fonts.FontCallback
import functional.UnaryFunction
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.Future
import listenable.PendingResult
import logging.WorkerTags
import observation.ObservedState
import recording.EncoderSession
import recording.SurfaceSession
import recording.UpdateCaptureCallback
import support.WorkId
import tasks.ForegroundUpdateTask
import tasks.TaskQueue
import constraints.tracker.BaseConstraintTracker
import workfutures.CancelledResult
import workfutures.SettableResultFuture
import workrunner.ExecutionListener
import workrunner.WorkRunner

/** Runnable that performs one of several small deferred tasks, selected by [a]. */
class c_2: Runnable {
    /**
     * Owner slot, cast to a different type in each branch of run.
     */
    @JvmField val b: Any?
    @JvmField val a: Int
    @JvmField val c: Any?
    constructor(owner: ArrayList<*>, arg: c1_2, info: androidx.fragment.app.j_2): this(owner, 5, arg)
    /**
     * Every other constructor delegates here. The list-and-operation constructor fixes case 5 and
     * does not keep its third parameter. A wrong pairing of case and argument types fails only
     * inside run, with a ClassCastException.
     */
    constructor(owner: Any?, caseId: Int, arg: Any?) {
        this.b = owner
        this.a = caseId
        this.c = arg
    }
    /**
     * Dispatches on a, and any value outside 0 to 28, negatives included, falls to the
     * observer-delivery branch at the end.
     */
    override fun run() {
        when (a) {
            0 -> { MappingRedirectableLiveData.a(b as MappingRedirectableLiveData<Any?>, c as LiveData<*>) }
            1 -> { Threads.a(b as Runnable, c as CountDownLatch) }
            2 -> { DualSurfaceProcessor.g(b as DualSurfaceProcessor, c as SurfaceRequest) }
            3 -> { DualSurfaceProcessor.f(b as DualSurfaceProcessor, c as SurfaceOutput) }
            4 -> { LifecycleCamera.a(b as ResolvedFeatureGroup, c as SessionConfig) }
            5 -> {
                val operations: ArrayList<c1_2> = b as ArrayList<c1_2>
                val operation: c1_2 = c as c1_2
                // Guards against the operation having already left the list, so a second run for
                // the same operation does nothing. When the operation is present, it is removed
                // before its view and stored int a reach the helper.
                if (operations.contains(operation)) {
                    operations.remove(operation)
                    val view: View = operation.c.F
                    val state: Int = operation.a
                    androidx.activity.b_2.a(view, state)
                }
            }
            6 -> { DispatchQueue.a(b as DispatchQueue, c as Runnable) }
            7 -> {
                val tracker: BaseConstraintTracker<*> = c as BaseConstraintTracker<*>
                // Each listener's currentValue is refreshed from the tracker's current state in
                // its own iteration, then handed with the listener's callback to updateCallback.
                // An empty iterable does nothing.
                for (constraintListener in (b as Iterable<ConstraintListener>)) {
                    constraintListener.currentValue = tracker.currentState
                    val constraintState: Any? = constraintListener.currentValue
                    constraintListener.updateCallback(constraintListener.callback, constraintState)
                }
            }
            8 -> { `RemoteConfigKt$configUpdates$1$registration$1`.a(b as UpdateChannel, c as ConfigUpdate) }
            9 -> {
                val queue: TaskQueue = b as TaskQueue
                val task: Runnable = c as Runnable
                // The queue advances in finally, so the next task is scheduled even if this one
                // throws, and the exception still propagates afterwards.
                try {
                    task.run()
                    return
                } finally {
                    queue.scheduleNext()
                }
            }
            10 -> {
                val foregroundTask: ForegroundUpdateTask = b as ForegroundUpdateTask
                val future: SettableResultFuture<Any?> = c as SettableResultFuture<Any?>
                // If the foreground task's own future already holds a cancelled result, the
                // settable future is cancelled with interruption allowed. Otherwise it is set to
                // follow getForegroundInfoAsync.
                if (foregroundTask.future.value is CancelledResult) {
                    future.cancel(true)
                } else {
                    future.setFuture(foregroundTask.worker.getForegroundInfoAsync())
                }
            }
            11 -> {
                val command: Runnable = b as Runnable
                val queue: TaskQueue = c as TaskQueue
                // Same as case 9, but with owner and argument swapped: here b is the command and c
                // the queue.
                try {
                    command.run()
                    return
                } finally {
                    queue.scheduleNext()
                }
            }
            12 -> {
                val constraintTrackingWorker: ConstraintTrackingWorker = b as ConstraintTrackingWorker
                val innerFuture: PendingResult<*> = c as PendingResult<*>
                // Reads the flag d and writes e while holding the lock object in c. This way the
                // choice between setting a new m_2 instance and chaining to innerFuture cannot
                // interleave with other code locking the same object.
                synchronized(constraintTrackingWorker.c) {
                    if (constraintTrackingWorker.d) {
                        val future = constraintTrackingWorker.e
                        val tag: String = WorkerTags.TAG
                        future.set(m_2())
                    } else {
                        constraintTrackingWorker.e.setFuture(innerFuture)
                    }
                }
            }
            13 -> { (b as FontCallback).onTypefaceRetrieved(c as Typeface?) }
            14 -> { (b as Executor).execute(c as Runnable) }
            15 -> {
                val surfaceSession: SurfaceSession = b as SurfaceSession
                // Identity comparison: only the surface the session currently treats as active
                // closes it, while a stale surface leaves the session open.
                if (c as DeferrableSurface? === surfaceSession.activeSurface) {
                    surfaceSession.close()
                }
            }
            16 -> {
                val updateCallback: UpdateCaptureCallback = b as UpdateCaptureCallback
                val builder: androidx.camera.core.impl.SessionConfig.Builder = c as androidx.camera.core.impl.SessionConfig.Builder
                builder.removeCameraCaptureCallback(updateCallback)
            }
            17 -> {
                val session: EncoderSession = b as EncoderSession
                val surface: Surface = c as Surface
                session.surfaceListener.accept(surface)
            }
            18 -> { M.a(b as MediatorLiveData<Any>, c as M) }
            19 -> { com.microsoft.clarity.f.q.a(b as com.microsoft.clarity.f.q, c as UnaryFunction) }
            20 -> { com.microsoft.clarity.f.q.a(b as com.microsoft.clarity.f.q, c as Activity) }
            21 -> {
                val service: JobInfoSchedulerService = b as JobInfoSchedulerService
                val params: JobParameters = c as JobParameters
                val schedulerValue: Int = JobInfoSchedulerService.a
                // Passing false for wantsReschedule tells the platform the job is finished and
                // should not be rescheduled.
                service.jobFinished(params, false)
            }
            22 -> { K.b(b as WebView, c as K) }
            23 -> { com.microsoft.clarity.g.m_2.a(b as com.microsoft.clarity.g.m_2, c as Activity) }
            24 -> { (b as ExecutionListener).onExecuted(c as WorkId, false) }
            25 -> {
                val runner: WorkRunner = b as WorkRunner
                val pending: Future<*> = c as PendingResult<*>
                // Cancels the pending future only when the runner's result is already cancelled;
                // otherwise the pending work is left alone.
                if (runner.resultFuture.value is CancelledResult) {
                    pending.cancel(true)
                }
            }
            26 -> {
                val mediaEncoder: MediaEncoder = b as MediaEncoder
                val buffer: InputBuffer = c as InputBuffer
                mediaEncoder.inputBuffers.remove(buffer)
            }
            27 -> {
                val executor: Executor = b as Executor
                val callback: EncoderCallback = c as EncoderCallback
                // Posts the error task to the executor rather than running it here, so the
                // callback runs wherever that executor runs it.
                executor.execute(CaptureErrorUiTask(0, callback))
            }
            28 -> {
                val mediaEncoder: MediaEncoder = b as MediaEncoder
                val completer: k_2<*> = c as k_2<*>
                mediaEncoder.inputBufferCompleters.remove(completer)
            }
            else -> {
                // Only the key observer is used, not the entry's executor, so onNewData runs on
                // whatever thread runs this Runnable.
                val entry: Map.Entry<Observable.Observer<*>, Executor> = b as Map.Entry<Observable.Observer<*>, Executor>
                val state: ObservedState = c as ObservedState
                val value: Observable.Observer<Any?> = entry.key as Observable.Observer<Any?>
                value.onNewData(state)
            }
        }
    }
}

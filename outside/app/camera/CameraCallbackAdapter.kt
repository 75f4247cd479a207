/*
 * Routes camera callbacks to one of many targets, choosing the behaviour from the kind code given
 * at construction. Each interface method casts target to the type it expects, so pairing a kind
 * with the wrong target fails with ClassCastException only when that method runs. Image callbacks
 * feed a reprocessing session, an image capture callback or a ZSL ring buffer. attachCompleter
 * hands a future's completer to the object that will finish it and returns a debug label. apply
 * chains to a pending future or a frame waiter, and the remaining methods forward results,
 * rotation changes, registry removal and image closing without looking at kind.
 */
package app.camera

import android.graphics.RectF
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import androidx.lifecycle.J_2
import async.AsyncResult
import callbacks.ResultCallback
import camera2.AePrecaptureController
import camera2.CaptureCallback
import camera2.CapturePipeline
import camera2.CaptureStates
import camera2.EventSink
import camera2.FrameWaiter
import camera2.SessionConfigurer
import camera2.ZslControl
import capture.ImageCaptureCallback
import characteristics.CharacteristicsSource
import concurrent.FutureCompleter
import concurrent.FutureResolver
import core.CaptureRequestBuilder
import core.ImageAvailableListener
import core.ImageProxyHolder
import executors.ExecutorProvider
import futures.AsyncTransform
import futures.FutureChains
import futures.ImmediateFuture
import logging.Logger
import options.CaptureRequestOptions
import preview.TextureViewPreview
import processing.NodeInput
import processing.OutputConfig
import processing.OutputEdge
import processing.OutputSurface
import processing.PendingResult
import processing.ProcessingNode
import registry.CameraRegistry
import requests.RepeatingRequestWaiter
import runnables.Task
import state.ValueHolder
import tasks.CompletionListener
import tasks.TaskResult
import java.util.Collections

/**
 * Single callback object that dispatches to one of several targets, chosen by [kind].
 */
class CameraCallbackAdapter(val target: Any, val kind: Int) :
        UpdateListener,
        ImageAvailableListener,
        FutureResolver,
        RotationListener,
        AsyncTransform,
        CompletionListener,
        ResultCallback,
        J_2 {

    /**
     * Fixes kind at 5, so attachCompleter takes its ProcessingNode branch for adapters built this
     * way.
     */
    constructor(node: ProcessingNode, input: NodeInput) : this(node, 5)

    /**
     * Treats the holder's current value as a one-argument function and calls it, so whatever the
     * holder stores when this runs is what gets invoked.
     */
    override fun a(`object`: Any?) {
        @Suppress("UNCHECKED_CAST")
        ((target as ValueHolder<*>).value as (Any?) -> Unit).invoke(`object`)
    }

    /**
     * Kind 10 ignores the input and returns the pending operation's future. Any other kind reads
     * the input as a nullable Boolean: only true builds a FrameWaiter with the pipeline timeout,
     * registers it as a capture result listener and returns its future. False or null yields
     * ImmediateFuture.EMPTY at once.
     */
    override fun apply(input: Any?): AsyncResult {
        when (kind) {
            10 -> {
                return (target as PendingOperation).future
            }
            else -> {
                val enabled = input as Boolean?
                val pipeline = target as CapturePipeline
                val result: AsyncResult
                if (enabled == true) {
                    val timeout = pipeline.timeout
                    val check = CaptureResultCheck(22)
                    val states: Set<*> = CaptureStates.states
                    val waiter = FrameWaiter(timeout, check)
                    pipeline.cameraControl.addCaptureResultListener(waiter)
                    result = waiter.future
                } else {
                    result = ImmediateFuture.EMPTY
                }
                return result
            }
        }
    }

    /**
     * Kind 1 bumps the session's image count under its lock before processing, so the count is
     * updated even if processing throws.
     */
    override fun onImageAvailable(imageReader: ImageProxyHolder) {
        when (kind) {
            1 -> {
                val session = target as ReprocessingSession
                synchronized(session.lock) { session.imageCount++ }
                session.processImages(imageReader)
            }
            2 -> {
                val cb = target as ImageCaptureCallback
                try {
                    // A null image and an IllegalStateException are both reported to the callback
                    // as CameraError code 2, the exception only being attached in the second case.
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        cb.onImage(image)
                    } else {
                        cb.onError(CameraError(2, "Failed to acquire latest image", null))
                    }
                } catch (e: IllegalStateException) {
                    cb.onError(CameraError(2, "Failed to acquire latest image", e))
                }
            }
            else -> {
                val zsl = target as ZslControl
                try {
                    // For the ZSL target a null image is dropped silently, and an
                    // IllegalStateException is only logged, so the ring buffer just misses that
                    // frame.
                    val image = imageReader.acquireLatestImage()
                    if (image != null) {
                        zsl.ringBuffer.enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    Logger.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = ${e.message}")
                }
            }
        }
    }

    override fun onRotationChanged(event: RotationEvent) {
        for (entry in (target as Map<*, *>).entries) {
            // Takes the event rotation relative to each output's own rotation and negates it for
            // mirrored outputs. For example, event 90 with output 180 gives -90, or 90 when
            // mirrored.
            var rotation = event.rotation - (entry.key as OutputConfig).rotationDegrees()
            if ((entry.key as OutputConfig).isMirrored()) {
                rotation = -rotation
            }
            val rect: RectF = RectHolder.rect
            // Brings any integer into 0..359 even when negative: -90 becomes (-90 + 360) % 360 =
            // 270, and 450 becomes 90.
            val normalized = (rotation % 360 + 360) % 360
            (entry.value as OutputEdge).updateTransformation(normalized, -1)
        }
    }

    override fun onUpdate(update: Update) {
        (target as UpdateListener).onUpdate(update)
    }

    override fun onResult(result: Any?) {
        (target as EventSink).post(result)
    }

    /**
     * Target must be the same two-argument function object that was registered. The list is
     * rebuilt under the registry lock so concurrent add and remove calls see a consistent list.
     */
    fun removeListener() {
        @Suppress("UNCHECKED_CAST")
        val listener = target as Function2<Any, Any, Unit>
        synchronized(CameraRegistry.lock) {
            // Removes only the first occurrence of the listener.
            CameraRegistry.listeners = CameraRegistry.listeners - listener
        }
    }

    fun accessCharacteristics(key: CameraCharacteristics.Key<*>): Any? {
        return (target as CharacteristicsSource).get(key)
    }

    /**
     * Each branch stores or wires the completer so another component can finish the future later;
     * the returned string only labels that future.
     */
    override fun attachCompleter(completer: FutureCompleter): Any {
        when (kind) {
            4 -> {
                val executor = ExecutorProvider.directExecutor()
                val future = target as AsyncResult
                FutureChains.propagate(false, future, completer, executor)
                return "nonCancellationPropagating[$future]"
            }
            5 -> {
                target as ProcessingNode
                throw NullPointerException()
            }
            6 -> {
                val pending = target as PendingResult
                // The PendingResult keeps the completer and resolves the future itself later.
                pending.completer = completer
                return "SettableFuture hashCode: ${pending.hashCode()}"
            }
            7 -> {
                (target as OutputSurface).closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
            11 -> {
                (target as TextureViewPreview).nextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
            15 -> {
                val cfg = target as SessionConfigurer
                // Completion is left to the Task running on the configurer's executor, so this
                // returns before the session update runs.
                cfg.executor.execute(Task(cfg, 1, completer))
                return "updateSessionConfigAsync"
            }
            18 -> {
                val trigger = target as AePrecaptureController
                val state = trigger.cameraControl.sessionState
                // An inactive session fails the future immediately with CameraNotActiveException
                // instead of submitting a request.
                if (!state.isActive) {
                    completer.setException(CameraNotActiveException("Camera is not active."))
                } else {
                    // Builds one request on the session's template, using its repeating surface,
                    // with the AE precapture trigger set to START, and attaches the completer
                    // through a CaptureCallback.
                    val precaptureBuilder = CaptureRequestBuilder()
                    precaptureBuilder.templateType = state.template
                    precaptureBuilder.useRepeatingSurface = true
                    val sessionOptions = CaptureRequestOptions()
                    sessionOptions.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                    precaptureBuilder.addOptions(sessionOptions.build())
                    precaptureBuilder.addCallback(CaptureCallback(completer, 2))
                    state.captureController.submitRequests(Collections.singletonList(precaptureBuilder.build()))
                }
                // Runs in both branches, so the flag is true even when the camera was not active.
                trigger.state.precaptureTriggered = true
                return "AePreCapture"
            }
            20 -> {
                (target as FrameWaiter).completer = completer
                return "waitFor3AResult"
            }
            else -> {
                val repeating = target as RepeatingRequestWaiter
                repeating.completer = completer
                return "WaitForRepeatingRequestStart[$repeating]"
            }
        }
    }

    /**
     * Closes the image whatever the task's outcome.
     */
    override fun onComplete(task: TaskResult) {
        (target as CameraImage).close()
    }
}

/*
 * Forwards every element received from a channel to a flow collector, suspending on each emit, and
 * when cancelOnCompletion is set it cancels the channel after both normal and failed completion.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.ops

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ThrowingCollector

object FlowEmitter {
    suspend fun <T> emitAll(
        collector: FlowCollector<T>,
        channel: ReceiveChannel<T>,
        cancelOnCompletion: Boolean
    ) {
        // A collector that already failed rethrows its failure instead of receiving elements
        if (collector is ThrowingCollector) throw collector.e
        try {
            for (element in channel) {
                collector.emit(element)
            }
            if (cancelOnCompletion) channel.cancel(null)
        } catch (cause: Throwable) {
            if (cancelOnCompletion) {
                // A failure that is not a cancellation is wrapped with its message and cause,
                // because cancel accepts only a CancellationException; the original throwable is
                // still rethrown.
                channel.cancel(cause as? CancellationException ?: CancellationException(cause.message, cause))
            }
            throw cause
        }
    }
}

/*
 * Thin wrappers that forward their context, start mode and block unchanged to the
 * kotlinx.coroutines builders, adding no behaviour of their own.
 */
package app.auth

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * The block's result is typed Any?, so callers must cast the awaited value themselves.
 */
fun startAsync(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Any?): Deferred<Any?> =
    scope.async(context) { block() }

/**
 * Returns the launched Job. With CoroutineStart.LAZY, the block runs only once that job is started
 * or joined.
 */
fun startCoroutine(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
) = scope.launch(context = context, start = start, block = block)

/**
 * Blocks the calling thread until block finishes, then returns its value. Calling it on a thread
 * that other coroutines need stalls them.
 */
fun <T> runBlockingLoop(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    runBlocking(context) { block() }

/**
 * Suspends instead of blocking: block runs under the caller's context merged with context, and the
 * caller resumes with its result.
 */
suspend fun <T> withContextImpl(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    withContext(context) { block() }

/*
 * Wraps standard kotlinx.coroutines flow operators as functions that take the flow as an explicit
 * argument, adding no behaviour of their own.
 */
package app.flow.ops

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn

object FlowExtensions {
    fun <T> wrapStateFlow(source: MutableStateFlow<T>): StateFlow<T> = source.asStateFlow()

    /**
     * collectLatest cancels the action still running when a newer value arrives, so a slow action
     * may only finish for the latest value.
     */
    suspend inline fun <T> collectDiscarding(flow: Flow<T>, crossinline action: suspend (T) -> Unit) =
        flow.collectLatest { action(it) }

    fun <T> distinctUntilChanged(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()

    /**
     * first throws NoSuchElementException if the flow completes without a match, while firstOrNull
     * below returns null in that case.
     */
    suspend inline fun <T> firstMatching(flow: Flow<T>, crossinline predicate: suspend (T) -> Boolean): T =
        flow.first { predicate(it) }

    suspend inline fun <T> firstMatchingOrNull(flow: Flow<T>, crossinline predicate: suspend (T) -> Boolean): T? =
        flow.firstOrNull { predicate(it) }

    /**
     * The returned StateFlow holds initialValue until the upstream emits, sharing within scope
     * according to started.
     */
    fun <T> stateIn(flow: Flow<T>, scope: CoroutineScope, started: SharingStarted, initialValue: T): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)
}

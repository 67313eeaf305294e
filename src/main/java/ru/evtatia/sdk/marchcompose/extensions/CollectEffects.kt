/*
 * Collects a flow or a channel of one-off events for as long as the calling composable stays in
 * the composition, and passes each event to a suspend handler.
 */
package ru.evtatia.sdk.marchcompose.extensions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Collects one-off events (effects, notices) of [effects] while in the composition and hands each to [onEffect].
 */
@Composable
fun <T> CollectEffects(effects: Flow<T>, onEffect: suspend (T) -> Unit) {
    // The handler is read through updated state, so a new lambda from recomposition is used by the
    // running collection without restarting it. Only a different effects object restarts
    // collection.
    val currentOnEffect by rememberUpdatedState(onEffect)
    LaunchedEffect(effects) {
        effects.collect { currentOnEffect(it) }
    }
}

/** The same for a channel: each element is received once. */
@Composable
fun <T> CollectEffects(effects: ReceiveChannel<T>, onEffect: suspend (T) -> Unit) {
    val currentOnEffect by rememberUpdatedState(onEffect)
    LaunchedEffect(effects) {
        effects.receiveAsFlow().collect { currentOnEffect(it) }
    }
}

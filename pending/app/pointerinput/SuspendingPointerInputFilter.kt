/*
 * Provides a composed pointerInput modifier that keeps one PointerInputHandler per density and
 * runs the caller's block on it inside a LaunchedEffect, plus shared default options and an empty
 * event state.
 */
package app.pointerinput

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.NoInspectorInfo

val defaultOptions = PointerInputOptions(false, true, 1)
val emptyState = PointerEventState(emptyList())


fun Modifier.pointerInput(
    key: Any?,
    block: suspend PointerInputScope.() -> Unit
): Modifier = composed(
    inspectorInfo = NoInspectorInfo
) {
    val density = LocalDensity.current
    val viewConfiguration = LocalViewConfiguration.current
    // The handler survives recomposition; a density change creates a new one, which as an effect
    // key restarts the block.
    val proxy = remember(density) { PointerInputHandler(viewConfiguration, density,) }

    // Restarts the block whenever the handler or the key changes
    LaunchedEffect(proxy, key, block = { proxy.block() })

    // The handler itself is the modifier produced by composed.
    proxy
}

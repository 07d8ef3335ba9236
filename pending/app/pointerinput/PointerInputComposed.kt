/*
 * Wraps a pointer-input block as a composable modifier function that remembers a
 * PointerInputHandler per density and runs the block on it. It returns that handler as the
 * resulting modifier and ignores the incoming modifier.
 */
package app.pointerinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalViewConfiguration

class PointerInputComposed(@JvmField val key1: Any?, @JvmField val key2: Any?, @JvmField val block: suspend PointerInputScope.() -> Unit ) :
    @Composable Modifier.() -> Modifier {

    @Composable
    override fun invoke(modifier: Modifier): Modifier {
        val density = LocalDensity.current
        val viewConfiguration = LocalViewConfiguration.current
        val proxy = remember(density) { PointerInputHandler(viewConfiguration, density) }
        // The block is cancelled and relaunched when proxy, key1 or key2 changes; a new block
        // alone does not restart it.
        LaunchedEffect(proxy, key1, key2, block = { block.invoke(proxy) })
        return proxy
    }
}

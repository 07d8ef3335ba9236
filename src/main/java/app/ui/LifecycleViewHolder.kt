/*
 * Gives each view holder its own Lifecycle: INITIALIZED when created, STARTED on every bind and
 * DESTROYED once destroy() is called, so observers registered against the holder follow its use.
 * Subclasses that override bind must call super to reach STARTED.
 */
package app.ui

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LifecycleViewHolder<T>(group: ViewGroup, @LayoutRes layoutRes: Int) :
    InflatingBindableViewHolder<T>(group, layoutRes), LifecycleOwner {

    val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    override fun bind(item: T, position: Int) {
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    open fun destroy() {
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

}

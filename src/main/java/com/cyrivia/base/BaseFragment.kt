/*
 * Gives fragments a resource holder that is released in onDestroy before the superclass call.
 */
package com.cyrivia.base

import androidx.fragment.app.Fragment
import resource.ResourceHolder

abstract class BaseFragment : Fragment() {
    val resourceHolder: ResourceHolder = ResourceHolder(0)

    override fun onDestroy() {
        resourceHolder.release()
        super.onDestroy()
    }
}

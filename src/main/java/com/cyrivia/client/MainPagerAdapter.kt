/*
 * Pager adapter serving one page per MainTab, in enum order.
 */
package com.cyrivia.client

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cyrivia.client.MainActivity.MainTab

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    /**
     * Creates the tab's fragment by reflection on its first request, which needs a public
     * no-argument constructor, and reuses the cached one after that. A creation failure is printed
     * and then rethrown.
     */
    override fun getItem(position: Int): Fragment {
        val tab = MainTab.values()[position]
        if (tab.fragment == null) {
            try {
                tab.fragment = tab.fragmentClass.newInstance()
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
        return tab.fragment!!
    }

    override fun getCount(): Int {
        return MainTab.values().size
    }
}

/*
 * First-run guide built on a ViewPager with three fixed fragments. The third page's view exists
 * only after the pager creates it. So the activity registers a fragment-lifecycle callback and
 * wires that page's bottom button to BackClickListener each time its view is created, including
 * after recreation.
 */
package com.cyrivia.client.splash

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import advertising.GuidePageOneFragment
import advertising.GuidePageThreeFragment
import advertising.GuidePageTwoFragment
import app.listener2.BackClickListener
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R

/** The first-run guide: three pages; the last page's bottom button enters the app. */
class GuideActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        // false limits the callback to fragments held directly by this manager, which includes the
        // pager pages. It is registered before the adapter is set, so no page view is created
        // unseen.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is GuidePageThreeFragment) f.binding.bottomView.setOnClickListener(BackClickListener(this@GuideActivity))
            }
        }, false)
        val pages = listOf<Fragment>(GuidePageOneFragment(), GuidePageTwoFragment(), GuidePageThreeFragment())
        findViewById<ViewPager>(R.id.vp_guide).adapter =
            object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getCount() = pages.size
                override fun getItem(position: Int) = pages[position]
            }
    }
}

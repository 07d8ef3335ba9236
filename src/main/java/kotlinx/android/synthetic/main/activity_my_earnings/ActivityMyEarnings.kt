/*
 * Finds the earnings screen's views by id on each read: the user's avatar and name, five amount
 * TextViews, and a tab bar above a pager. Nothing is cached. A view that is absent, or not of the
 * declared class, throws.
 */
package kotlinx.android.synthetic.main.activity_my_earnings

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.google.android.material.tabs.TabLayout

/**
 * Views of layout/activity_my_earnings.xml that MyEarningsActivity reads as Kotlin Android Extensions properties
 * (the plugin is gone from Kotlin; these stand in for what it generated).
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
/**
 * Declared ImageView despite the tv_ prefix; a TextView under this id would throw
 * ClassCastException when read.
 */
val Activity.tv_user_avatar: ImageView get() = findViewById(R.id.tv_user_avatar)
val Activity.tv_user_name: TextView get() = findViewById(R.id.tv_user_name)
val Activity.tv_accumulative_earnings: TextView get() = findViewById(R.id.tv_accumulative_earnings)
val Activity.tv_ontheway: TextView get() = findViewById(R.id.tv_ontheway)
/**
 * Each amount getter is a separate TextView lookup; setting all five searches the tree five times.
 */
val Activity.tv_can_withdraw: TextView get() = findViewById(R.id.tv_can_withdraw)
val Activity.tv_withdrawing: TextView get() = findViewById(R.id.tv_withdrawing)
val Activity.tv_have_withdraw: TextView get() = findViewById(R.id.tv_have_withdraw)
/**
 * TabLayout is Material's and ViewPager is androidx's; these getters only find the two views and
 * link nothing together.
 */
val Activity.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val Activity.view_pager: ViewPager get() = findViewById(R.id.view_pager)

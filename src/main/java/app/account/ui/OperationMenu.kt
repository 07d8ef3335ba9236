/*
 * Builds a grid of account entry buttons whose set depends on the profile. The init block inflates
 * the layout and subscribes the menu to AccountManager.profileEvent. populateOperations then turns
 * a list of OperationItem values into text views, each with a top icon and a click listener, and
 * adds them to the operation_container grid in list order. Each entry keeps a fixed
 * EntryClickListener id, so leaving out an optional entry leaves a gap in the ids instead of
 * shifting them.
 */
package app.account.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import app.display.dp
import app.profile.ProfileConsumer
import app.util.bind
import com.cyrivia.client.R
import com.cyrivia.client.account.AccountManager
import com.cyrivia.client.account.AccountProfile
import kotlinx.android.extensions.LayoutContainer

class OperationMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {

    /**
     * One entry: its label, its top icon resource, and the listener that runs when its view is
     * clicked.
     */
    data class OperationItem(
        val text: String,
        @DrawableRes val drawableTop: Int,
        val listener: View.OnClickListener
    )

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_operation_menu, this, true)
        setBackgroundResource(R.drawable.bg_section)

        /**
         * The subscription is tied to this view through bind, so detaching the view ends
         * it.
         */
        AccountManager.profileEvent.bind(this)
            .subscribe(ProfileConsumer(this))
    }

    override val containerView = this

    fun populateOperations(profile: AccountProfile) {
        // Two entries are conditional: id 3 is added only for promotion masters, and id 8 only for
        // business accounts. For a profile that is neither, the list holds seven entries with ids
        // 0, 1, 2, 4, 5, 6 and 7.
        val list = ArrayList<OperationItem>().apply {
            add(OperationItem("地址管理", R.drawable.btn_menu_account_address, EntryClickListener(this@OperationMenu, 0)))
            add(OperationItem("我的车辆", R.drawable.btn_menu_account_automobile, EntryClickListener(this@OperationMenu, 1)))
            add(OperationItem("财富中心", R.drawable.btn_menu_account_wallet, EntryClickListener(this@OperationMenu, 2)))
            if (profile.isPromotionMaster) {
                add(OperationItem("我的推广码", R.drawable.btn_menu_account_qrcode, EntryClickListener(this@OperationMenu, 3)))
            }
            add(OperationItem("增票管理", R.drawable.btn_menu_account_invoice, EntryClickListener(this@OperationMenu, 4)))
            add(OperationItem("保养提醒", R.drawable.btn_menu_account_maintain, EntryClickListener(this@OperationMenu, 5)))
            add(OperationItem("我的服务单", R.drawable.btn_menu_account_service, EntryClickListener(this@OperationMenu, 6)))
            add(OperationItem("我的问答", R.drawable.btn_menu_account_question, EntryClickListener(this@OperationMenu, 7)))
            // Customer visits, for business accounts only.
            if (profile.isBusiness) {
                add(OperationItem("客户回访", R.drawable.btn_menu_account_survey, EntryClickListener(this@OperationMenu, 8)))
            }
        }
        // The grid is passed to inflate only so that layout parameters can be generated;
        // attachToRoot false leaves the adding to the explicit addView below, which uses its own
        // params.
        list.forEachIndexed { index, operationItem ->
            val view = LayoutInflater.from(context).inflate(R.layout.view_account_operation, findViewById<GridLayout>(R.id.operation_container), false) as TextView
            operationItem.run {
                view.text = text
                view.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, drawableTop), null, null)
                view.setOnClickListener(operationItem.listener)
                // Weight 1f on both the row spec and the column spec lets cells share the grid's
                // spare space evenly, and UNDEFINED lets the grid place each view in the next free
                // cell.
                val layoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
                )
                // Entries from the fifth on (index 4 and up) get a 16dp top margin, which spaces
                // them from the entries above.
                if (index >= 4) {
                    layoutParams.topMargin = 16f.dp
                }
                findViewById<GridLayout>(R.id.operation_container).addView(view, layoutParams)
            }
        }
    }

    companion object {
        const val initialIndex = 0
    }
}

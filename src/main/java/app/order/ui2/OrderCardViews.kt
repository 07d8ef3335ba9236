package app.order.ui2

import android.view.View

/** The view the order_card_header layout was inflated into. */
val OrderCardHeader.containerView: View
    get() = getContainerView()

/** The view the order_card_body layout was inflated into. */
val OrderCardBody.containerView: View
    get() = getContainerView()

/** The view the order_card_footer layout was inflated into. */
val OrderCardFooter.containerView: View
    get() = getContainerView()

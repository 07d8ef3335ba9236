/*
 * Holds process-wide payment state and the event streams that screens subscribe to for reloads.
 * Pay screens write transId, payType and orderId before a payment starts, and later screens read
 * them back. Nothing in this object resets them, so each value lasts until the next write. The
 * PublishSubjects deliver only to subscribers present when an event is emitted, so a screen opened
 * later hears nothing that came before. Several fields are aliases for the same subject instance.
 */
package com.cyrivia.client.order

import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The payment under way and the change events that screens reload on. The pay screens record
 * what is being paid before a payment starts; the result and pay screens read it back. Every
 * event carries true; subscribers reload when they hear it.
 */
object OrderPayment {

    /**
     * What is being paid. Only OrderPay submits an offline transfer with the order's trans id.
     */
    enum class PayType {
        /**
         * PaySuccessActivity treats OrderPay as an order payment and both service-order kinds as a
         * service-order payment.
         */
        OrderPay, ServiceOrderDepositPay, ServiceOrderBalancePay
    }

    /**
     * trans_id of the order being paid, as the create-order response gives it; the pay-result
     * queries and the offline transfer send it back.
     */
    @JvmStatic
    var transId: String = ""

    /**
     * Stays OrderPay until it is set, so a payment that never calls updatePayType is treated as an
     * order payment.
     */
    @JvmStatic
    var payType: PayType = PayType.OrderPay

    /**
     * A payment went through (the pay-result queries saw is_pay == 1); the order list reloads
     * and an open web page is told "paySuccess".
     */
    @JvmField
    val paySuccess: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * An order changed without a payment: created, confirmed as received, appraised, or a
     * service order signed; order lists and details reload.
     */
    @JvmField
    val orderUpdate: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The wallet changed (a withdrawal went through); earnings and the bill list reload.
     */
    @JvmField
    val balanceUpdate: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * A vehicle was added, edited or deleted; an open web page is told "addVehicleSuccess".
     */
    @JvmField
    val vehicleChanged: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * A flash-sale or group-buy countdown on the home page reached zero.
     */
    @JvmField
    val refreshEvent: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * The voice call switched between speaker and earpiece; the ringing call re-applies its
     * audio route.
     */
    @JvmField
    val audioRouteEvent: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Id of the order being paid; the offline transfer sends it back.
     */
    @JvmStatic
    var orderId: String = ""

    /**
     * The kind of payment under way, read by the pay-result screen to pick its query.
     */
    @JvmStatic
    val payMethod: PayType
        get() = payType

    @JvmStatic
    @JvmName("updateTransId")
    fun setTransId(id: String) {
        transId = id
    }

    @JvmStatic
    @JvmName("updatePayType")
    fun setPayType(type: PayType) {
        payType = type
    }

    /**
     * Records the order a payment was started for (its trans_id): the pay-result screen queries it.
     */
    @JvmStatic
    fun markPaid(id: String) {
        // Both ids get the same value, so transId and orderId agree after this call.
        orderId = id
        transId = id
    }

    /**
     * The pay result screens reported success; the order list reloads.
     */
    @JvmField
    val payResult: PublishSubject<Boolean> = paySuccess

    /**
     * Same as paySuccess, for the wallet's pay query.
     */
    @JvmField
    val altPaySuccess: PublishSubject<Boolean> = paySuccess

    /**
     * An order was created or appraised; lists and details reload.
     */
    @JvmField
    val payEvent: PublishSubject<Boolean> = orderUpdate

    /**
     * This is the same orderUpdate instance, as payEvent and updateEvents are, so an emission on
     * any of the four names reaches every subscriber of the others.
     */
    @JvmField
    val orderPayEvent: PublishSubject<Boolean> = orderUpdate

    /**
     * Order details reload on these: an order change, and a payment.
     */
    @JvmField
    val updateEvents: PublishSubject<Boolean> = orderUpdate

    /**
     * This is paySuccess itself, not refreshEvent; like payResult and altPaySuccess, an emission
     * here reaches every paySuccess subscriber.
     */
    @JvmField
    val refreshEvents: PublishSubject<Boolean> = paySuccess

    /**
     * The payment state of the service order on screen, for its action bar (pay now or confirm
     * completion).
     */
    @JvmField
    val loadPayment: PublishSubject<com.cyrivia.client.order.orderApi.NPaymentStatus> = PublishSubject.create()

    /**
     * The order being checked out from the cart; the cart screen keeps the latest one.
     */
    @JvmField
    val operation: PublishSubject<OrderBean> = PublishSubject.create()
}

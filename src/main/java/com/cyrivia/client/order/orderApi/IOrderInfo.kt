/*
 * Holds one order as read from JSON and passes it between Android components as a Parcelable. Gson
 * fills the fields by the keys in each SerializedName, and every parameter has a default, so a
 * field whose key is absent keeps its default value. writeToParcel writes the fields in one fixed
 * sequence, and CREATOR.createFromParcel reads them back in exactly that sequence, so the two must
 * always change together. The nested Good, Log, ReceiveBusiness and Group objects are written by
 * calling their own writeToParcel and are read back through their CREATORs.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.cyrivia.client.goods.ShopInfo

/**
 * Keeps the class and its members from being stripped or renamed by code shrinking, so
 * reflection-based mapping and the CREATOR lookup still find them.
 */
@Keep
data class IOrderInfo(
    @SerializedName("address") val address: String = "",
    @SerializedName("business_id") val business_id: String = "",
    @SerializedName("business_info") val business_info: ShopInfo = ShopInfo(),
    @SerializedName("create_time") val create_time: Long = 0L,
    @SerializedName("express_company") val express_company: String = "",
    @SerializedName("express_no") val express_no: String = "",
    @SerializedName("goods") val goods: List<Good> = listOf(),
    @SerializedName("goods_total_fee") val goods_total_fee: Int = 0,
    @SerializedName("id") val id: String = "",
    @SerializedName("installation_cost_total") val installation_cost_total: Int = 0,
    @SerializedName("is_appraise") val is_appraise: Int = 0,
    @SerializedName("is_pay") val is_pay: Int = 0,
    @SerializedName("is_receive") val is_receive: Int = 0,
    @SerializedName("lat") val lat: Float = 0f,
    @SerializedName("lng") val lng: Float = 0f,
    @SerializedName("log") val log: MutableList<Log> = mutableListOf(),
    @SerializedName("mobile") val mobile: String = "",
    @SerializedName("pay_time") val pay_time: Long = 0L,
    @SerializedName("pay_way") val pay_way: String = "",
    @SerializedName("receive_business_id") val receive_business_id: String = "",
    @SerializedName("receive_business_info") val receive_business_info: ReceiveBusiness = ReceiveBusiness(),
    @SerializedName("receive_code") val receive_code: String = "",
    @SerializedName("redbag_fee") val redbag_fee: Int = 0,
    @SerializedName("redbag_id") val redbag_id: String = "",
    @SerializedName("self_receive_ampm") val self_receive_ampm: String = "",
    @SerializedName("self_receive_date") val self_receive_date: Long = 0L,
    @SerializedName("status") val status: String = "",
    @SerializedName("total_price") val total_price: Int = 0,
    @SerializedName("type") val type: String = "",
    @SerializedName("username") val username: String = "",
    @SerializedName("is_invoice") val is_invoice: Int = 0,
    @SerializedName("order_type") val orderType: String = "",
    @SerializedName("group") val group: Group = Group()
) : Parcelable {
    // Returning 0 declares that the parcel carries no special objects such as file descriptors.
    override fun describeContents() = 0

    // A Parcel has no field names, only position. Inserting, removing or reordering a write here
    // without the matching change in createFromParcel shifts every later read onto the wrong
    // bytes.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(address)
        out.writeString(business_id)
        // writeParcelable also records the class name, so the reader must use readParcelable with
        // a class loader rather than ShopInfo's CREATOR.
        out.writeParcelable(business_info, flags)
        out.writeLong(create_time)
        out.writeString(express_company)
        out.writeString(express_no)
        // A list is stored as its length followed by each element. For example, two goods write 2
        // and then the fields of both, and the reader loops twice.
        out.writeInt(goods.size)
        goods.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(goods_total_fee)
        out.writeString(id)
        out.writeInt(installation_cost_total)
        out.writeInt(is_appraise)
        out.writeInt(is_pay)
        out.writeInt(is_receive)
        out.writeFloat(lat)
        out.writeFloat(lng)
        // Uses the same length-then-elements layout as goods. An empty list writes only 0, and the
        // reader adds nothing.
        out.writeInt(log.size)
        log.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeString(mobile)
        out.writeLong(pay_time)
        out.writeString(pay_way)
        out.writeString(receive_business_id)
        // Written inline with no class name or null marker, so it must be read with
        // ReceiveBusiness.CREATOR directly.
        receive_business_info.writeToParcel(out, flags)
        out.writeString(receive_code)
        out.writeInt(redbag_fee)
        out.writeString(redbag_id)
        out.writeString(self_receive_ampm)
        out.writeLong(self_receive_date)
        out.writeString(status)
        out.writeInt(total_price)
        out.writeString(type)
        out.writeString(username)
        out.writeInt(is_invoice)
        out.writeString(orderType)
        // Group is the last write, and createFromParcel reads it last.
        group.writeToParcel(out, flags)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where the Parcelable framework expects to find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<IOrderInfo> {
            // Each readString()!! relies on the writer having written only non-null strings, which
            // the non-null property types ensure. A null from a mismatched layout would throw
            // here.
            override fun createFromParcel(parcel: Parcel) = IOrderInfo(
                address = parcel.readString()!!,
                business_id = parcel.readString()!!,
                business_info = parcel.readParcelable<ShopInfo>(IOrderInfo::class.java.classLoader)!!,
                create_time = parcel.readLong(),
                express_company = parcel.readString()!!,
                express_no = parcel.readString()!!,
                // lists are written as a size followed by each element
                goods = parcel.readInt().let { size ->
                    ArrayList<Good>(size).apply { repeat(size) { add(Good.CREATOR.createFromParcel(parcel)) } }
                },
                goods_total_fee = parcel.readInt(),
                id = parcel.readString()!!,
                installation_cost_total = parcel.readInt(),
                is_appraise = parcel.readInt(),
                is_pay = parcel.readInt(),
                is_receive = parcel.readInt(),
                lat = parcel.readFloat(),
                lng = parcel.readFloat(),
                log = parcel.readInt().let { size ->
                    ArrayList<Log>(size).apply { repeat(size) { add(Log.CREATOR.createFromParcel(parcel)) } }
                },
                mobile = parcel.readString()!!,
                pay_time = parcel.readLong(),
                pay_way = parcel.readString()!!,
                receive_business_id = parcel.readString()!!,
                receive_business_info = ReceiveBusiness.CREATOR.createFromParcel(parcel),
                receive_code = parcel.readString()!!,
                redbag_fee = parcel.readInt(),
                redbag_id = parcel.readString()!!,
                self_receive_ampm = parcel.readString()!!,
                self_receive_date = parcel.readLong(),
                status = parcel.readString()!!,
                total_price = parcel.readInt(),
                type = parcel.readString()!!,
                username = parcel.readString()!!,
                is_invoice = parcel.readInt(),
                orderType = parcel.readString()!!,
                group = Group.CREATOR.createFromParcel(parcel))

            // Returns an array of the requested size filled with nulls, which the framework uses
            // when unparcelling arrays of orders.
            override fun newArray(size: Int): Array<IOrderInfo?> = arrayOfNulls((size))
        }
    }
}

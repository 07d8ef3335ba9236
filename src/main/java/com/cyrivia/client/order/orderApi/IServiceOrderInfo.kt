/*
 * Holds one service order as received from JSON through Gson and lets it be passed between Android
 * components as a Parcelable. Gson fills the constructor properties by their serialized names,
 * while writeToParcel and the CREATOR turn the same properties into a flat parcel stream and back.
 * The two sides share no state but depend on each other fully: every value is read by position, so
 * the write order, the read order and the constructor's parameter order must all match. Nested
 * order types are written inline by their own writeToParcel, whereas Address, Vehicle and ShopInfo
 * go through writeParcelable.
 */
package com.cyrivia.client.order.orderApi

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.address.Address
import com.cyrivia.client.goods.ShopInfo
import com.cyrivia.client.vehicle.Vehicle
import com.google.gson.annotations.SerializedName

/**
 * Keeps the class and its members through code shrinking, so the reflective Gson mapping and the
 * CREATOR field stay reachable. Every property has a default, so Kotlin also emits a no-argument
 * constructor, and keys missing from the JSON keep those defaults.
 */
@Keep
data class IServiceOrderInfo(
    @SerializedName("id") val id:String = "",
    @SerializedName("uid") val uid:String = "",
    @SerializedName("user_address_info") var user_address_info:Address = Address(),
    @SerializedName("address") val address:String = "",
    @SerializedName("lng") val lng:Double = 0.0,
    @SerializedName("lat") val lat:Double = 0.0,
    @SerializedName("status") val status:String = "",
    @SerializedName("create_time") val create_time:Long = 0,
    @SerializedName("trans_id") val trans_id:String = "",
    @SerializedName("order_type") val order_type:Int = 0,
    @SerializedName("mobile") val mobile:String = "",
    @SerializedName("name") val name:String = "",
    @SerializedName("goods_price") val goods_price:Int = 0,
    @SerializedName("deposit") val deposit:Int = 0,
    @SerializedName("balance") val balance:Int = 0,
    @SerializedName("total_price") val total_price:Int = 0,
    @SerializedName("fault_content") val fault_content:String = "",
    @SerializedName("send_business_id") val send_business_id:String = "",
    @SerializedName("user_address_id") val user_address_id:String = "",
    @SerializedName("parts") val parts:MutableList<ServiceParts> = mutableListOf(),
    @SerializedName("parts_group") val partsGroup:PartsGroup = PartsGroup(),
    @SerializedName("code") val code:QrcodeInfo = QrcodeInfo(),
    @SerializedName("solutions") val solutions:MutableList<ServiceSolutions> = mutableListOf(),
    @SerializedName("user_car") val user_car:Vehicle = Vehicle(),
    @SerializedName("tender") val tender:ServiceTender = ServiceTender(),
    @SerializedName("visit_time") val visit_time:String = "", // 服务时间
    @SerializedName("arrival_time") val arrival_time:Long = 0, // 到店时间
    @SerializedName("on_site_diagnosis") val on_site_diagnosis:String = "", // 诊断
    @SerializedName("is_invoice") val is_invoice:Int = 0, // 是否申请发票
    @SerializedName("is_invoice_ok") val is_invoice_ok:Int = 0, // 是否发票已申请
    @SerializedName("hourly_rates") val hourly_rates:Int = 0, // 维修费
    @SerializedName("ttl") val ttl:Long = 0,
    @SerializedName("fee_adjustment") val fee_adjustment:Int = 0, // 调整后金额
    @SerializedName("pay_way_deposit") val pay_way_deposit:String = "", // 定金支付方式
    @SerializedName("pay_way_balance") val pay_way_balance:String = "", // 尾款支付方式
    @SerializedName("sign") val sign:String = "",
    @SerializedName("is_user_appraise") val is_user_appraise:Int = 0, // 是否用户已评价
    @SerializedName("invoice_url") val invoice_url:String = "", // 发票地址
    @SerializedName("business") val business:ShopInfo = ShopInfo(),
    var partsExpand:Boolean = false
) : Parcelable {
    // Returns 0 because no property holds a file descriptor or other special object.
    override fun describeContents(): Int =0

    // Adding, removing or reordering a property needs the matching change in createFromParcel, or
    // every later read shifts and yields wrong values or a failed read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(uid)
        // writeParcelable records the class name before the content, which is why the reader
        // passes a class loader here and for user_car and business.
        out.writeParcelable(user_address_info,flags)
        out.writeString(address)
        out.writeDouble(lng)
        out.writeDouble(lat)
        out.writeString(status)
        out.writeLong(create_time)
        out.writeString(trans_id)
        out.writeInt(order_type)
        out.writeString(mobile)
        out.writeString(name)
        out.writeInt(goods_price)
        out.writeInt(deposit)
        out.writeInt(balance)
        out.writeInt(total_price)
        out.writeString(fault_content)
        out.writeString(send_business_id)
        out.writeString(user_address_id)
        // An empty list writes just 0, and the reader then builds an empty ArrayList. Example: two
        // parts write the int 2 followed by two ServiceParts records back to back.
        out.writeInt(parts.size)
        parts.forEach { it.writeToParcel(out,flags) }
        // Written with no class name in front, so the reader must call PartsGroup.CREATOR directly
        // rather than readParcelable; the same holds for code and tender.
        partsGroup.writeToParcel(out,flags)
        code.writeToParcel(out,flags)
        out.writeInt(solutions.size)
        solutions.forEach { it.writeToParcel(out,flags) }
        out.writeParcelable(user_car,flags)
        tender.writeToParcel(out,flags)
        out.writeString(visit_time)
        out.writeLong(arrival_time)
        out.writeString(on_site_diagnosis)
        out.writeInt(is_invoice)
        out.writeInt(is_invoice_ok)
        out.writeInt(hourly_rates)
        out.writeLong(ttl)
        out.writeInt(fee_adjustment)
        out.writeString(pay_way_deposit)
        out.writeString(pay_way_balance)
        out.writeString(sign)
        out.writeInt(is_user_appraise)
        out.writeString(invoice_url)
        out.writeParcelable(business,flags)
        // The flag is stored as an int, 1 for true and 0 for false, and read back with any nonzero
        // value meaning true.
        out.writeInt(if(partsExpand) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on the class, where the Android
         * Parcelable machinery looks it up by name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<IServiceOrderInfo> {
            override fun createFromParcel(parcel: Parcel): IServiceOrderInfo {
                // Arguments are positional and follow the constructor's parameter order, which is
                // also the write order. The !! on strings and parcelables holds because those
                // properties are non-null types, so writeToParcel never writes null for them.
                return IServiceOrderInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<Address>(IServiceOrderInfo::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    // list is written as its size followed by each element
                    parcel.readInt().let { size ->
                        ArrayList<ServiceParts>(size).apply {
                            // Each element reads its own fields straight from the shared parcel,
                            // so it must consume exactly what ServiceParts.writeToParcel wrote, or
                            // every read after it goes wrong.
                            repeat(size) { add(ServiceParts.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    PartsGroup.CREATOR.createFromParcel(parcel),
                    QrcodeInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt().let { size ->
                        ArrayList<ServiceSolutions>(size).apply {
                            // Uses the same size-then-elements layout as parts, read after
                            // PartsGroup and QrcodeInfo because that is where writeToParcel puts
                            // the solutions.
                            repeat(size) { add(ServiceSolutions.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    parcel.readParcelable<Vehicle>(IServiceOrderInfo::class.java.classLoader)!!,
                    ServiceTender.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readParcelable<ShopInfo>(IServiceOrderInfo::class.java.classLoader)!!,
                    parcel.readInt()!=0
                )
            }

            // Used when an array of these orders is read from a parcel; every slot starts as null.
            override fun newArray(size: Int): Array<IServiceOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import d8.g_2
import l8.b_2
import z9.AppLogger

@Keep
class Goods() : Parcelable {
    @b_2("id")
    var id: Long = 0L

    @b_2("main_img")
    var mainImages: MutableList<String> = mutableListOf()

    @b_2("goods_name")
    var name: String = ""

    @b_2("goods_subtitle")
    var subtitle: String = ""

    @b_2("minimum_quantity")
    var minimumQuantity: Int = 1

    @b_2("step_number")
    var stepNumber: Int = 1

    @b_2("details_url")
    var detailUrl: String = ""

    @b_2("shop_url")
    var shopUrl: String = ""

    @b_2("skill_goods_sku_id")
    var skillGoodsSkuId: Long = 0

    @b_2("share_img")
    var shareImage: String = ""

    @b_2("share_url")
    var shareUrl: String = ""

    @b_2("share_title")
    var shareTitle: String = ""

    @b_2("sale_count")
    var saleCount: Int = 0

    @b_2("is_sale")
    var isOnSale: Int = 1

    @b_2("is_delete")
    var isDeleted: Int = 0

    @b_2("is_approved")
    var isApproved: Int = 1

    @b_2("business")
    var shopInfo: ShopInfo = ShopInfo()

    @b_2("installation_cost")
    var installationCost: Int = 0

    @b_2("specs")
    var specList: MutableList<Spec> = mutableListOf()

    @b_2("sku")
    var skuList: MutableList<Sku> = mutableListOf()

    @b_2("end_time")
    var endTime: Long = 0

    @b_2("start_time")
    var startTime: Long = 0

    @b_2("recommend_sku_id")
    var recommendSkuId: Long = 0

    @b_2("redbag")
    var redBags: MutableList<RedBag> = mutableListOf()

    @b_2("isChangeTire")
    var isChangeTire: Boolean = false

    /**
     * Reads must follow exactly the order and types written in writeToParcel; reordering either
     * side corrupts every field after the change.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // The string list is filled in place into the existing empty list rather than replacing
        // it.
        parcel.readStringList(mainImages)
        // The non-null asserts rely on writeToParcel never writing null, which holds because these
        // properties are non-null strings.
        name = parcel.readString()!!
        subtitle = parcel.readString()!!
        minimumQuantity = parcel.readInt()
        stepNumber = parcel.readInt()
        detailUrl = parcel.readString()!!
        shopUrl = parcel.readString()!!
        skillGoodsSkuId = parcel.readLong()
        shareImage = parcel.readString()!!
        shareUrl = parcel.readString()!!
        shareTitle = parcel.readString()!!
        saleCount = parcel.readInt()
        isOnSale = parcel.readInt()
        isDeleted = parcel.readInt()
        isApproved = parcel.readInt()
        // Throws if the parcel carries no ShopInfo; writeToParcel always writes one.
        shopInfo = parcel.readParcelable(ShopInfo::class.java.classLoader)!!
        installationCost = parcel.readInt()
        parcel.readList(specList, Spec::class.java.classLoader)
        parcel.readList(skuList, Sku::class.java.classLoader)
        endTime = parcel.readLong()
        startTime = parcel.readLong()
        recommendSkuId = parcel.readLong()
        // isChangeTire is neither written nor read, so a parcelled copy always comes back false.
        parcel.readList(redBags, RedBag::class.java.classLoader)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeStringList(mainImages)
        parcel.writeString(name)
        parcel.writeString(subtitle)
        parcel.writeInt(minimumQuantity)
        parcel.writeInt(stepNumber)
        parcel.writeString(detailUrl)
        parcel.writeString(shopUrl)
        parcel.writeLong(skillGoodsSkuId)
        parcel.writeString(shareImage)
        parcel.writeString(shareUrl)
        parcel.writeString(shareTitle)
        parcel.writeInt(saleCount)
        parcel.writeInt(isOnSale)
        parcel.writeInt(isDeleted)
        parcel.writeInt(isApproved)
        parcel.writeParcelable(shopInfo, flags)
        parcel.writeInt(installationCost)
        parcel.writeList(specList)
        parcel.writeList(skuList)
        parcel.writeLong(endTime)
        parcel.writeLong(startTime)
        parcel.writeLong(recommendSkuId)
        parcel.writeList(redBags)
    }

    companion object CREATOR : Parcelable.Creator<Goods> {
        override fun createFromParcel(parcel: Parcel): Goods {
            return Goods(parcel)
        }

        override fun newArray(size: Int): Array<Goods?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns true when the given SKU, or at least one SKU if none is given, names one
         * existing item per spec in spec order.
         */
        @JvmStatic
        fun validateSku(goods: Goods, presetSkuId: Long): Boolean {

            // Logs and rejects goods with no SKUs or no specs before any matching.
            if (goods.skuList.isNullOrEmpty()) {
                AppLogger.instance.log("sku list can't be empty")
                return false
            }

            if (goods.specList.isNullOrEmpty()) {
                AppLogger.instance.log("spec list can't be empty")
                return false
            }

            // A positive id checks only that SKU; zero or negative falls through to scanning every
            // SKU.
            if (presetSkuId > 0L) {// validate presetSkuId
                val findSku = goods.skuList.find {
                    it.id == presetSkuId
                }

                if (findSku == null) {
                    AppLogger.instance.log("presetSkuId does not exists: ${presetSkuId}")
                    AppLogger.instance.log("available sku: [${goods.skuList.joinToString(transform = { it.id.toString() })}]")
                    return false
                }

                // A SKU name is comma separated with one part per spec, e.g. "Red,XL" against
                // specs [colour, size]: "Red" must be in colour's items and "XL" in size's.
                val skuSpecList = g_2.a(",").b(findSku.name)
                // The count check also guarantees the specList[index] lookups below stay in
                // bounds.
                if (skuSpecList.size != goods.specList.size) {
                    AppLogger.instance.log("sku name is invalid: ${findSku.name}")
                    AppLogger.instance.log("available spec: [${goods.specList.joinToString(transform = { it.name })}]")
                    return false
                } else {
                    skuSpecList.forEachIndexed { index, itemName ->
                        val spec = goods.specList[index]
                        if (!spec.items.contains(itemName)) {
                            AppLogger.instance.log("sku name is invalid: ${findSku.name}. ${itemName} does not exist")
                            AppLogger.instance.log("available spec: [${spec.items.joinToString()}]")
                            return false
                        }
                    }
                    return true
                }

            } else { // validate all sku
                // Every non-matching SKU is logged, but the scan stops at the first valid one.
                goods.skuList.forEach { sku ->
                    val skuSpecList = g_2.a(",").b(sku.name)
                    if (skuSpecList.size != goods.specList.size) {
                        AppLogger.instance.log("sku name is invalid: ${sku.name}")
                        AppLogger.instance.log("available spec: [${goods.specList.joinToString(transform = { it.name })}]")
                        // Skips just this SKU and continues with the next, like continue.
                        return@forEach
                    }

                    var isValid = true
                    // stop at the first spec item that does not exist
                    run checkItems@{
                        skuSpecList.forEachIndexed { index, itemName ->
                            val spec = goods.specList[index]

                            if (!spec.items.contains(itemName)) {
                                AppLogger.instance.log("sku name is invalid: ${sku.name}. ${itemName} does not exist")
                                AppLogger.instance.log("available spec: [${spec.items.joinToString()}]")
                                isValid = false
                                // Leaves only the inner loop, so the outer loop still moves on to
                                // the next SKU.
                                return@checkItems
                            }
                        }
                    }

                    if (isValid) {
                        // hit once, we don't care about the others
                        return true
                    }
                }
                // Reached only when no SKU matched every spec.
                return false
            }

        }
    }
}

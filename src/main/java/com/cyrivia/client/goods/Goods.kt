/*
 * Models a goods item that Gson fills from JSON and that passes between Android components as a
 * Parcelable. writeToParcel and the parcel constructor move the fields in one fixed order, and
 * CREATOR builds instances from that stream. validateSku checks that SKU names fit the spec list.
 * Each name is split on commas, and the part at each index must be one of the items of the spec at
 * that index.
 */
package com.cyrivia.client.goods

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cyrivia.client.redbag.RedBag
import com.google.common.base.Splitter
import com.google.gson.annotations.SerializedName
import logging.AppLogger

@Keep
class Goods() : Parcelable {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("main_img")
    var mainImages: MutableList<String> = mutableListOf()

    @SerializedName("goods_name")
    var name: String = ""

    @SerializedName("goods_subtitle")
    var subtitle: String = ""

    @SerializedName("minimum_quantity")
    var minimumQuantity: Int = 1

    @SerializedName("step_number")
    var stepNumber: Int = 1

    @SerializedName("details_url")
    var detailUrl: String = ""

    @SerializedName("shop_url")
    var shopUrl: String = ""

    @SerializedName("skill_goods_sku_id")
    var skillGoodsSkuId: Long = 0

    @SerializedName("share_img")
    var shareImage: String = ""

    @SerializedName("share_url")
    var shareUrl: String = ""

    @SerializedName("share_title")
    var shareTitle: String = ""

    @SerializedName("share_code")
    var shareCode: String = ""

    @SerializedName("sale_count")
    var saleCount: Int = 0

    @SerializedName("is_sale")
    var isOnSale: Int = 1

    @SerializedName("is_delete")
    var isDeleted: Int = 0

    @SerializedName("is_approved")
    var isApproved: Int = 1

    @SerializedName("business")
    var shopInfo: ShopInfo = ShopInfo()

    @SerializedName("installation_cost")
    var installationCost: Int = 0

    @SerializedName("specs")
    var specList: MutableList<Spec> = mutableListOf()

    @SerializedName("sku")
    var skuList: MutableList<Sku> = mutableListOf()

    @SerializedName("end_time")
    var endTime: Long = 0

    @SerializedName("start_time")
    var startTime: Long = 0

    @SerializedName("recommend_sku_id")
    var recommendSkuId: Long = 0

    @SerializedName("redbag")
    var redBags: MutableList<RedBag> = mutableListOf()

    @SerializedName("isChangeTire")
    var isChangeTire: Boolean = false

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field on
     * one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        // Fills the list already created by the initializer, in place.
        parcel.readStringList(mainImages)
        // The !! throws if a null string was written for this field, so string fields must be
        // non-null when the object is parcelled.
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
        shareCode = parcel.readString()!!
        saleCount = parcel.readInt()
        isOnSale = parcel.readInt()
        isDeleted = parcel.readInt()
        isApproved = parcel.readInt()
        // Uses ShopInfo's class loader to rebuild the nested Parcelable; a null written here makes
        // the !! throw.
        shopInfo = parcel.readParcelable(ShopInfo::class.java.classLoader)!!
        installationCost = parcel.readInt()
        // Lists are filled in place; each element is rebuilt with the given class's loader.
        parcel.readList(specList, Spec::class.java.classLoader)
        parcel.readList(skuList, Sku::class.java.classLoader)
        endTime = parcel.readLong()
        startTime = parcel.readLong()
        recommendSkuId = parcel.readLong()
        parcel.readList(redBags, RedBag::class.java.classLoader)
        // Stored as an int (1 or 0) to match how writeToParcel writes it.
        isChangeTire = parcel.readInt() != 0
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
        parcel.writeString(shareCode)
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
        // Boolean written as 1 or 0; the constructor reads any non-zero value as true.
        parcel.writeInt(if (isChangeTire) 1 else 0)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Goods> {
        override fun createFromParcel(parcel: Parcel): Goods {
            return Goods(parcel)
        }

        override fun newArray(size: Int): Array<Goods?> {
            return arrayOfNulls(size)
        }

        /**
         * Returns false when either list is empty. With presetSkuId > 0, only that SKU must exist
         * and fit the specs. Otherwise true as soon as any SKU fits, and false if none does.
         */
        @JvmStatic
        fun validateSku(goods: Goods, presetSkuId: Long): Boolean {

            if (goods.skuList.isNullOrEmpty()) {
                AppLogger.instance.debug("sku list can't be empty")
                return false
            }

            if (goods.specList.isNullOrEmpty()) {
                AppLogger.instance.debug("spec list can't be empty")
                return false
            }

            // An id of zero or less skips this branch and checks all SKUs instead.
            if (presetSkuId > 0L) {// validate presetSkuId
                val findSku = goods.skuList.find {
                    it.id == presetSkuId
                }

                if (findSku == null) {
                    AppLogger.instance.debug("presetSkuId does not exists: ${presetSkuId}")
                    AppLogger.instance.debug("available sku: [${goods.skuList.joinToString(transform = { it.id.toString() })}]")
                    return false
                }

                // Splitter keeps spaces and empty parts. With specs [Color, Size], "Red,XL" gives
                // ["Red", "XL"] and can pass, but "Red, XL" gives " XL", which fails the item
                // check.
                val skuSpecList = Splitter.on(",").splitToList(findSku.name)
                if (skuSpecList.size != goods.specList.size) {
                    AppLogger.instance.debug("sku name is invalid: ${findSku.name}")
                    AppLogger.instance.debug("available spec: [${goods.specList.joinToString(transform = { it.name })}]")
                    return false
                } else {
                    // Parts are matched by position: the part at index i must be in
                    // specList[i].items. The size check above keeps the index in range.
                    skuSpecList.forEachIndexed { index, itemName ->
                        val spec = goods.specList[index]
                        if (!spec.items.contains(itemName)) {
                            AppLogger.instance.debug("sku name is invalid: ${findSku.name}. ${itemName} does not exist")
                            AppLogger.instance.debug("available spec: [${spec.items.joinToString()}]")
                            return false
                        }
                    }
                    return true
                }

            } else { // validate all sku
                // Checks each SKU in turn; a SKU whose part count differs from the spec count is
                // logged and skipped.
                goods.skuList.forEach { sku ->
                    val skuSpecList = Splitter.on(",").splitToList(sku.name)
                    if (skuSpecList.size != goods.specList.size) {
                        AppLogger.instance.debug("sku name is invalid: ${sku.name}")
                        AppLogger.instance.debug("available spec: [${goods.specList.joinToString(transform = { it.name })}]")
                        // Skips only this SKU and goes on to the next one.
                        return@forEach
                    }

                    var isValid = true
                    // stop at the first spec item that does not exist
                    run checkItems@{
                        // The labelled run block lets the first missing item end this inner loop
                        // while the outer loop goes on.
                        skuSpecList.forEachIndexed { index, itemName ->
                            val spec = goods.specList[index]

                            if (!spec.items.contains(itemName)) {
                                AppLogger.instance.debug("sku name is invalid: ${sku.name}. ${itemName} does not exist")
                                AppLogger.instance.debug("available spec: [${spec.items.joinToString()}]")
                                isValid = false
                                return@checkItems
                            }
                        }
                    }

                    // This return leaves validateSku itself, so later SKUs are never checked.
                    if (isValid) {
                        // hit once, we don't care about the others
                        return true
                    }
                }
                // Reached only when no SKU had both the right part count and all parts present.
                return false
            }

        }
    }
}

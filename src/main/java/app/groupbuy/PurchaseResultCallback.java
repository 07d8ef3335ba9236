/*
 * Runs after the installation shop picker returns. It takes the chosen shop and installation info
 * and opens an order confirmation screen with them and the item's identifiers. Kind 0 holds a
 * GroupBuy and opens GroupConfirmActivity. Kind 1 holds a Goods and opens
 * BuyItNowOrderConfirmActivity. Both pass type 2, and a result code other than -1
 * (Activity.RESULT_OK) opens nothing.
 */
package app.groupbuy;

import android.content.Intent;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyrivia.client.cart.InstallationInfo;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.main.GroupBuy;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.shop.model.Shop;

import com.cyrivia.base.BaseActivity;

import java.util.Objects;

public final class PurchaseResultCallback implements ActivityResultCallback
{
	public final int kind;
	public final long groupId;
	public final int number;
	public final BaseActivity activity;
	/**
	 * Holds a GroupBuy when kind is 0 and a Goods when kind is 1, as set by the matching
	 * constructor.
	 */
	public final Object data;

	@Override
	public final void onActivityResult(Object obj) {
		switch(kind) {
			case 0:
				BaseActivity basePXActivity =
						activity;
				final GroupBuy groupBuy = (GroupBuy)  data;
				final int number =  this.number;
				final long groupId = this.groupId;

				ActivityResult result = (ActivityResult) obj;
				if (result.getResultCode() == -1) {
					Intent data = result.getData();
					// Both the shop and the installation info are required. If either extra is
					// missing, a NullPointerException is thrown and no confirmation screen starts.
					Objects.requireNonNull(data);
					Parcelable selectedShop =
							data.getParcelableExtra("selectedShop");
					Objects.requireNonNull(selectedShop);
					Shop shop = (Shop) selectedShop;
					Intent installData = result.getData();
					Objects.requireNonNull(installData);
					Parcelable installationInfo =
							installData.getParcelableExtra("installationInfo");
					Objects.requireNonNull(installationInfo);
					InstallationInfo installInfo = (InstallationInfo) installationInfo;
					Intent confirmIntent =
							new Intent(basePXActivity, GroupConfirmActivity.class);

					// The shop, group-buy and SKU ids come from the goods nested in the group buy,
					// while the share code comes from the group buy itself.
					confirmIntent.putExtra("shopId",
							groupBuy.getGoods().getBusinessId());
					confirmIntent.putExtra("group_buy_id",
							groupBuy.getGoods().getGroupBuyId());
					confirmIntent.putExtra("sku_id",
							groupBuy.getGoods().getSkuId());
					confirmIntent.putExtra("number", number);
					// Only this branch sends group_id, and it uses the groupId given at
					// construction.
					confirmIntent.putExtra("group_id", groupId);
					confirmIntent.putExtra("share_code",
							groupBuy.getShareCode());
					confirmIntent.putExtra("type", 2);
					confirmIntent.putExtra("selectedShop", shop);
					confirmIntent.putExtra("installationInfo", installInfo);
					basePXActivity.startActivity(confirmIntent);
				}
				return;
			default:
				BaseActivity px_activity =
						activity;
				Goods goods = (Goods) data;
				long groupId1 = this.groupId;
				int number1 =  this.number;
				ActivityResult result1 = (ActivityResult) obj;
				if (result1.getResultCode() == -1) {
					Intent data1 = result1.getData();
					Objects.requireNonNull(data1);
					Parcelable selectedShop =
							data1.getParcelableExtra("selectedShop");
					Objects.requireNonNull(selectedShop);
					Shop shop = (Shop) selectedShop;
					Intent installationInfo1 = result1.getData();
					Objects.requireNonNull(installationInfo1);
					Parcelable installInfo =
							installationInfo1.getParcelableExtra("installationInfo");
					Objects.requireNonNull(installInfo);
					InstallationInfo installInfo1 = (InstallationInfo) installInfo;
					Intent intent =
							new Intent(px_activity, BuyItNowOrderConfirmActivity.class);
					// The shop id here comes from the goods' shop info rather than a business id.
					intent.putExtra("shopId", goods.getShopInfo().getId());
					// The value the Goods constructor received as groupId is what this screen gets
					// under "skuId".
					intent.putExtra("skuId", groupId1);
					intent.putExtra("number", number1);
					intent.putExtra("type", 2);
					intent.putExtra("share_code", goods.getShareCode());
					intent.putExtra("selectedShop", shop);
					intent.putExtra("installationInfo", installInfo1);
					// Only the Goods branch forwards skillGoodsSkuId.
					intent.putExtra("skillGoodsSkuId", goods.getSkillGoodsSkuId());
					px_activity.startActivity(intent);
				}
		}
	}

	/**
	 * A GroupBuy with (number, groupId) in that order sets kind 0. For example, (activity,
	 * groupBuy, 2, 7L) gives number 2 and groupId 7.
	 */
	public PurchaseResultCallback(BaseActivity activity, GroupBuy groupBuy, int number, long groupId) {
		this.kind = 0;
		this.activity = activity;
		this.data = groupBuy;
		this.number = number;
		this.groupId = groupId;
	}
	/**
	 * A Goods with (groupId, number) in that order sets kind 1. For example, (activity, goods, 7L,
	 * 2) gives groupId 7 and number 2.
	 */
	public PurchaseResultCallback(BaseActivity activity, Goods goods, long groupId, int number) {
		this.kind = 1;
		this.activity = activity;
		this.data = goods;
		this.groupId = groupId;
		this.number = number;
	}

}

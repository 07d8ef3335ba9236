/*
 * Handles clicks for NearbyShopActivity. Type 0 acts as a back button, and any other type starts a
 * map-app search around the last known point of interest. The search path reads the shared static
 * LocationHelper.lastPoiItem, so it does nothing while that field is null. It collects every
 * installed package name and picks the first of three navigation apps, in a fixed order, whose
 * package is present. It then either shows a toast saying no map software is installed, or asks
 * the chosen MapNavigator.MapApp to search for a fixed keyword near the point.
 */
package app.listener2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.shop.NearbyShopActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.location.LocationHelper;
import app.navigation.MapNavigator;
import toast.ToastUtils;

public final class NearbyShopClickListener implements View.OnClickListener {
    public final int actionType;
    public final NearbyShopActivity activity;

    public NearbyShopClickListener(NearbyShopActivity nearbyShopActivity, int actionType) {
        this.actionType = actionType;
        this.activity = nearbyShopActivity;
    }

	@Override // android.view.View.OnClickListener
	public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                NearbyShopActivity nearbyShopActivity = this.activity;
                int defaultValue = NearbyShopActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(nearbyShopActivity, "this$0");
                nearbyShopActivity.onBackPressed();
                return;
            default:
                Context context = this.activity;
                int defaultValueForNav = NearbyShopActivity.DEFAULT_VALUE;
                MapNavigator.MapApp unKnown = MapNavigator.MapApp.UnKnown;
                Intrinsics.checkNotNullParameter(context, "this$0");
                LocationHelper locationHelper = LocationHelper.INSTANCE;
                // Without a cached point of interest the click is ignored, with no message.
                if (LocationHelper.lastPoiItem != null) {
                    PoiItem poiItem = LocationHelper.lastPoiItem;
                    Intrinsics.checkNotNull(poiItem);
                    // Latitude and longitude are read from the same static field in two separate
                    // reads, and each read has its own null check.
                    double latitude = poiItem.getLatLonPoint().getLatitude();
                    PoiItem poiItem2 = LocationHelper.lastPoiItem;
                    Intrinsics.checkNotNull(poiItem2);
                    LatLng latLng = new LatLng(latitude, poiItem2.getLatLonPoint().getLongitude());
                    PackageManager packageManager = context.getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                    // Flag 0 requests basic package info only. The names are copied into a list
                    // only so they can be tested with contains.
                    Iterable installedPackages = packageManager.getInstalledPackages(0);
                    Intrinsics.checkNotNullExpressionValue(installedPackages, "packageManager.getInstalledPackages(0)");
                    // The list is pre-sized from the iterable's size, or to 10 when the size
                    // cannot be determined.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(installedPackages, 10));
                    for (PackageInfo packageInfo : (Iterable<PackageInfo>) installedPackages) {
                        arrayList.add(packageInfo.packageName);
                    }
                    // The order of preference is GaoDeNav, then BaiduNav, then TencentNav. Each is
                    // chosen only if its package is in the installed list. If none is found, the
                    // choice falls through to unKnown.
                    MapNavigator.MapApp mapApp = MapNavigator.MapApp.GaoDeNav;
                    if (!arrayList.contains("com.autonavi.minimap")) {
                        mapApp = MapNavigator.MapApp.BaiduNav;
                        if (!arrayList.contains("com.baidu.BaiduMap")) {
                            mapApp = MapNavigator.MapApp.TencentNav;
                            if (!arrayList.contains("com.tencent.map")) {
                                mapApp = unKnown;
                            }
                        }
                    }
                    // unKnown acts as a sentinel here and is never asked to navigate. Instead the
                    // user gets a toast.
                    if (mapApp == unKnown) {
                        ToastUtils.show(context, "您尚未安装任何地图软件");
                        return;
                    }
                    mapApp.navigateToSearch(context, "拖车", latLng);
                    return;
                }
                return;
        }
    }
}

/*
 * Opens the model screen when a series is clicked in the brand and series list. The group position
 * picks the brand from the adapter, and the child position picks the series within that brand.
 * Both are stored on the activity, then the brand, the category given at construction and the
 * series are sent as extras through the activity's result launcher.
 */
package app.vehicle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.activity.result.ActivityResultLauncher;

import com.cyrivia.client.vehicle.VehicleBrandActivity;
import com.cyrivia.client.vehicle.VehicleModelActivity;
import com.cyrivia.client.vehicle.model.VehicleBrand;
import com.cyrivia.client.vehicle.model.VehicleCategory;
import com.cyrivia.client.vehicle.model.VehicleSeries;

import java.util.Objects;

public final class VehicleSeriesClickListener implements ExpandableListView.OnChildClickListener {
    public final VehicleBrandActivity activity;
    public final VehicleCategory category;

    public VehicleSeriesClickListener(VehicleBrandActivity activity, VehicleCategory category) {
        this.activity = activity;
        this.category = category;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        VehicleBrandActivity brandActivity = this.activity;
        VehicleCategory category = this.category;
        VehicleBrand brand = brandActivity.adapter.brands.get(groupPosition);
        brandActivity.selectedBrand = brand;
        // requireNonNull throws NullPointerException for a null brand or series, so the screen is
        // never launched with a missing extra.
        Objects.requireNonNull(brand);
        // childPosition indexes the clicked brand's own series list, so that list's order must
        // match the children shown under the group.
        brandActivity.selectedSeries = (VehicleSeries) brand.getSeriesList().get(childPosition);
        VehicleBrand vehicleBrand = brandActivity.selectedBrand;
        Objects.requireNonNull(vehicleBrand);
        VehicleSeries vehicleSeries = brandActivity.selectedSeries;
        Objects.requireNonNull(vehicleSeries);
        // The screen is started through activityLauncher instead of startActivity, so its result
        // goes to whatever callback that launcher was registered with.
        ActivityResultLauncher<Intent> activityResultLauncher = brandActivity.activityLauncher;
        Intent intent = new Intent(brandActivity, VehicleModelActivity.class);
        intent.putExtra("brand", vehicleBrand);
        intent.putExtra("category", category);
        intent.putExtra("series", vehicleSeries);
        activityResultLauncher.launch(intent, null);
        // Returning true tells ExpandableListView the click was handled.
        return true;
    }
}

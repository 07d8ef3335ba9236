/*
 * One class implements both the Rx Function and Consumer interfaces for CitySelectActivity, so the
 * same type can act as a map step and as a subscriber. It writes into the activity's shared state:
 * the sorted city list, the adapter rows and the adapter's letter-to-position index.
 */
package app.address;

import com.cyrivia.client.R;
import com.cyrivia.client.address.City;
import com.cyrivia.client.address.CitySelectActivity;
import com.cyrivia.client.address.IndexBar;

import java.util.List;
import java.util.Map;
import java.util.Set;

import toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * apply() sorts the loaded list and stores it; accept() either fills the index bar and adapter from the
 * letter-to-cities map (kind 1) or shows a load-failure toast.
 */
public final class CitySelectCallback implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {
    public final int kind; // 1 = city groups loaded, otherwise load failure
    public final CitySelectActivity activity;

    public CitySelectCallback(CitySelectActivity a, int which) {
        this.kind = which;
        this.activity = a;
    }

    // sorts the loaded cities and keeps them on the activity
    @Override
    public Object apply(Object o) {
        // apply ignores kind, so every instance sorts the same way.
        CitySelectActivity selectActivity = activity;
        List list = (List) o;
        Intrinsics.checkNotNullParameter(selectActivity, "this$0");
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // The sort is in place, so the same list object is stored on the activity and passed on
        // downstream.
        java.util.Collections.sort(list, Comparators.CITY_ORDER);
        selectActivity.cities = list;
        return list;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 1: {
                CitySelectActivity selectActivity = activity;
                Map map = (Map) o;
                Intrinsics.checkNotNullParameter(selectActivity, "this$0");
                ((IndexBar) selectActivity.findViewById(R.id.side_bar)).setData(new java.util.ArrayList<String>(map.keySet()));
                CitySelectActivity.CityAdapter adapter = selectActivity.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }

                // one letter header followed by the cities of that letter
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    ((Map) adapter.letterIndex).put(entry.getKey(), adapter.items.size());
                    String key = (String) entry.getKey();
                    Intrinsics.checkNotNullParameter(key, "letter");
                    // Rows of type 1 carry a letter and rows of type 2 carry a City.
                    CitySelectActivity.CityItem letterItem = new CitySelectActivity.CityItem(1);
                    letterItem.letter = key;
                    // Rows are appended to whatever the adapter already holds, because the list is
                    // not cleared first.
                    adapter.items.add(letterItem);
                    for (City city : (Iterable<City>) entry.getValue()) {
                        Intrinsics.checkNotNullParameter(city, "city");
                        CitySelectActivity.CityItem cityItem = new CitySelectActivity.CityItem(2);
                        cityItem.city = city;
                        adapter.items.add(cityItem);
                    }
                }

                adapter.notifyDataSetChanged();
                return;
            }

            default: {
                CitySelectActivity selectActivity = activity;
                Intrinsics.checkNotNullParameter(selectActivity, "this$0");
                // Any kind other than 1 shows this fixed toast, and the value passed in is not
                // read.
                ToastUtils.show(selectActivity, "\u52a0\u8f7d\u57ce\u5e02\u5217\u8868\u5931\u8d25");
                return;
            }
        }
    }
}

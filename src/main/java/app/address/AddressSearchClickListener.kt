/*
 * Handles clicks for an AddressPickerView, with the behaviour fixed by the mode given at
 * construction. Mode 0x00 opens a city picker for a result, and 0x01 runs a POI search for the
 * typed text. Any other mode hides the clicked view and closes the keyboard. The search first
 * clears the owner's result adapter, then queries LocationHelper with the owner's city and hands
 * the outcome to PoiResultConsumer instances on the main thread.
 */
package app.address

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.cyrivia.client.R
import com.cyrivia.client.address.CitySelectActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.location.LocationHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AddressSearchClickListener(
    val owner: AddressPickerView,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0x00 -> cityNameClicked()

            0x01 -> addressNameClicked()

            else -> {
                // This path requires a non-null clicked view; a null v throws before the keyboard
                // is touched.
                v!!.visibility = View.GONE
                val inputManager = owner.detailActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                val views = arrayOf<View?>(
                    owner
                        .containerView.findViewById(R.id.address_search_input)
                )
                // The array holds only the search input, so the keyboard is hidden once, using
                // that view's window token.
                for (i in views.indices) {
                    inputManager.hideSoftInputFromWindow(
                        views[i]!!.windowToken,
                        0
                    )
                }
            }
        }
    }

    private fun cityNameClicked() {
        val activity = owner.detailActivity
        // A new launcher is registered on every click, with an ActivityResultDispatcher for this
        // owner handling the returned result.
        val launcher = activity.registerLauncher(
            StartActivityForResult(),
            ActivityResultDispatcher(owner)
        )
        val poiItem = owner.currentPoiItem
        // The owner's current POI item goes into the intent; the null options argument launches
        // with default options.
        launcher.launch(CitySelectActivity.createIntent(activity, poiItem), null)

    }

    private fun addressNameClicked() {
        val searchInputTv: EditText =
            owner.containerView.findViewById(R.id.address_search_input)
        val searchInputText = searchInputTv.editableText.toString()
        // Blank or whitespace-only input does nothing, so no search runs and the keyboard and the
        // existing results are left as they are.
        if (searchInputText.isBlank()) {
            return
        }
        val inputManager = owner.detailActivity.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        val views = arrayOf<View?>(
            owner
                .containerView.findViewById(R.id.address_search_input)
        )
        for (i in views.indices) {
            inputManager.hideSoftInputFromWindow(views[i]!!.windowToken, 0)
        }
        // Old results are cleared and the adapter is notified before the request starts, so stale
        // rows disappear while the search runs.
        val searchResultAdapter = owner.searchResultAdapter
        searchResultAdapter.items.clear()
        searchResultAdapter.items.addAll(emptyList())
        searchResultAdapter.notifyDataSetChanged()
        val locationHelper = LocationHelper
        // The owner's city name scopes the search together with the typed text.
        val cityName =
            owner.cityName
        // The search runs on the io scheduler and results are handled on the main thread; the two
        // PoiResultConsumer codes 3 and 4 separate the two callbacks of the pair.
        locationHelper.searchPoi(
            searchInputText,
            cityName,
            LocationHelper.SearchOptions.DEFAULT
        )
            .subscribeOn(
                Schedulers.io()
            ).observeOn(AndroidSchedulers.mainThread()
            ).subscribe(PoiResultConsumer(owner, 3),
                PoiResultConsumer(owner, 4))

    }

}

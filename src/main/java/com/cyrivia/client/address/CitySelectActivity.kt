/*
 * Shows a city picker. onCreate reads the optional place from the intent and wires the toolbar,
 * the current-city row, the list and the side letter index, then starts the load off the main
 * thread. The load reads and parses the asset JSON on an io thread and passes the cities through a
 * CitySelectCallback. It then groups them into a TreeMap keyed by pinyin initial, so the letters
 * come out in alphabetical order. The grouped map reaches the main thread and is handed to a
 * CitySelectCallback. The adapter's items and letterIndex are the state the side index reads to
 * jump to a letter.
 */
package com.cyrivia.client.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.CityClickListener
import app.address.CitySelectCallback
import app.address.CitySelectClickListener
import app.address.Comparators
import com.amap.api.services.core.PoiItem
import com.cyrivia.base.AppGlobals
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle
import java.util.TreeMap

/**
 * Picks a city from an A–Z list (the cities of assets/city.json, grouped by pinyin initial, with a
 * side index), or the city of the current place (extra "poi"). The answer goes back as extra
 * "city".
 */
class CitySelectActivity : BaseActivity() {
    /**
     * Set only when the intent carries a place; with no "poi" extra it stays uninitialized, so it
     * must not be read in that case.
     */
    lateinit var currentPoiItem: PoiItem
    /**
     * A plain field for Java callers; it is empty until something assigns it.
     */
    @JvmField
    var cities: List<City> = emptyList()
    /**
     * Created in onCreate before the side index listener and the load can reach it.
     */
    lateinit var adapter: CityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_select)
        // The extra may be absent (null); the current-city row then shows an empty name.
        val poiItem = intent.getParcelableExtra<PoiItem>("poi")
        if (poiItem != null) currentPoiItem = poiItem
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(CitySelectClickListener(this, 0))
        findViewById<TextView>(R.id.current_city).apply {
            text = poiItem?.cityName ?: ""
            setOnClickListener(CitySelectClickListener(this@CitySelectActivity, 1))
        }
        adapter = CityAdapter()
        // Kept in a local so the side index listener can scroll it directly.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = layoutManager
            it.adapter = adapter
        }
        val overlay = findViewById<TextView>(R.id.tv_letter_overlay)
        findViewById<IndexBar>(R.id.side_bar).setOnIndexPressedListener(object : IndexBar.OnIndexListener {
            override fun onIndexSelected(index: Int, value: String) {
                overlay.text = value
                overlay.visibility = View.VISIBLE
                // letterIndex maps a letter to the adapter position of its header, and offset 0
                // puts that header at the top edge; for example, "C" at position 42 scrolls row 42
                // to the top. A letter with no entry only shows the overlay.
                adapter.letterIndex[value]?.let { layoutManager.scrollToPositionWithOffset(it, 0) }
            }

            override fun onIndexReleased() {
                // Hides the big letter once the finger lifts from the index.
                overlay.visibility = View.GONE
            }
        })
        // Load, sort (CitySelectCallback 1 as mapper), group by initial, then fill the list; a
        // failure shows the load-failure toast.
        Single.fromCallable { loadCities() }
            .map(CitySelectCallback(this, 1))
            .map { sorted ->
                @Suppress("UNCHECKED_CAST")
                (sorted as List<City>).groupByTo(TreeMap<String, MutableList<City>>()) { it.pinyin }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(CitySelectCallback(this, 1), CitySelectCallback(this, 0))
    }

    /** Every province's cities from assets/city.json, each with its pinyin initial filled in. */
    private fun loadCities(): List<City> {
        // Reads the whole asset as text on the calling thread, which is the io scheduler here; a
        // missing file or bad JSON throws and ends the Single with an error.
        val json = AppGlobals.context.assets.open(CITY_FILE).bufferedReader().use { it.readText() }
        val provinces = Gson().fromJson(json, NCityList::class.java).provinceList
        // Flattens the provinces into one list, so two provinces of 3 and 5 cities give 8. onEach
        // fills pinyin in place and returns the same list.
        return provinces.flatMap { it.children }.onEach { it.pinyin = Comparators.initialOf(it.name) }
    }

    /** A row of the list: a letter header (type 1) or a city (type 2). */
    class CityItem(@JvmField val type: Int) {
        /**
         * Used only by header rows.
         */
        @JvmField
        var letter: String = ""
        /**
         * Set only for city rows; a null city makes the row render as a header.
         */
        @JvmField
        var city: City? = null
    }

    /**
     * Inner so that a city row's click listener can be built with the activity.
     */
    inner class CityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Headers and cities in display order; the positions in letterIndex must match this list.
         */
        @JvmField
        val items: MutableList<CityItem> = ArrayList()

        /** The position of each letter's header. */
        @JvmField
        val letterIndex: MutableMap<String, Int> = HashMap()

        override fun getItemCount(): Int = items.size

        /**
         * The row type (1 for a header, 2 for a city) picks the padding and colors in
         * onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int = items[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Converts dp to pixels: 6dp for headers, 12dp for cities. At density 3 a city row
            // gets 36px, truncated by toInt.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, if (viewType == 1) 6f else 12f, parent.resources.displayMetrics).toInt()
            // The left padding is doubled, so at density 3 a city row has 72px on the left and
            // 36px on the other sides.
            view.setPadding(padding * 2, padding, padding, padding)
            if (viewType == 1) {
                view.setBackgroundColor(0xFFF5F5F5.toInt())
                view.setTextColor(0xFF999999.toInt())
            } else {
                view.setTextColor(0xFF333333.toInt())
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            val view = holder.itemView as TextView
            val city = item.city
            // A row without a city falls back to a header. The listener is cleared because a
            // recycled view may still hold a city row's listener.
            if (item.type == 1 || city == null) {
                view.text = item.letter
                view.setOnClickListener(null)
            } else {
                view.text = city.name
                // A fresh listener on each bind carries this row's city.
                view.setOnClickListener(CityClickListener(this@CitySelectActivity, city, 0))
            }
        }
    }

    companion object {
        const val REQUEST_CODE = 0x101
        const val DEFAULT_VALUE = 0x00
        private const val CITY_FILE = "city.json"

        /**
         * JvmStatic so Java can call it on the class. A null place is put as a null extra, which
         * onCreate treats as absent.
         */
        @JvmStatic
        fun createIntent(context: Context, poiItem: PoiItem?): Intent =
            Intent(context, CitySelectActivity::class.java).putExtra("poi", poiItem)
    }
}

/*
 * onCreate reads the mode, registers a result launcher, wires the toolbar and add button to
 * AddressClickListener2 with codes 0 and 1, and starts reload. reload fetches on an IO thread,
 * sorts with Address.DEFAULT_SORTER, then on the main thread refills the adapter's list and shows
 * or hides the empty text. A row tap reaches onAddressClicked, which launches the detail screen
 * through registerLaunch or finishes with a result. The adapter is an inner class so its rows can
 * call onAddressClicked and use the activity's layoutInflater.
 */
package com.cyrivia.client.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.ActivityResultDispatcher
import app.address.AddressClickListener2
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.R
import com.cyrivia.client.widget.Toolbar
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mivara.bindToLifecycle

/**
 * The user's shipping addresses, default first, then newest. Mode (extra "extra.key.type") 1
 * manages them: a tap edits the address; mode 2 picks one: a tap returns it as extra "address".
 * "Add" opens AddressDetailActivity with usage 2; a saved change reloads the list.
 */
class AddressManagementActivity : BaseActivity() {
    @JvmField
    var mode: Int = DEFAULT_CODE
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var registerLaunch: ActivityResultLauncher<Intent>
    private val adapter = AddressAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_management)
        mode = intent.getIntExtra(EXTRA_KEY_TYPE, DEFAULT_CODE)
        // Registered during onCreate, before the screen starts, as registerForActivityResult
        // requires. Every result returned through this launcher goes to ActivityResultDispatcher.
        registerLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultDispatcher(this))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(AddressClickListener2(this, 0))
        findViewById<TextView>(R.id.add_address).setOnClickListener(AddressClickListener2(this, 1))
        findViewById<RecyclerView>(R.id.recycler_view).also {
            it.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
        }
        // Runs on every creation, recreation included, since nothing is restored from
        // savedInstanceState.
        reload()
    }

    /** Loads the address list again and shows it sorted. */
    fun reload() {
        // map runs on the IO thread, so sorting stays off the main thread. sortedWith returns a
        // new list and leaves addressList as it was.
        ApiManager.addressApi.listAddresses()
            .map { it.addressList.sortedWith(Address.DEFAULT_SORTER) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe(object : LoadingObserver<List<Address>>(this, true) {
                override fun onSuccess(t: List<Address>) {
                    loadingDialog?.dismissLater()
                    // The adapter's list is refilled in place, and notifyDataSetChanged then
                    // rebinds every visible row.
                    adapter.addresses.clear()
                    adapter.addresses.addAll(t)
                    adapter.notifyDataSetChanged()
                    // The empty text shows exactly when the sorted list is empty; it is looked up
                    // again on each success.
                    findViewById<TextView>(R.id.tv_empty).visibility = if (t.isEmpty()) View.VISIBLE else View.GONE
                }

                override fun onError(e: Throwable) {
                    // After a failure the previous list stays on screen.
                    super.onError(e)
                    e.printStackTrace()
                    ApiManager.showError(e)
                }
            })
    }

    /** Mode 1 edits the address; mode 2 returns it to the caller. */
    private fun onAddressClicked(address: Address) {
        when (mode) {
            // The detail screen's result comes back through registerLaunch.
            1 -> registerLaunch.launch(AddressDetailActivity.createIntent(this, address))
            2 -> {
                // Sets RESULT_OK with the chosen address and closes, so the caller's result
                // callback receives it once this screen finishes.
                setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
                finish()
            }
        }
    }

    inner class AddressAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val addresses = ArrayList<Address>()

        override fun getItemCount(): Int = addresses.size

        /**
         * An anonymous holder that caches nothing: every child is found again in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(layoutInflater.inflate(R.layout.address_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val address = addresses[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.address_name).text = address.username
            view.findViewById<TextView>(R.id.address_mobile).text = address.mobile
            view.findViewById<View>(R.id.address_default).visibility = if (address.isDefault) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.address_address).text =
                address.province + address.city + address.area + address.snippet + address.title + address.detail
            // A fresh listener per bind captures this position's address, so a recycled row
            // reports the address it currently shows.
            view.setOnClickListener { onAddressClicked(address) }
        }
    }

    companion object {
        /**
         * Mode used when the intent carries no extra. It matches neither 1 nor 2, so with it a row
         * tap does nothing.
         */
        const val DEFAULT_CODE = 0
        const val REQUEST_CODE = 0x102
        private const val EXTRA_KEY_TYPE = "extra.key.type"

        /** Opens the list to pick an address (mode 2). */
        @JvmStatic
        fun createIntent(context: Context): Intent =
            Intent(context, AddressManagementActivity::class.java).putExtra(EXTRA_KEY_TYPE, 2)
    }
}

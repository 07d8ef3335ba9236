/*
 * Shows the vehicle models for one brand, category and series, received as Intent extras, in a
 * paged vertical list. onCreate checks the extras, builds a VehicleSelection that holds them and
 * the current page, and wires two refresh layouts. It then fetches page 1 with 20 items per page.
 * Either layout's load-more calls loadModels for later pages, and every page is appended to
 * ModelListAdapter's models. Tapping the caption swaps the main list for the search-result layout,
 * and Back swaps it back. Rows in both lists are drawn by ModelViewHolder.
 */
package com.cyrivia.client.vehicle

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listener3.ActionClickListener
import app.network.ApiManager
import app.ui.BindableViewHolder
import app.viewbinding.CardItemBinding
import app.binding.VehicleModelBinding
import app.vehicle.ui.VehicleSelection
import com.cyrivia.base.BaseActivity
import com.cyrivia.client.vehicle.model.VehicleBrand
import com.cyrivia.client.vehicle.model.VehicleCategory
import com.cyrivia.client.vehicle.model.VehicleModel
import com.cyrivia.client.vehicle.model.VehicleSeries
import mivara.bindToLifecycle
import io.reactivex.rxjava3.schedulers.Schedulers
import toast.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class VehicleModelActivity : BaseActivity() {

    /**
     * Holds brand, category, series and the last page fetched; loadModels reads this page number
     * and advances it.
     */
    lateinit var presenter: app.vehicle.ui.VehicleSelection
    /**
     * Read from the "brand" extra in onCreate; it is non-null after that unless the activity
     * finished early.
     */
    @JvmField var brand: VehicleBrand? = null
    @JvmField var series: VehicleSeries? = null

    lateinit var binding: VehicleModelBinding
    /**
     * Adapter of the actionOne list. The first request and loadModels both append to its models,
     * and onBackPressed checks whether those models are empty.
     */
    lateinit var listAdapter: ModelListAdapter
    /**
     * Adapter attached to binding.list.
     */
    lateinit var adapter: SearchResultAdapter

    /**
     * While the search results are showing, Back returns to the main list instead of leaving the
     * screen; the empty hint follows the main list adapter's contents.
     */
    override fun onBackPressed() {
        if (binding.searchResultRefreshLayout.visibility == View.VISIBLE) {
            binding.refreshLayout.visibility = View.VISIBLE
            binding.searchResultRefreshLayout.visibility = View.GONE
            binding.tvEmpty.visibility = if (listAdapter.models.isEmpty()) View.VISIBLE else View.GONE
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        brand = intent.getParcelableExtra("brand")
        val category = intent.getParcelableExtra<VehicleCategory>("category")
        series = intent.getParcelableExtra("series")
        // All three extras are required. If any is missing, a toast is shown and the screen closes
        // before binding and presenter are set, so nothing below runs.
        if (brand == null || category == null || series == null) {
            ToastUtils.show(this, "参数错误")
            finish()
            return
        }

        binding = VehicleModelBinding.inflate(layoutInflater)
        // brand and series cannot be null here because of the check above.
        presenter = app.vehicle.ui.VehicleSelection(brand!!, category, series!!)

        setContentView(binding.root)

        binding.actionTwo.setNavigationOnClickListener {
            onBackPressed()
        }
        // The main list only pages forward: pull-to-refresh is off, and load-more calls
        // loadModels.
        binding.refreshLayout.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                loadModels()
            }
        }
        binding.list.apply {
            layoutManager = LinearLayoutManager(this@VehicleModelActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            // Inside apply, the bare adapter in also is the RecyclerView's own property, so this
            // line sets both the activity field and the list's adapter.
            this@VehicleModelActivity.adapter = SearchResultAdapter().also {
                adapter = it
            }
        }
        // Hides the main list and shows the search-result layout; onBackPressed reverses this.
        binding.caption.setOnClickListener {
            binding.refreshLayout.visibility = View.GONE
            binding.searchResultRefreshLayout.visibility = View.VISIBLE
        }
        // This layout pages through the same loadModels, so what it loads is also appended to
        // listAdapter.
        binding.searchResultRefreshLayout.apply {
            setEnableRefresh(false)
            setEnableLoadMore(true)
            setOnLoadMoreListener {
                loadModels()
            }
        }
        binding.actionOne.apply {
            layoutManager = LinearLayoutManager(this@VehicleModelActivity, RecyclerView.VERTICAL, false)
            setHasFixedSize(true)
            // Here the bare adapter is the RecyclerView's property, and listAdapter receives the
            // same instance from also.
            listAdapter = ModelListAdapter().also {
                adapter = it
            }
        }
        // Page 1 is requested directly with 20 items and an empty last argument, so loadModels
        // next asks for page 2. A failure here only shows a toast.
        presenter.page = 1
        bindToLifecycle(
            ApiManager.vehicleApi.getCarModels(presenter.brand.id, presenter.category.id, presenter.series.id, presenter.page, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), this)
            .subscribe({ body -> listAdapter.models += body.modelList; listAdapter.notifyDataSetChanged() }, { e -> ToastUtils.show(this, e.message) })

    }

    /**
     * Requests the page after the current presenter page and appends the result; page is
     * advanced once the request succeeds.
     */
    private fun loadModels() {
        // Example: after page 1 has loaded, a request for page 2 fails and page stays 1, so the
        // next load-more asks for page 2 again.
        bindToLifecycle(
            ApiManager.vehicleApi.getCarModels(presenter.brand.id, presenter.category.id, presenter.series.id, presenter.page + 1, 20, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), this)
            .subscribe({ body ->
                presenter.page += 1
                listAdapter.models += body.modelList
                listAdapter.notifyDataSetChanged()
                // Both layouts are finished because either one may have started this load.
                binding.refreshLayout.finishLoadMore()
                binding.searchResultRefreshLayout.finishLoadMore()
            }, { throwable ->
                ToastUtils.show(this, throwable.message)
                // A failure also ends the loading state on both layouts.
                binding.refreshLayout.finishLoadMore()
                binding.searchResultRefreshLayout.finishLoadMore()
            })
    }

    inner class SearchResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val models = ArrayList<VehicleModel>()

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = CardItemBinding.inflate(layoutInflater, parent, false)
            return ModelViewHolder(binding)
        }

        /**
         * The cast holds because onCreateViewHolder only returns ModelViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ModelViewHolder).bindModel(models[position])
        }

    }

    /**
     * Uses the same row layout and binding as SearchResultAdapter.
     */
    inner class ModelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val models = ArrayList<VehicleModel>()

        override fun getItemCount(): Int {
            return models.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = CardItemBinding.inflate(layoutInflater, parent, false)
            return ModelViewHolder(binding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ModelViewHolder).bindModel(models[position])
        }
    }

    /**
     * Renders one model row. The bind call from BindableViewHolder and the adapters' direct
     * bindModel call take the same path.
     */
    inner class ModelViewHolder(val binding: CardItemBinding) : BindableViewHolder<VehicleModel>(binding.root) {
        override fun bind(item: VehicleModel, position: Int) {
            bindModel(item)
        }

        fun bindModel(model: VehicleModel) {
            binding.title.setText(model.name)
            // The listener is replaced on every bind, so a recycled row gives ActionClickListener
            // the model it currently shows.
            itemView.setOnClickListener(ActionClickListener(this@VehicleModelActivity, model))
        }

    }
}

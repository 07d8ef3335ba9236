/*
 * Handles clicks on the POI selection screen, with the action fixed at construction choosing what
 * a click does. 0 hides the clicked view and takes focus and keyboard away from the search input,
 * 1 acts like the back button, and 2 requests the current location and hands it to LocateCallback.
 * Any other value searches POIs for the typed keyword. Both Rx chains do their work on the io
 * scheduler, deliver results on the main thread and are bound to the activity's lifecycle.
 */
package app.address

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.location.LocationHelper
import com.cyrivia.base.widget.RoundedEditText
import com.cyrivia.client.R
import com.cyrivia.client.address.SelectPoiActivity
import mivara.bindToLifecycle

class SearchBarClickListener(val activity: SelectPoiActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Inside with(activity), findViewById, getSystemService, searchResultAdapter and presenter
        // all resolve against the activity.
        with(activity){
            when (action) {
                0 -> {
                    //隐藏点击的视图
                    v.visibility = View.GONE
                    //取消输入焦点
                    findViewById<RoundedEditText>(R.id.address_search_input).clearFocus()
                    //收起键盘
                    val views = arrayOf<View>(findViewById<RoundedEditText>(R.id.address_search_input))
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    for (view in views) {
                        // The keyboard is hidden through the search input's window token, with no
                        // hide flags.
                        manager.hideSoftInputFromWindow(view.windowToken, 0)
                    }
                }
                1 -> {
                    //点击返回就回到上个界面
                    onBackPressed()
                }
                2 -> {
                    //定位
                    LocationHelper.locate()
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .bindToLifecycle(activity)
                        .subscribe(LocateCallback(activity))
                }
                else -> {
                    //点击搜索时
                    val keyWord=findViewById<RoundedEditText>(R.id.address_search_input).editableText.toString()
                    // Blank keywords, empty or whitespace only, do nothing: the keyboard stays up
                    // and the old results remain.
                    if(!keyWord.isBlank()){
                        //收起键盘
                        val views = arrayOf<View>(findViewById<RoundedEditText>(R.id.address_search_input))
                        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        for (view in views) {
                            manager.hideSoftInputFromWindow(view.windowToken, 0)
                        }
                        //如果不为空白则检索
                        with(searchResultAdapter){
                            //清除结果
                            items.clear()
                            // Old results are cleared and redrawn before the request starts, so
                            // they don't linger while it runs.
                            notifyDataSetChanged()
                        }
                        //设置查询字符串
                        with(presenter){
                            // The keyword is stored on the presenter before the request is made.
                            this.keyword=keyWord
                            // Requests 20 results per page at the presenter's current pageNum and
                            // city. Results go to SelectPoiHandler and errors to
                            // camera.ErrorAction.logCrash.
                            LocationHelper.searchPoi(keyWord,city,LocationHelper.SearchOption.DEFAULT.copy(pageSize = 20, pageNum = pageNum))
                                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                                .bindToLifecycle(activity)
                                .subscribe(SelectPoiHandler(activity, 3), camera.ErrorAction.logCrash)

                        }
                    }
                }
            }
        }
    }
}

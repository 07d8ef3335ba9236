/*
 * Home-feed recommend item pairing an optional flash sale with a hot-sale list.
 */
package app.home

import com.cyrivia.client.main.HotSale
import com.cyrivia.client.main.MainItem
import com.cyrivia.client.main.SecKill

class SecKillModel(val secKill: SecKill?, val hotSale: HotSale) :
    MainItem(MainItem.MainItemType.Recommend)

/*
 * Binds each plate hot/cool Result into one list row. The shared header (title, opportunity text
 * and divider) is set first, and then modelType picks which body to fill. Type 1 feeds parsed
 * minute-line strings and price limits into a radar chart, and inflates up to two change rows
 * below it. Types 2 and 3 build a sorted tree map of industry fund flow, and types 4 and 5 attach
 * a grid of hot concepts. Clicks on the description, the radar and the change container are
 * registered as item child clicks for the adapter's listener.
 */
package cn.ralrator.live.investment.guanShi.plateHotCool

import android.graphics.Color
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.ralrator.live.R
import cn.ralrator.live.adapter.HotModuleAdapter
import cn.ralrator.live.customview.MyGridView
import cn.ralrator.live.customview.treemap.TreeMapModel
import cn.ralrator.live.customview.treemap.TreeMapView
import cn.ralrator.live.investment.view.RadarTimesEntity
import cn.ralrator.live.investment.view.RadarTimesView
import cn.ralrator.live.model.CategoryRankModel
import cn.ralrator.live.util.CowboyMathUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 版块冷暖adapter
 */
class PlateAdapter(models: MutableList<Result>) : BaseQuickAdapter<Result, BaseViewHolder>(R.layout.plate_hot_cool_item, models) {
    override fun convert(helper: BaseViewHolder?, result: Result?) {
        //标题
        //建议
        //热点竖线， 热点列表
        if (helper == null || result == null) return

        // With this BaseViewHolder, setGone(id, true) shows the view and false sets it GONE. So
        // the divider shows on every row except the first, and each body section shows only when
        // its Result predicate holds. The dash line starts hidden on each bind and is shown again
        // only for radar rows that have changes.
        helper.setText(R.id.tvTitlePlateItem, result.modelName)
                .setText(R.id.tvDescPlateItem, result.plateOpportunity)
                .setGone(R.id.vDividerColumnPlateItem, helper.layoutPosition != 0)
                .setGone(R.id.rvHotPlateItem, result.isHot())
                .setGone(R.id.treeMapPlateItem, result.isMoney())
                .setGone(R.id.groupRadarPlateItem, result.isBanKuai())
                .setVisible(R.id.dashLinePlateItem, false)
                .addOnClickListener(R.id.tvDescPlateItem)
                .addOnClickListener(R.id.radarPlateItem)
                .addOnClickListener(R.id.llRadarContainerPlateItem)

        // Any other modelType, including null, leaves only the header and the section visibility
        // set above.
        when (result.modelType) {
            //盘口异动
            1 -> {
                val radar: RadarTimesView = helper.getView(R.id.radarPlateItem)
                // Each expInfo value is pushed only when it is non-blank, so a missing one leaves
                // the radar with whatever it already held. A non-numeric value makes toFloat
                // throw.
                result.expInfo?.takeIf { !it.preClose.isNullOrBlank() }?.apply {
                    radar.setPreClose(preClose!!.toFloat())
                }
                result.expInfo?.takeIf { !it.highLimitPx.isNullOrBlank() }?.apply {
                    radar.setHighLimitPx(highLimitPx!!.toFloat())
                }
                result.expInfo?.takeIf { !it.lowLimitPx.isNullOrBlank() }?.apply {
                    radar.setLowLimitPx(lowLimitPx!!.toFloat())
                }
                result.expInfo?.takeIf { !it.serverTime.isNullOrBlank() }?.apply {
                    // The time text loses its colons before parsing, so "09:30" becomes "0930" and
                    // then 930.
                    val serverTimeInt = serverTime!!.replace(":", "").toInt()
                    radar.setServerTime(serverTimeInt)
                }
                val list = arrayListOf<RadarTimesEntity>()
                // Each point must split into at least 12 fields. Fields 1–4 parse as Float and 5–8
                // as Double, while 0 and 9–11 stay strings. Fewer fields, or non-numeric text
                // where a number is parsed, throws.
                formatRadarData(result.expInfo?.stockMinLine).forEach {
                    val entity = RadarTimesEntity(
                            it[0],
                            it[1].toFloat(),
                            it[2].toFloat(),
                            it[3].toFloat(),
                            it[4].toFloat(),
                            it[5].toDouble(),
                            it[6].toDouble(),
                            it[7].toDouble(),
                            it[8].toDouble(),
                            it[9],
                            it[10],
                            it[11],
                            false,
                            null)
                    list.add(entity)
                }
                radar.setTimesList(list, false)

                val flRadarContainer = helper.getView<LinearLayout>(R.id.llRadarContainerPlateItem)
                // The holder is reused across binds, so old change rows are cleared first;
                // otherwise they would pile up on each rebind.
                flRadarContainer.removeAllViews()
                helper.setVisible(R.id.dashLinePlateItem, !result.radarChangeList.isNullOrEmpty())
                // Only the first two change entries get a row, and the rest are skipped.
                result.radarChangeList?.forEachIndexed { index, it ->
                    if (index < 2) {
                        val view = LayoutInflater.from(mContext).inflate(R.layout.home_item_radar, null)
                        // A color of "1" gives a red ring and red text. Any other value, including
                        // null, gives green.
                        val isRed = it.color == "1"
                        view.findViewById<ImageView>(R.id.ivRadarDot).setImageResource(if (isRed) R.drawable.shape_radar_ring_red else R.drawable.shape_radar_ring_green)
                        view.findViewById<TextView>(R.id.tvRadarPxg).setTextColor(Color.parseColor(if (isRed) "#e0453c" else "#26be6a"))
                        view.findViewById<TextView>(R.id.tvRadarTime).text = it.changeTime
                        view.findViewById<TextView>(R.id.tvRadarTitle).text = it.changeTitle
                        // The stock name and change come only from the first stock. With no
                        // stocks, the freshly inflated row keeps its layout defaults. A blank rise
                        // shows "--".
                        if (!it.stockList.isNullOrEmpty()) {
                            view.findViewById<TextView>(R.id.tvRadarStockName).text = it.stockList[0].stockName
                            view.findViewById<TextView>(R.id.tvRadarPxg).text = if (it.stockList[0].stockRise.isNullOrBlank()) "--" else CowboyMathUtil.formatDoubleDigitPercentWithSymbol(it.stockList[0].stockRise)
                        }
                        flRadarContainer.addView(view)
                    }
                }
            }
            //资金动向
            2, 3 -> {
                val tmp = helper.getView<TreeMapView>(R.id.treeMapPlateItem)
                tmp.setContext(mContext)
                // An empty or null rank list hides the tree map, even if the earlier isMoney flag
                // showed it.
                if (result.categoryRank.isNullOrEmpty()) {
                    helper.setGone(R.id.treeMapPlateItem, false)
                } else {
                    // The third argument is "1" for type 2 and "2" for type 3.
                    tmp.setFundType("1", "0", if (result.modelType != null && 2 == result.modelType) "1" else "2", "10")
                    tmp.setStock(false)
                    tmp.setTreeMaps(formatMoneyData(result.categoryRank))
                }
            }
            //热点轮动
            4, 5 -> {
                val rv: MyGridView = helper.getView(R.id.rvHotPlateItem)
                // An empty or null concept list hides the grid, overriding the earlier isHot
                // visibility.
                if (result.hotModuleConcept.isNullOrEmpty()) {
                    //没有热点数据则隐藏热点区域
                    helper.setGone(R.id.rvHotPlateItem, false)
                } else {
                    // A new HotModuleAdapter is built on every bind. Its list flag is true only
                    // for type 5.
                    val adapter = HotModuleAdapter(mContext)
                    adapter.setList(result.hotModuleConcept, result.modelType != null && 5 == result.modelType)
                    rv.adapter = adapter
                }
            }
        }
    }

    /**
     * 获取雷达数据
     */
    private fun formatRadarData(minData: List<String>?): MutableList<MutableList<String>> {
        // Returns an empty list for null or empty input. Otherwise each string becomes its
        // "|"-separated fields, so "a|b|c" gives [a, b, c].
        val tmpList: MutableList<MutableList<String>> = mutableListOf()
        if (!minData.isNullOrEmpty()) {
            minData.forEach {
                val itemList = it.split("|")
                tmpList.add(itemList.toMutableList())
            }
        }
        return tmpList
    }

    /**
     * 获取树图数据
     */
    private fun formatMoneyData(moneyData: List<CategoryRankModel>?): ArrayList<TreeMapModel> {
        // Maps each rank to a TreeMapModel of industry name, id, total net inflow and average
        // change ratio, then orders them with TreeMapModel.flowSort. Null or empty input gives an
        // empty list.
        val tmpList: ArrayList<TreeMapModel> = arrayListOf()
        if (!moneyData.isNullOrEmpty()) {
            moneyData.forEach {
                tmpList.add(TreeMapModel(it.industryName, it.industryId, it.totalNetInflow, it.avgPxChgRatio))
            }
            tmpList.sortWith(TreeMapModel.flowSort)
        }
        return tmpList
    }
}

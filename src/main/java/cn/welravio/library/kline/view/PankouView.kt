/*
 * Shows a ten-row order book. It inflates quota_layout into itself and collects each row's name,
 * price and volume text views into three parallel lists that share one index. Indexes 0 to 4 are
 * sell05 down to sell01, and 5 to 9 are buy01 to buy05. setData fills rows in that index order
 * from price and volume string pairs, colouring each price against the previous close.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import cn.welravio.library.R
import cn.welravio.library.kline.utils.MathUtils
import me.grantland.widget.AutofitTextView

class PankouView : FrameLayout {

    private val quotaName = ArrayList<AutofitTextView>()
    private val quotaPrice = ArrayList<AutofitTextView>()
    private val quotaVolume = ArrayList<AutofitTextView>()

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {

        val inflate = LayoutInflater.from(context).inflate(R.layout.quota_layout, this, true)

        initQuotaView(inflate)
    }

    /**
     * 初始化买卖盘口的视图信息
     * 依次为卖五至卖一、买一至买五
     * @param layout
     */
    private fun initQuotaView(layout: View) {
        for (index in 0..9) {
            val relativeLayout = getPankouLayout(index, layout)
            quotaName.add(relativeLayout.findViewById(R.id.quota_item_name))
            quotaPrice.add(relativeLayout.findViewById(R.id.quota_item_price))
            quotaVolume.add(relativeLayout.findViewById(R.id.quota_item_volume))
        }
    }

    /**
     * Any index outside 0 to 8 falls through to buy05, so callers must stay within 0 to 9 to get
     * distinct rows.
     */
    private fun getPankouLayout(index: Int, layout: View): RelativeLayout {
        return when (index) {
            0 -> layout.findViewById(R.id.sell05)
            1 -> layout.findViewById(R.id.sell04)
            2 -> layout.findViewById(R.id.sell03)
            3 -> layout.findViewById(R.id.sell02)
            4 -> layout.findViewById(R.id.sell01)
            5 -> layout.findViewById(R.id.buy01)
            6 -> layout.findViewById(R.id.buy02)
            7 -> layout.findViewById(R.id.buy03)
            8 -> layout.findViewById(R.id.buy04)
            else -> layout.findViewById(R.id.buy05)
        }
    }

    fun setData(dataList: ArrayList<Array<String>>, preClose: Double) {
        val size = dataList.size
        // Rows are filled only up to dataList.size. More than ten entries throws
        // IndexOutOfBoundsException on the lists, and rows beyond the data keep their earlier
        // text.
        for (index in 0 until size) {
            // Labels run 卖5 down to 卖1 for index 0 to 4, then 买1 to 买5 for index 5 to 9. For
            // example, index 6 gives 买2.
            if (index < 5) {
                quotaName[index].text = "卖${5 - index}"
            } else {
                quotaName[index].text = "买${index - 4}"
            }
            val it = dataList[index]
            it?.let {
                // Each entry needs a numeric price at 0 and a volume at 1, and a non-numeric price
                // throws NumberFormatException. A zero price gets the same colour as one equal to
                // preClose.
                val price = it[0].toDouble()
                when {
                    price > preClose -> quotaPrice[index].setTextColor(-0xbec1)
                    price == preClose || price == 0.0 -> quotaPrice[index].setTextColor(-0x99999a)
                    else -> quotaPrice[index].setTextColor(-0xd84295)
                }
                quotaPrice[index].text = MathUtils.numFormat(it[0], 2)
                // Volume keeps only the part before the first dot, so "1500.00" is formatted as
                // "1500".
                val volume = it[1].split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                quotaVolume[index].text = MathUtils.numFormateForQuo(volume)
            }
        }
    }
}

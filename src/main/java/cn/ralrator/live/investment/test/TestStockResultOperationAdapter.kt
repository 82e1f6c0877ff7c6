/*
 * Binds each operation item to a list row that shows its trade date and its strategy text, styled
 * through the given BBCode rule.
 */
package cn.ralrator.live.investment.test

import android.util.TypedValue
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import cn.ralrator.live.R
import cn.ralrator.live.util.BBCodeRule

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TestStockResultOperationAdapter(private val mBBCode: BBCodeRule,
                                      models: List<TestStockResultWrapper.OperateItem>) :
    BaseQuickAdapter<TestStockResultWrapper.OperateItem, BaseViewHolder>(R.layout.test_stock_result_operation_list_item, models) {


    override fun convert(helper: BaseViewHolder?, item: TestStockResultWrapper.OperateItem?) {
        if (helper != null && item !== null) {

            // The top dash is hidden on the first row and the bottom dash on the last, so dashes
            // only join rows; with three items, row 0 has no top dash and row 2 no bottom dash.
            helper.setVisible(R.id.dashViewTopTestStockResultOperationItem, helper.layoutPosition != 0)
                .setVisible(R.id.dashViewBtmTestStockResultOperationItem, helper.layoutPosition != data.size - 1)

            // The content text shrinks from 14 down to 4 dip, in steps of 2, to fit its view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(helper.getView<TextView>(R.id.atvContentTestOperationItem),4, 14, 2, TypedValue.COMPLEX_UNIT_DIP)
            helper.setText(R.id.tvDateTestOperationItem, item.tradeDate)
                .setText(R.id.atvContentTestOperationItem, mBBCode.BBCodeMatcherStyle(item.strategy))

            // Only items flagged to show subscribe register their content view for child clicks,
            // so other rows report none.
            if (item.isShowSubscribe())  helper.addOnClickListener(R.id.atvContentTestOperationItem)
            else helper.getView<TextView>(R.id.atvContentTestOperationItem).setOnClickListener(null)

        }
    }
}

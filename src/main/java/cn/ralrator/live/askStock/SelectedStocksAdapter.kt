/*
 * Renders selected ask-stock items into ask_stock_new_item rows, loading the avatar through the
 * supplied Glide RequestManager and filling in stock name with code, question, master, certificate
 * and answer time. The stock, avatar and master views report clicks to the adapter's child-click
 * listener. The answer area depends on existAskOrder: a value of 1 shows the real answer, and any
 * other value shows a fixed prompt whose last six characters are colored and which is clickable.
 * The flag is read at bind time, so changing it affects only rows bound afterwards.
 */
package cn.ralrator.live.askStock

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.ralrator.live.R
import cn.ralrator.live.util.DateUtil
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 精选问股适配器
 */
class SelectedStocksAdapter(private val requestManager: RequestManager, models: MutableList<AskStockListItem>) : BaseQuickAdapter<AskStockListItem, BaseViewHolder>(R.layout.ask_stock_new_item, models) {

    /**
     * Starts at 0, so every row shows the prompt until this is set to 1.
     */
    var existAskOrder: Int = 0

    override fun convert(helper: BaseViewHolder?, item: AskStockListItem?) {
        if (null != helper && null != item) {
            requestManager.load(item.masterImg)
                .apply(RequestOptions().placeholder(R.drawable.avatar).error(R.drawable.avatar))
                .into(helper.getView<ImageView>(R.id.civAvatarAskStock))
            helper.setText(R.id.tvStockNameCodeAskStock, item.stockName + "(" + item.stockCode + ")")
                .setText(R.id.tvQuestionAskStockItem, item.question)
                .setText(R.id.tvMasterAskStock, item.master)
                .setText(R.id.tvCertificateMyAnswerStockItem, item.certificateDesc)
                .setText(R.id.tvTimeAskStockItem, DateUtil.getMdhmDate(item.answerTime))
                .addOnClickListener(R.id.tvStockNameCodeAskStock)
                .addOnClickListener(R.id.civAvatarAskStock)
                .addOnClickListener(R.id.tvMasterAskStock)
            formatAnswerText(helper, item)
        }

    }

    private fun formatAnswerText(helper: BaseViewHolder, item: AskStockListItem) {
        if (existAskOrder == 1) {
            helper.setText(R.id.tvAnswerAskStockItem, item.answer)
        } else {
            val question = mContext.getString(R.string.ask_stock_content)
            val length = question.length
            val clickString = SpannableString(question)
            // Colors the last six characters, so for a 20-character prompt the span covers 14 to
            // 20; the prompt must be at least six characters long.
            clickString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.new_ask_click_see)), length - 6, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            helper.setText(R.id.tvAnswerAskStockItem, clickString)
                .addOnClickListener(R.id.tvAnswerAskStockItem)
        }

    }
}

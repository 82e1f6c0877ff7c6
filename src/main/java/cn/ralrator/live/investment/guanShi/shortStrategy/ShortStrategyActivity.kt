package cn.ralrator.live.investment.guanShi.shortStrategy

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import cn.ralrator.live.R
import cn.ralrator.live.activity.BasicActivity
import cn.ralrator.live.constant.CowboyTransDocument

/**
 * 买点-短线策略：整页放一个 ShortStrategyFragment，股票代码来自 TRANS_ELEMENT_STOCK_CODE。
 */
class ShortStrategyActivity : BasicActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_strategy)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.short_strategy_title)
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        val stockCode = intent.getStringExtra(CowboyTransDocument.TRANS_ELEMENT_STOCK_CODE) ?: ""
        val fragment = ShortStrategyFragment.newInstance(stockCode)
        // The fragment loads on its first visible moment; alone on the page it is visible at once.
        fragment.userVisibleHint = true
        // replace, so a restored activity also gets a fresh fragment marked visible.
        supportFragmentManager.beginTransaction().replace(R.id.fl_content_short_strategy, fragment).commit()
    }
}

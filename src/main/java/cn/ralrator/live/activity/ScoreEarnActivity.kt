/*
 * Lists the ways to earn score, grouped under section headers, and starts the matching action when
 * a child view of an item is clicked. ScoreIndexAsyncTask loads the task list and
 * ScoreSignInAsyncTask performs a sign-in; both report back to doMessage through handler.
 * scoreEarnItems is shared with the adapter: each index result clears it and rebuilds it from two
 * sections before setNewData. A successful sign-in fires a new index request, so the list is
 * reloaded after signing in rather than edited in place.
 */
package cn.ralrator.live.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.CowboySetting
import cn.ralrator.live.R
import cn.ralrator.live.adapter.ScoreEarnAdapter
import cn.ralrator.live.asyncTask.ScoreIndexAsyncTask
import cn.ralrator.live.asyncTask.ScoreSignInAsyncTask
import cn.ralrator.live.entity.ScoreEarnItemEntity
import cn.ralrator.live.model.ScoreEarnItem
import cn.ralrator.live.protocol.to.ScoreIndexResponse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import kotlinx.android.synthetic.main.activity_score_earn.*

/** 如何赚积分*/
class ScoreEarnActivity : BasicActivity() {
    // Backs the adapter; click positions index straight into it, so header rows take up positions
    // too.
    private var scoreEarnItems = ArrayList<ScoreEarnItemEntity>()
    private var adapterScoreEarn =
        ScoreEarnAdapter(R.layout.item_score_earn_item, R.layout.item_score_earn_head, scoreEarnItems)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_score_earn)
        initView()
        // The first load starts at once; lvScoreEarn stays visible until its result reaches
        // doMessage.
        asyncScoreIndex()
    }

    override fun finish() {
        super.finish()
        // If CowboySetting.isActive is false when this screen closes, MainActivity is opened after
        // it.
        if (!CowboySetting.isActive) openAct(
            MainActivity::class.java
        )
    }

    private fun initView() {
        initToolbar()
        initRecyclerView()
    }

    private fun initToolbar() {
        toolbar.setBackgroundColor(Color.WHITE)
        toolbar.setNavigationIcon(R.drawable.back_dark_selector)
        toolbar.setTitle(R.string.score_earn)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initRecyclerView() {
        rv_score_earn.layoutManager = LinearLayoutManager(this)
        //当项目大小固定不变时，setHasFixedSize可以让RecyclerView避免重复绘制和计算而使性能提高
        rv_score_earn.setHasFixedSize(true)
        rv_score_earn.adapter = adapterScoreEarn
        adapterScoreEarn.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                // The clicked child must carry a TextView as its tag, or the cast throws; that
                // TextView is what the sign-in animation moves.
                val tvToDo: TextView = view.tag as TextView
                itemClickScoreTask(position, tvToDo)
            }
        })

        getEmptyView()!!.setOnClickListener {
            // A retry from the empty view shows lvScoreEarn again until the next index result
            // hides it.
            lvScoreEarn.visibility = View.VISIBLE
            asyncScoreIndex()
        }
    }

    override fun doMessage(msg: Message?) {
        when (msg?.what) {
            CowboyHandlerKey.KEY_PULL_DOWN -> {
                // Hidden for every index result, on success and on failure.
                lvScoreEarn.visibility = View.INVISIBLE
                dealWithScoreTask(msg.data)
            }
            CowboyHandlerKey.SCORE_SIGN_IN -> {
                dealWithScoreSignIn(msg.data)
            }
        }
    }

    private fun dealWithScoreTask(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            val response: ScoreIndexResponse? = bundle.getParcelable("response")
            if (response != null) {
                // Cleared before rebuilding so that repeated loads, such as the one after sign-in,
                // do not duplicate rows.
                scoreEarnItems.clear()
                // Daily tasks come first, then welfare tasks; a section with no items adds no
                // header.
                assemblyScoreTaskList(response.taskEveryDay, response.everydayList)
                assemblyScoreTaskList(response.taskWelfare, response.welfareList)
                adapterScoreEarn.setNewData(scoreEarnItems)
                Log.e("DEV----------", "scoreEarnItems.size   ${scoreEarnItems.size}")
            } else {
                adapterScoreEarn.setEmptyView(emptyView)
                showToast(statusInfo)
            }
        } else {
            adapterScoreEarn.setEmptyView(emptyView)
            showToast(statusInfo)
        }
    }

    private fun dealWithScoreSignIn(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        if ("10000" == status) {
            // On success the whole list is reloaded to show the sign-in; on failure only the toast
            // appears.
            asyncScoreIndex()
        } else {
            showToast(statusInfo)
        }
    }

    private fun asyncScoreIndex() {
        ScoreIndexAsyncTask(handler).execute()
    }

    // Appends one header entity, then one entity per item. Example: a null subhead with 3 items
    // adds a header titled from R.string.score_task plus 3 rows, and only the first row is flagged
    // listFirst.
    private fun assemblyScoreTaskList(subhead: String?, data: List<ScoreEarnItem>?) {
        if (!data.isNullOrEmpty()) {
            scoreEarnItems.add(ScoreEarnItemEntity(true, subhead ?: getStr(R.string.score_task)))
            for (i in 0 until data.size) {
                if (i == 0) {
                    val first = data[0]
                    // Flags the first row of a section by changing the response item itself.
                    first.isListFirst = true
                    scoreEarnItems.add(ScoreEarnItemEntity(first))
                } else {
                    scoreEarnItems.add(ScoreEarnItemEntity(data[i]))
                }
            }
        }
    }

    private fun itemClickScoreTask(position: Int, viewAnim: View) {
        // The type of the clicked entry chooses the action; a type not listed here does nothing.
        when (scoreEarnItems[position].t.type) {
            "1" -> {
                // The animation plays on the tapped text while the sign-in request runs; its
                // result comes back as SCORE_SIGN_IN.
                scoreSignAnim(viewAnim)
                asyncScoreSignIn()
            }
            "2" -> {
                openActWithTitle(
                    getStr(R.string.news_interpretation),
                    NewsInterpretationActivity::class.java
                )
            }
            "3" -> {
                openAct(GuessUpOrDownActivity::class.java)
            }
            "4" -> {
                openActWithTitle(getStr(R.string.treasure), TreasureActivity::class.java)
            }
            "5", "6" -> {
                startActivity(Intent(this, LiveAllActivity::class.java))
            }
        }
    }

    private fun asyncScoreSignIn() {
        ScoreSignInAsyncTask(handler).execute()
    }

    private fun scoreSignAnim(target: View) {
        // Moves the view 120 px up while alpha goes from 0.6 to 1 to 0, both over 1200 ms after a
        // 200 ms delay; this method does not reset the view afterwards, so it ends invisible and
        // shifted.
        val animator = ObjectAnimator.ofFloat(target, "translationY", 0f, -120f)
        val alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0.6f, 1f, 0f)

        with(AnimatorSet()) {
            playTogether(animator, alphaAnim)
            duration = 1200
            startDelay = 200
            start()
        }
    }

}

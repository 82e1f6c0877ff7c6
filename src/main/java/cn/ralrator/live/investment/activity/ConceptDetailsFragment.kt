/*
 * Shows the details of one concept, identified by the id given to newInstance. Both lazyOnceLoad
 * and loadOnVisible start AsyncUtils.asyncConceptDetails with the fragment's handler. The reply
 * comes back as a Message, and doMessage routes it to dealWithConceptDetails, which puts the
 * response into the data binding and feeds the fund-flow circle and the histogram. initEvent only
 * styles the cards and the four legend labels. mBinding is set in onCreateView, so that must have
 * run before a reply is handled.
 */
package cn.ralrator.live.investment.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat

import cn.ralrator.live.CowboyHandlerKey
import cn.ralrator.live.R
import cn.ralrator.live.activity.fragment.BaseFragment
import cn.ralrator.live.customview.stockview.FundFlowCircle
import cn.ralrator.live.customview.stockview.HistogramEntity
import cn.ralrator.live.customview.stockview.HistogramView
import cn.ralrator.live.databinding.FragmentConceptDetailsBinding
import cn.ralrator.live.util.AsyncUtils
import cn.ralrator.live.util.CowboyMathUtil

import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.layout.QMUIRelativeLayout

private const val ARG_PARAM1 = "param1"

class ConceptDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView; the layout binds to its response variable, and dealWithConceptDetails
     * reads the response back from it.
     */
    private lateinit var mBinding: FragmentConceptDetailsBinding
    private var mConceptId: String? = null
    /**
     * Kept across replies and cleared before each refill, so reloading the same concept replaces
     * the four bars instead of appending to them.
     */
    private val mListChartRect = mutableListOf<HistogramEntity>()

    /**
     * A null message, or one with any other what value, is ignored.
     */
    override fun doMessage(msg: Message?) {
        if (msg?.what == CowboyHandlerKey.CONCEPT_DETAILS) {
            dealWithConceptDetails(msg.data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, mConceptId stays null and that null goes to the request unchanged.
        arguments?.let {
            mConceptId = it.getString(ARG_PARAM1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = FragmentConceptDetailsBinding.inflate(inflater)
        return mBinding.root
    }

    override fun lazyOnceLoad() {
        super.lazyOnceLoad()
        // Same request as loadOnVisible; the reply comes back through handler to doMessage.
        AsyncUtils.asyncConceptDetails(handler, mConceptId)
    }

    override fun loadOnVisible() {
        super.loadOnVisible()
        AsyncUtils.asyncConceptDetails(handler, mConceptId)
    }

    override fun initEvent() {
        super.initEvent()
        // Corner radius 2 and shadow elevation 4, both converted by getPx, with shadow alpha 0.4,
        // are shared by the three cards.
        val px2 = getPx(2)
        val px4 = getPx(4)
        view!!.findViewById<QMUIRelativeLayout>(R.id.rlRiseFallConceptDetails)
            .setRadiusAndShadow(
                px2,
                px4,
                0.4f
            )
        view!!.findViewById<QMUILinearLayout>(R.id.rlVolumeConceptDetails)
            .setRadiusAndShadow(
                px2,
                px4,
                0.4f
            )
        view!!.findViewById<QMUILinearLayout>(R.id.rlTurnOverConceptDetails)
            .setRadiusAndShadow(
                px2,
                px4,
                0.4f
            )

        // Text shrinks from 14 sp down to 6 sp in 2 sp steps, so it fits the label at 14, 12, 10,
        // 8 or 6 sp only.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameMainIn),
            6, 14, 2, TypedValue.COMPLEX_UNIT_SP
        )

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameRetailIn),
            6, 14, 2, TypedValue.COMPLEX_UNIT_SP
        )

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameMainOut),
            6, 14, 2, TypedValue.COMPLEX_UNIT_SP
        )

        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameRetailOut),
            6, 14, 2, TypedValue.COMPLEX_UNIT_SP
        )

        // Index 0 of compoundDrawables is the left drawable, so each legend label needs one set in
        // the layout; each label gets its own tint color.
        DrawableCompat.setTint(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameMainIn).compoundDrawables[0],
            Color.parseColor("#ff622b")
        )
        DrawableCompat.setTint(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameRetailIn).compoundDrawables[0],
            Color.parseColor("#f8b500")
        )
        DrawableCompat.setTint(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameMainOut).compoundDrawables[0],
            Color.parseColor("#51c0dc")
        )
        DrawableCompat.setTint(
            view!!.findViewById<AppCompatTextView>(R.id.atvNameRetailOut).compoundDrawables[0],
            Color.parseColor("#bcd51a")
        )
    }

    private fun dealWithConceptDetails(bundle: Bundle) {
        val status = bundle.getString("status")
        val statusInfo = bundle.getString("statusInfo")
        // The cast lets a missing "response" come through as null instead of failing.
        val response =
            (bundle.getParcelable<ConceptDetailsWrapper.ConceptDetails>("response") as ConceptDetailsWrapper.ConceptDetails?)
        // Only status "10000" with a non-null response updates the screen; anything else shows
        // statusInfo and leaves the previous content in place.
        if ("10000" == status && response != null) {
            mBinding.response = response
            view!!.findViewById<FundFlowCircle>(R.id.fundFlowCircleConceptDetails)
                .setDataModel(mBinding.response?.fundFlows)

            // Without fundDeal, the histogram keeps the bars it had before.
            mBinding.response?.fundDeal?.let {
                mListChartRect.clear()
                // Bars are added in a fixed order (hugValue, bigValue, midValue, then smlValue),
                // each parsed with CowboyMathUtil.strToDouble.
                mListChartRect.add(
                    HistogramEntity(
                        CowboyMathUtil.strToDouble(mBinding.response!!.fundDeal!!.hugValue),
                        "超大单"
                    )
                )
                mListChartRect.add(
                    HistogramEntity(
                        CowboyMathUtil.strToDouble(mBinding.response!!.fundDeal!!.bigValue),
                        "大单"
                    )
                )
                mListChartRect.add(
                    HistogramEntity(
                        CowboyMathUtil.strToDouble(mBinding.response!!.fundDeal!!.midValue),
                        "中单"
                    )
                )
                mListChartRect.add(
                    HistogramEntity(
                        CowboyMathUtil.strToDouble(mBinding.response!!.fundDeal!!.smlValue),
                        "小单"
                    )
                )

                view!!.findViewById<HistogramView>(R.id.histogramViewConceptDetails)
                    .setHistogramEntities(mListChartRect)
            }
        } else {
            showToast(statusInfo)
        }
    }

    companion object {
        /**
         * The id goes into the arguments bundle under ARG_PARAM1, where onCreate reads it back, so
         * it survives fragment recreation.
         */
        @JvmStatic
        fun newInstance(conceptId: String) =
            ConceptDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, conceptId)
                }
            }
    }
}

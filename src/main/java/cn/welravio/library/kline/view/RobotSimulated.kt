/*
 * Inflates the robot_simulated layout into this view and fills its circle result and text fields
 * from a RobotSummary. Each constructor calls initView, so the child views exist before
 * setRobotSimulatedData looks them up by id.
 */
package cn.welravio.library.kline.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import cn.welravio.library.R
import cn.welravio.library.kline.bean.RobotSummary

/**
 * 机器人模拟交易结果
 *
 */
class RobotSimulated : FrameLayout {

    /**
     * Text colours for the yield value, chosen by the sign of yieldRate in setRobotSimulatedData.
     */
    private val COLOR_RISE = Color.parseColor("#EB5149")
    private val COLOR_DOWN = Color.parseColor("#26BE6A")
    private val COLOR_BLANCE = Color.parseColor("#8B8B8B")

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.robot_simulated, this, true)
    }


    /**
     * A null summary changes nothing, so the view keeps whatever it showed before. The child views
     * are looked up by id on every call rather than cached.
     */
    fun setRobotSimulatedData(robot: RobotSummary?) {
        if (robot != null) {

            findViewById<RobotCircleResult>(R.id.robotCircle).setValue(robot.winRate)
            findViewById<TextView>(R.id.tvDescRobotCircleBtm).text = robot.winContent
            findViewById<TextView>(R.id.tvDaysValueRobotCircle).text =
                "${robot.operateDays}个交易日"
            findViewById<TextView>(R.id.tvRiseRatioKeyRobotCircle).text =
                "${robot.yieldContent}："
            // A null yieldRate counts as 0 and gets COLOR_BLANCE. For example, a rate of -1.2 is
            // below 0 and gets COLOR_DOWN, and 3.5 gets COLOR_RISE.
            findViewById<TextView>(R.id.tvRiseRatioValueRobotCircle).setTextColor(
                if ((robot.yieldRate?.toFloat() ?: 0f) > 0) COLOR_RISE
                else if ((robot.yieldRate?.toFloat() ?: 0f) < 0) COLOR_DOWN
                else COLOR_BLANCE
            )
            findViewById<TextView>(R.id.tvRiseRatioValueRobotCircle).text =
                "${robot.yieldRate}%"
            findViewById<TextView>(R.id.tvTransactionValueRobotCircle).text =
                "${robot.totalNum}次"
        }

    }


}

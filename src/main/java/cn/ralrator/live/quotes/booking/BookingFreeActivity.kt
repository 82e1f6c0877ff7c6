/*
 * Shows a narrowed dialog-style screen asking about a free order, with the description and order
 * id read from the launching intent. Choosing yes hands the id to the payment jump and closes at
 * once. Choosing no starts NoRemindAsyncTask, whose result returns as a Message to the handler and
 * closes the screen only on success. The handler is built without a looper argument, so it binds
 * to the creating thread's looper and doMessage runs there.
 */
package cn.ralrator.live.quotes.booking

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.ralrator.live.R
import cn.ralrator.live.constant.CowboyTransDocument
import cn.ralrator.live.protocol.to.Response
import cn.ralrator.live.util.JumpEnum.INSTANCE as JumpEnum

class BookingFreeActivity : AppCompatActivity(), View.OnClickListener {

    private var freeOrderDesc: String? = ""
    /**
     * The empty defaults are overwritten in onCreate, and getStringExtra yields null when an extra
     * is missing.
     */
    private var freeOrderId: String? = ""

    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            doMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_booking_free)
        freeOrderDesc = this.intent.getStringExtra(CowboyTransDocument.FREE_ORDER_DESC)
        freeOrderId = this.intent.getStringExtra(CowboyTransDocument.FREE_ORDER_ID)
        val dm = this.windowManager.defaultDisplay
        val params = this.window.attributes
        // The window is set to 90% of the display width; a 1080 px wide display, for example,
        // gives 972 px.
        params.width = (dm.width * 0.9).toInt()
        this.window.attributes = params
        initView()
    }

    private fun initView() {
        val tvFreeText = findViewById<TextView>(R.id.tvFreeOrder)
        tvFreeText.text = freeOrderDesc
        //是
        val yes = findViewById<TextView>(R.id.tvFreeOrderYes)
        yes.setOnClickListener(this)
        //否
        val no = findViewById<TextView>(R.id.tvFreeOrderNo)
        no.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The screen stays open here until the task's message arrives in doMessage.
            R.id.tvFreeOrderNo -> getData()//不再提醒
            R.id.tvFreeOrderYes -> {
                JumpEnum.go2PayAct(freeOrderId)//是
                finish()
            }
        }
    }

    private fun getData() {
        NoRemindAsyncTask(handler, freeOrderId).execute()
    }

    /**
     * msg.what is not checked, so any message posted to this handler is treated as the no-remind
     * result.
     */
    private fun doMessage(msg: Message) {
        val data = msg.data
        val status = data.getString("status")
        // The screen closes only when status is "10000" and a response parcel is present; any
        // other outcome leaves it open without feedback.
        if ("10000" == status) {
            val response = data.getParcelable<Response>("response")
            if (response != null) {
                finish()
            }
        }
    }
}

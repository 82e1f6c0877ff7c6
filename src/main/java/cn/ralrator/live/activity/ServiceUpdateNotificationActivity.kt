/*
 * Full-screen notice that shows a title, content and time passed as intent extras, and closes the
 * whole app when it is confirmed.
 */
package cn.ralrator.live.activity

import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import cn.ralrator.live.R
import cn.ralrator.live.util.BBCodeRule

import kotlin.system.exitProcess

/**
 * @Description: 服务升级提醒
 */
class ServiceUpdateNotificationActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.service_update_notification_layout)
        findViewById<TextView>(R.id.titleView).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.contentView).text = intent.getStringExtra("content")
        // Runs after the raw content has been set, so the BBCodeRule matcher works on that text.
        BBCodeRule(this).BBCodeMatcher(findViewById<TextView>(R.id.contentView))
        findViewById<TextView>(R.id.timeView).text = intent.getStringExtra("time")
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Ends the whole process with status 0, not just this screen, so the app cannot be
            // used past this notice.
            exitProcess(0)
        }
    }
}

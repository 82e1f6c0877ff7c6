/*
 * Turns accelerometer samples into shake callbacks. start() registers this object at game rate and
 * stop() unregisters it. onSensorChanged skips samples that arrive less than UPDATE_INTERVAL_TIME
 * after the last kept one and compares each remaining sample with that reading. The last kept
 * reading and its time are the state carried between samples. start() resets the time, so the
 * first sample after each start only seeds it.
 */
package cn.ralrator.live.investment.shake

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 摇一摇检测：start() 后监听加速度传感器，两次采样间的加速度变化速度超过阈值时回调 onShake()；
 * stop() 取消监听。
 */
class ShakeListener(private val context: Context) : SensorEventListener {

    interface OnShakeListener {
        fun onShake()
    }

    private var sensorManager: SensorManager? = null
    private var onShakeListener: OnShakeListener? = null

    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    private var lastUpdateTime = 0L

    fun setOnShakeListener(listener: OnShakeListener) {
        onShakeListener = listener
    }

    fun start() {
        // If there is no sensor service or no accelerometer, start returns quietly and onShake
        // never fires.
        val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager ?: return
        sensorManager = manager
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        lastUpdateTime = 0L
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        sensorManager?.unregisterListener(this)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val now = System.currentTimeMillis()
        // While lastUpdateTime is 0, interval is the whole clock value, so the first sample always
        // passes this check and goes to the seeding branch.
        val interval = now - lastUpdateTime
        if (interval < UPDATE_INTERVAL_TIME) return
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]
        // 第一次采样只记录数值
        if (lastUpdateTime == 0L) {
            lastUpdateTime = now
            lastX = x
            lastY = y
            lastZ = z
            return
        }
        lastUpdateTime = now
        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ
        lastX = x
        lastY = y
        lastZ = z
        // The distance between the two readings, divided by the milliseconds between them and
        // scaled by 10000. For example, a change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 =
        // 500, below the threshold. At the shortest allowed gap of 70 ms, reaching 3000 needs a
        // change of length 21.
        val speed = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble()) / interval * 10000
        if (speed >= SPEED_THRESHOLD) {
            // The callback fires for each qualifying sample, so one long shake can call onShake
            // several times.
            onShakeListener?.onShake()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    companion object {
        /** 触发摇一摇的速度阈值 */
        private const val SPEED_THRESHOLD = 3000
        /** 两次采样的最小间隔（毫秒） */
        private const val UPDATE_INTERVAL_TIME = 70
    }
}

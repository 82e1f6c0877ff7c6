package cn.ralrator.live.live.liveBroadcast

import cn.ralrator.live.activity.BasicActivity

/**
 * This activity adds nothing to BasicActivity.
 */
class LiveBroadcastActivity : BasicActivity() {



}

package cn.ralrator.live.live.liveBroadcast

import cn.ralrator.live.activity.BasicActivity

/**
 * Has no body of its own; all behaviour comes from BasicActivity.
 */
class LiveBroadLandActivity : BasicActivity()

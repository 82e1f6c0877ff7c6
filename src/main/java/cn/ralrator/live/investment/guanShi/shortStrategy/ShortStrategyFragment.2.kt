package cn.ralrator.live.investment.guanShi.shortStrategy

/**
 * Key under which a single argument would be stored in the fragment's arguments bundle.
 */
private const val ARG_PARAM1 = "param1"

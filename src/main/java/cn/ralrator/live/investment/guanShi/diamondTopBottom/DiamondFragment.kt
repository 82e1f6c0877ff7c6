package cn.ralrator.live.investment.guanShi.diamondTopBottom

/**
 * Argument bundle key; the writer and reader of the arguments must use the same string.
 */
private const val ARG_PARAM1 = "param1"

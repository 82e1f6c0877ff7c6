package cn.ralrator.live.investment.guanShi

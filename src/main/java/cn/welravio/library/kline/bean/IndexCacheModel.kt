package cn.welravio.library.kline.bean

/**
 * 指标缓存的model，对应指标数据的行数
 *
 */

class IndexCacheModel {
    /**
     * 对应指标第一行的数据集合，可能是K值D值或者MA5、MA10等指标的值
     */
    var data1: List<String>? = null
    /**
     * 对应指标第二行的数据集合，可能是K值D值或者MA5、MA10等指标的值
     */
    var data2: List<String>? = null


    /**
     * 对应指标第三行的数据集合，可能是K值D值或者MA5、MA10等指标的值
     */
    var data3: List<String>? = null


    /**
     * 对应指标第四行的数据集合，可能是K值D值或者MA5、MA10等指标的值
     */
    var data4: List<String>? = null


    /**
     * 对应指标第五行的数据集合，可能是K值D值或者MA5、MA10等指标的值
     */
    var data5: List<String>? = null


}

/*
 * Holds a stock-picking label result (status, title and label list) and writes it into an Android
 * Parcel and rebuilds it from one, so it can be passed inside a Bundle.
 */
package cn.ralrator.live.quotes.searchStock.model

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

/**
 * 选股标签
 */
class SelectStockLabelResponse: Parcelable {

    /**
     * Response Status
     */
    val responseStatus: ResponseStatus?

    /**
     * Title
     */
    val title: String?

    /**
     * Select Stock Labels
     */
    val labels: List<SelectStockLabel>?

    constructor(
            responseStatus: ResponseStatus?,
            title: String?,
            labels: List<SelectStockLabel>?
    ) {
        this.responseStatus = responseStatus
        this.title = title
        this.labels = labels
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If only one side changes,
     * every later field is read wrongly.
     */
    constructor(source: Parcel): this(
            responseStatus = source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
            title = source.readString(),
            labels = source.createTypedArrayList(SelectStockLabel.CREATOR)
    )

    override fun describeContents() = 0

    /**
     * A null label list is written as a marker that createTypedArrayList reads back as null, so
     * null and empty lists stay distinct.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(responseStatus, 0)
        writeString(title)
        writeTypedList(labels)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectStockLabelResponse> {
            override fun createFromParcel(source: Parcel): SelectStockLabelResponse = SelectStockLabelResponse(source)
            override fun newArray(size: Int): Array<SelectStockLabelResponse?> = arrayOfNulls(size)
        }
    }
}

/*
 * Defines the parcelable model of the test index reply. A wrapper holds one TestIndexResponse,
 * which carries a status, three text fields and two lists: SurveyStock entries and the
 * ScrollListItem entries shown by the scroll adapter. Each class writes its fields in a fixed
 * order, and its Parcel constructor reads them back in that same order, so the two must always
 * change together. Nested objects are rebuilt through their own CREATOR objects.
 */
package cn.ralrator.live.investment.test

import android.os.Parcel
import android.os.Parcelable

import cn.welravio.library.kline.bean.ResponseStatus

class TestIndexResponseWrapper(val response: TestIndexResponse?) : Parcelable {
    constructor(source: Parcel) : this(
            source.readParcelable<TestIndexResponse>(TestIndexResponse::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable also records the class name, so the reading side needs
        // TestIndexResponse's class loader to rebuild it. A null response comes back as null.
        dest.writeParcelable(response, 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestIndexResponseWrapper> = object : Parcelable.Creator<TestIndexResponseWrapper> {
            override fun createFromParcel(source: Parcel): TestIndexResponseWrapper = TestIndexResponseWrapper(source)
            override fun newArray(size: Int): Array<TestIndexResponseWrapper?> = arrayOfNulls(size)
        }
    }

    class TestIndexResponse(val responseStatus: ResponseStatus?, val caption: String?, val title: String?, val desc: String?, val surveyStocks: List<SurveyStock>?, val scrollList: List<ScrollListItem>?) : Parcelable {
        constructor(source: Parcel) : this(
                source.readParcelable<ResponseStatus>(ResponseStatus::class.java.classLoader),
                source.readString(),
                source.readString(),
                source.readString(),
                source.createTypedArrayList(SurveyStock.CREATOR),
                source.createTypedArrayList(ScrollListItem.CREATOR)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(responseStatus, 0)
            dest.writeString(caption)
            dest.writeString(title)
            dest.writeString(desc)
            // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns
            // that back into null, so absent lists stay null rather than empty.
            dest.writeTypedList(surveyStocks)
            dest.writeTypedList(scrollList)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TestIndexResponse> = object : Parcelable.Creator<TestIndexResponse> {
                override fun createFromParcel(source: Parcel): TestIndexResponse = TestIndexResponse(source)
                override fun newArray(size: Int): Array<TestIndexResponse?> = arrayOfNulls(size)
            }
        }
    }

    class ScrollListItem(val avatar: String?, val message: String?) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Avatar is written before message, matching the constructor's read order. Swapping
            // only one side would silently exchange the two values.
            dest.writeString(avatar)
            dest.writeString(message)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ScrollListItem> = object : Parcelable.Creator<ScrollListItem> {
                override fun createFromParcel(source: Parcel): ScrollListItem = ScrollListItem(source)
                override fun newArray(size: Int): Array<ScrollListItem?> = arrayOfNulls(size)
            }
        }
    }

    class SurveyStock(val stockCode: String?, val stockName: String?) : Parcelable {
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString()
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // stockCode goes before stockName, mirroring the constructor's read order.
            dest.writeString(stockCode)
            dest.writeString(stockName)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SurveyStock> = object : Parcelable.Creator<SurveyStock> {
                override fun createFromParcel(source: Parcel): SurveyStock = SurveyStock(source)
                override fun newArray(size: Int): Array<SurveyStock?> = arrayOfNulls(size)
            }
        }
    }
}

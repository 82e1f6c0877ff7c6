/*
 * Holds one announcement: its text, an integer type code and two time strings. These are parceled
 * as string, int, string, string. CREATOR reads with readString and readInt in the same sequence,
 * so both the order and the kind of each read must match the write.
 */
package cn.ralrator.live.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("ParcelCreator")
public class ImportMatterModel implements Parcelable {

	private String content;//公告内容
    /**
     * On an instance where setTitleType was never called this is 0, and that 0 is what gets
     * parceled.
     */
    private int titleType;//公告类型
    private String dtRptTime;//公告时间
    private String markTime;

	public static final Parcelable.Creator<ImportMatterModel> CREATOR = new Parcelable.Creator<ImportMatterModel>() {
		@Override
		public ImportMatterModel createFromParcel(Parcel source) {
			ImportMatterModel model = new ImportMatterModel();
			model.setContent(source.readString());
			// readInt must pair with writeInt at the same position. Reading this slot as a string
			// would misread the int's bytes and misalign dtRptTime and markTime.
			model.setTitleType(source.readInt());
            model.setDtRptTime(source.readString());
            model.setMarkTime(source.readString());
            return model;
		}

		@Override
		public ImportMatterModel[] newArray(int size) {
			return new ImportMatterModel[size];
		}	
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeInt(titleType);
        dest.writeString(dtRptTime);
        dest.writeString(markTime);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getDtRptTime() {
        return dtRptTime;
    }

    public void setDtRptTime(String dtRptTime) {
        this.dtRptTime = dtRptTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

}

/*
 * Holds the display strings for one item and passes them through a Parcel by packing all eleven
 * into a Bundle keyed by field name. writeToParcel builds and writes the Bundle, and CREATOR reads
 * it back and copies each key into a new model through the setters. The key strings in both
 * methods must match, but their order need not. Fields not found in the Bundle stay null, and so
 * do all of them if the Bundle read back is null.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class TreasureItemModel implements Parcelable {
	private String treasureboxId;
	private String treasureboxUrl;
	private String categoryName;
	private String picUrl;
	private String treasureboxTitle;
	private String bottomLabel;
	/**
	 * Each key is the field name exactly as declared; renaming a field means changing its key in
	 * both writeToParcel and createFromParcel, or the value stops round-tripping.
	 */
	private String centerLableLeft;
	private String centerLableRight;
	private String treasureboxIntr;
	private String hornLabel;
	private String buttonContent;

	public String getTreasureboxId() {
		return treasureboxId;
	}

	public void setTreasureboxId(String treasureboxId) {
		this.treasureboxId = treasureboxId;
	}

	public String getTreasureboxUrl() {
		return treasureboxUrl;
	}

	public void setTreasureboxUrl(String treasureboxUrl) {
		this.treasureboxUrl = treasureboxUrl;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTreasureboxTitle() {
		return treasureboxTitle;
	}

	public void setTreasureboxTitle(String treasureboxTitle) {
		this.treasureboxTitle = treasureboxTitle;
	}

	public String getBottomLabel() {
		return bottomLabel;
	}

	public void setBottomLabel(String bottomLabel) {
		this.bottomLabel = bottomLabel;
	}

	public String getCenterLableLeft() {
		return centerLableLeft;
	}

	public void setCenterLableLeft(String centerLableLeft) {
		this.centerLableLeft = centerLableLeft;
	}

	public String getCenterLableRight() {
		return centerLableRight;
	}

	public void setCenterLableRight(String centerLableRight) {
		this.centerLableRight = centerLableRight;
	}

	public String getTreasureboxIntr() {
		return treasureboxIntr;
	}

	public void setTreasureboxIntr(String treasureboxIntr) {
		this.treasureboxIntr = treasureboxIntr;
	}

	public String getHornLabel() {
		return hornLabel;
	}

	public void setHornLabel(String hornLabel) {
		this.hornLabel = hornLabel;
	}
	
	public String getButtonContent() {
		return buttonContent;
	}

	public void setButtonContent(String buttonContent) {
		this.buttonContent = buttonContent;
	}

	public static final Parcelable.Creator<TreasureItemModel> CREATOR = new Parcelable.Creator<TreasureItemModel>() {
		public TreasureItemModel createFromParcel(Parcel in) {
			TreasureItemModel treasureItemModel = new TreasureItemModel();
			// Every value in this Bundle is a string, so no app class has to be loaded when it is
			// unparcelled. readBundle returns null if a null Bundle was written, and the check
			// below then leaves every field null.
			Bundle bundle = in.readBundle();
			if (bundle != null) {
				treasureItemModel.setTreasureboxId(bundle.getString("treasureboxId"));
				treasureItemModel.setTreasureboxUrl(bundle.getString("treasureboxUrl"));
				treasureItemModel.setCategoryName(bundle.getString("categoryName"));
				treasureItemModel.setPicUrl(bundle.getString("picUrl"));
				treasureItemModel.setTreasureboxTitle(bundle.getString("treasureboxTitle"));
				treasureItemModel.setBottomLabel(bundle.getString("bottomLabel"));
				treasureItemModel.setCenterLableLeft(bundle.getString("centerLableLeft"));
				treasureItemModel.setCenterLableRight(bundle.getString("centerLableRight"));
				treasureItemModel.setTreasureboxIntr(bundle.getString("treasureboxIntr"));
				treasureItemModel.setHornLabel(bundle.getString("hornLabel"));
				treasureItemModel.setButtonContent(bundle.getString("buttonContent"));
			}
			return treasureItemModel;
		}

		public TreasureItemModel[] newArray(int size) {
			return new TreasureItemModel[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new Bundle is built on each call, so nothing from an earlier write carries over; each
		// put stores an unset field as null.
		Bundle bundle = new Bundle();
		bundle.putString("treasureboxId", treasureboxId);
		bundle.putString("treasureboxUrl", treasureboxUrl);
		bundle.putString("categoryName", categoryName);
		bundle.putString("picUrl", picUrl);
		bundle.putString("treasureboxTitle", treasureboxTitle);
		bundle.putString("bottomLabel", bottomLabel);
		bundle.putString("centerLableLeft", centerLableLeft);
		bundle.putString("centerLableRight", centerLableRight);
		bundle.putString("treasureboxIntr", treasureboxIntr);
		bundle.putString("hornLabel", hornLabel);
		bundle.putString("buttonContent", buttonContent);
		// Writing one Bundle is the only thing done to dest, which matches createFromParcel
		// reading exactly one Bundle with readBundle.
		dest.writeBundle(bundle);
	}

}

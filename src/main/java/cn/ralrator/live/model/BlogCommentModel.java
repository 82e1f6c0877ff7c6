/*
 * Holds one blog comment with its like state, picture size and a list of replies of the same type,
 * so a comment can carry a reply tree. It crosses Parcel boundaries by writing fifteen values in a
 * fixed order, including the nested list, and createFromParcel reads them back in the same order.
 * The like count, the like flag, the picture size and listTitle can be changed after creation; the
 * other fields have getters only.
 */
package cn.ralrator.live.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 博文评论及其回复
 */
public class BlogCommentModel implements Parcelable {

	private String commentId;
	private String pinglunId;
	private String nickName;
	private String headImg;
	private String content;
	private String time;
	private String imgUrl;
	private String replyImage;
	private String supportNum;
	private String replyNum;
	/**
	 * Parceled as one byte, 1 for true and 0 for false; on reading, any nonzero byte becomes true.
	 */
	private boolean isSupport;
	private ArrayList<BlogCommentModel> replyComments;
	private float picWidth;
	private float picHeight;
	private String listTitle;

	public static final Creator<BlogCommentModel> CREATOR = new Creator<BlogCommentModel>() {

		@Override
		public BlogCommentModel createFromParcel(Parcel in) {
			BlogCommentModel r = new BlogCommentModel();
			r.commentId = in.readString();
			r.pinglunId = in.readString();
			r.nickName = in.readString();
			r.headImg = in.readString();
			r.content = in.readString();
			r.time = in.readString();
			r.imgUrl = in.readString();
			r.replyImage = in.readString();
			r.supportNum = in.readString();
			r.replyNum = in.readString();
			r.isSupport = in.readByte() != 0;
			// The list is created before readList because readList appends into the list it is
			// given. A list written as null therefore comes back empty rather than null.
			r.replyComments = new ArrayList<BlogCommentModel>();
			// Each reply is a Parcelable written along with its class name, so a class loader is
			// needed to rebuild it. Nested replies go through this same CREATOR, one level at a
			// time.
			in.readList(r.replyComments, getClass().getClassLoader());
			r.picWidth = in.readFloat();
			r.picHeight = in.readFloat();
			r.listTitle = in.readString();
			return r;
		}

		@Override
		public BlogCommentModel[] newArray(int size) {
			return new BlogCommentModel[size];
		}
	};

	public String getCommentId() {
		return commentId;
	}

	public String getPinglunId() {
		return pinglunId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getReplyImage() {
		return replyImage;
	}

	public String getSupportNum() {
		return supportNum;
	}

	public void setSupportNum(String supportNum) {
		this.supportNum = supportNum;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public ArrayList<BlogCommentModel> getReplyComments() {
		return replyComments;
	}

	public float getPicWidth() {
		return picWidth;
	}

	public void setPicWidth(float picWidth) {
		this.picWidth = picWidth;
	}

	public float getPicHeight() {
		return picHeight;
	}

	public void setPicHeight(float picHeight) {
		this.picHeight = picHeight;
	}

	public String getListTitle() {
		return listTitle;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public boolean getIsSupport() {
		return isSupport;
	}

	/**
	 * Marks locally that the user has liked (or unliked) this comment.
	 */
	public void changeIsSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(commentId);
		dest.writeString(pinglunId);
		dest.writeString(nickName);
		dest.writeString(headImg);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(imgUrl);
		dest.writeString(replyImage);
		dest.writeString(supportNum);
		dest.writeString(replyNum);
		dest.writeByte((byte) (isSupport ? 1 : 0));
		dest.writeList(replyComments);
		dest.writeFloat(picWidth);
		dest.writeFloat(picHeight);
		dest.writeString(listTitle);
	}
}

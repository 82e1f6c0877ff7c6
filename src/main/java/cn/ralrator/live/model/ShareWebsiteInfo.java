/*
 * Carries what a share action needs: a redirect title and URL, a shareAble flag kept as text, an
 * image URL, body text and a nested RedirectInfo. It crosses Android components as a Parcelable by
 * packing every field into one Bundle, and CREATOR unpacks the same keys through the setters.
 * isShareAble turns the text flag into a yes or no answer.
 */
package cn.ralrator.live.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShareWebsiteInfo implements Parcelable {

    private String redirectTitle;
    private String redirectUrl;
    private String shareAble;
    private String shareImgUrl;
    private String shareContent;
    private RedirectInfo redirectInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("redirectTitle", redirectTitle);
        bundle.putString("redirectUrl", redirectUrl);
        bundle.putString("shareAble", shareAble);
        bundle.putString("shareImgUrl", shareImgUrl);
        bundle.putString("shareContent", shareContent);
        // putParcelable stores redirectInfo as a nested Parcelable, so RedirectInfo must implement
        // Parcelable for this to compile.
        bundle.putParcelable("redirectInfo", redirectInfo);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator<ShareWebsiteInfo> CREATOR = new Parcelable.Creator<ShareWebsiteInfo>() {

        @Override
        public ShareWebsiteInfo createFromParcel(Parcel in) {
            ShareWebsiteInfo shareWebsiteInfo = new ShareWebsiteInfo();

            // The class loader lets the Bundle rebuild the nested RedirectInfo when its contents
            // are unpacked.
            Bundle bundle = in.readBundle(getClass().getClassLoader());
            // With no Bundle in the parcel, the result keeps every field null.
            if (bundle != null) {
                shareWebsiteInfo.setRedirectTitle(bundle.getString("redirectTitle"));
                shareWebsiteInfo.setRedirectUrl(bundle.getString("redirectUrl"));
                shareWebsiteInfo.setShareAble(bundle.getString("shareAble"));
                shareWebsiteInfo.setShareContent(bundle.getString("shareContent"));
                shareWebsiteInfo.setShareImgUrl(bundle.getString("shareImgUrl"));
                // The cast is needed because getParcelable is called here without a type and
                // returns a plain Parcelable.
                shareWebsiteInfo.setRedirectInfo((RedirectInfo) bundle.getParcelable("redirectInfo"));
            }
            return shareWebsiteInfo;
        }

        @Override
        public ShareWebsiteInfo[] newArray(int size) {
            return new ShareWebsiteInfo[size];
        }
    };

    /**
     * Returns the same CREATOR instance, for callers that want it through a method.
     */
    public static Parcelable.Creator<ShareWebsiteInfo> getCreator() {
        return CREATOR;
    }

    public String getRedirectTitle() {
        return redirectTitle;
    }

    public void setRedirectTitle(String redirectTitle) {
        this.redirectTitle = redirectTitle;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getShareAble() {
        return shareAble;
    }

    public void setShareAble(String shareAble) {
        this.shareAble = shareAble;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Surrounding whitespace is ignored, so " 1 " yields true, while "0", "yes" or "2" yield
     * false.
     */
    public Boolean isShareAble() {
        String shareAbleValue = shareAble.trim();
        if (TextUtils.equals("1", shareAbleValue)) {
            return true;
        }
        return false;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}

/*
 * Collects the home-page payload: a response status, nine typed lists, one String and a
 * MiniActivityModel. Unlike the Bundle-based responses, writeToParcel writes these values by
 * position. createFromParcel must therefore read them back in exactly the same sequence.
 * Reordering or adding a value on one side only shifts every later read and yields wrong types or
 * corrupt data. The write order differs from the field order, with operations placed third.
 */
package cn.ralrator.live.protocol.to;

import android.os.Parcel;
import android.os.Parcelable;

import cn.ralrator.live.indexPage.column.IndexColumnItemModel;
import cn.ralrator.live.model.AdModel;
import cn.ralrator.live.model.BaseModel;
import cn.ralrator.live.model.CowboySelectionModel;
import cn.ralrator.live.model.ExcellentViewModel;
import cn.ralrator.live.model.LiveRoomHotModel;
import cn.ralrator.live.model.MiniActivityModel;
import cn.ralrator.live.model.OperationItemModel;
import cn.welravio.library.kline.bean.ResponseStatus;
import cn.ralrator.live.model.VideoModel;

import java.util.ArrayList;

/**
 * 首页
 */

public class HomePageResponse implements Parcelable {

    private ResponseStatus responseStatus;

    /**
     * news and promotions both use the base model type, so writeList relies on each element's
     * runtime type to parcel it.
     */
    private ArrayList<BaseModel> news;
    private ArrayList<IndexColumnItemModel> navigationList;
    private ArrayList<ExcellentViewModel> excellentViews;
    private ArrayList<LiveRoomHotModel> hotLiveRooms;
    private ArrayList<VideoModel> videos;
    private ArrayList<CowboySelectionModel> cowboySelections;
    private ArrayList<OperationItemModel> operations;
    private ArrayList<AdModel> bannerList;
    private ArrayList<BaseModel> promotions;
    /**
     * The only plain String field; in the parcel it sits between the last list and miniActivity.
     */
    private String riskManageControl;
    private MiniActivityModel miniActivity;

    /**
     * Leaves every field null; createFromParcel starts from this and fills each value through its
     * setter.
     */
    public HomePageResponse() {
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(ResponseStatus responseStatus) {
        this.responseStatus = responseStatus;
    }

    public ArrayList<BaseModel> getNews() {
        return news;
    }

    public void setNews(ArrayList<BaseModel> news) {
        this.news = news;
    }

    public ArrayList<IndexColumnItemModel> getNavigationList() {
        return navigationList;
    }

    public void setNavigationList(ArrayList<IndexColumnItemModel> navigationList) {
        this.navigationList = navigationList;
    }

    public ArrayList<ExcellentViewModel> getExcellentViews() {
        return excellentViews;
    }

    public void setExcellentViews(ArrayList<ExcellentViewModel> excellentViews) {
        this.excellentViews = excellentViews;
    }

    public ArrayList<LiveRoomHotModel> getHotLiveRooms() {
        return hotLiveRooms;
    }

    public void setHotLiveRooms(ArrayList<LiveRoomHotModel> hotLiveRooms) {
        this.hotLiveRooms = hotLiveRooms;
    }

    public ArrayList<VideoModel> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoModel> videos) {
        this.videos = videos;
    }

    public ArrayList<CowboySelectionModel> getCowboySelections() {
        return cowboySelections;
    }

    public void setCowboySelections(ArrayList<CowboySelectionModel> cowboySelections) {
        this.cowboySelections = cowboySelections;
    }

    public ArrayList<OperationItemModel> getOperations() {
        return operations;
    }

    public void setOperations(ArrayList<OperationItemModel> operations) {
        this.operations = operations;
    }

    public ArrayList<AdModel> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<AdModel> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<BaseModel> getPromotions() {
        return promotions;
    }

    public void setPromotions(ArrayList<BaseModel> promotions) {
        this.promotions = promotions;
    }

    public String getRiskManageControl() {
        return riskManageControl;
    }

    public void setRiskManageControl(String riskManageControl) {
        this.riskManageControl = riskManageControl;
    }

    public MiniActivityModel getMiniActivity() {
        return miniActivity;
    }

    public void setMiniActivity(MiniActivityModel miniActivity) {
        this.miniActivity = miniActivity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is status, news, navigationList, operations, excellentViews, hotLiveRooms,
        // videos, cowboySelections, bannerList, promotions, riskManageControl, miniActivity;
        // createFromParcel reads the same twelve values in this order.
        parcel.writeParcelable(responseStatus, i);
        // writeList records each element together with its type, so the reader can rebuild it
        // without a declared element class. Every element must therefore be a value a Parcel can
        // write.
        parcel.writeList(news);
        parcel.writeList(navigationList);
        parcel.writeList(operations);
        parcel.writeList(excellentViews);
        parcel.writeList(hotLiveRooms);
        parcel.writeList(videos);
        parcel.writeList(cowboySelections);
        parcel.writeList(bannerList);
        parcel.writeList(promotions);
        parcel.writeString(riskManageControl);
        // A null miniActivity is written as a null marker and reads back as null.
        parcel.writeParcelable(miniActivity, i);
    }

    public static final Creator<HomePageResponse> CREATOR = new Creator<HomePageResponse>() {

        @Override
        public HomePageResponse createFromParcel(Parcel parcel) {
            HomePageResponse homePageResponse = new HomePageResponse();

            // getClass() here refers to the anonymous Creator, so that class's loader is used to
            // resolve the nested model classes.
            homePageResponse.setResponseStatus((ResponseStatus) parcel.readParcelable(getClass().getClassLoader()));

            // Each list is read into a fresh ArrayList, so after unparcelling none of the list
            // fields is null, even if the sender's was.
            ArrayList<BaseModel> news = new ArrayList<BaseModel>();
            parcel.readList(news, getClass().getClassLoader());
            homePageResponse.setNews(news);

            ArrayList<IndexColumnItemModel> navigationList = new ArrayList<IndexColumnItemModel>();
            parcel.readList(navigationList, getClass().getClassLoader());
            homePageResponse.setNavigationList(navigationList);

            // Must stay third to match writeToParcel, even though operations is declared later
            // among the fields.
            ArrayList<OperationItemModel> operations = new ArrayList<OperationItemModel>();
            parcel.readList(operations, getClass().getClassLoader());
            homePageResponse.setOperations(operations);

            ArrayList<ExcellentViewModel> excellentViews = new ArrayList<ExcellentViewModel>();
            parcel.readList(excellentViews, getClass().getClassLoader());
            homePageResponse.setExcellentViews(excellentViews);

            ArrayList<LiveRoomHotModel> hotLiveRooms = new ArrayList<LiveRoomHotModel>();
            parcel.readList(hotLiveRooms, getClass().getClassLoader());
            homePageResponse.setHotLiveRooms(hotLiveRooms);

            ArrayList<VideoModel> videos = new ArrayList<>();
            parcel.readList(videos, getClass().getClassLoader());
            homePageResponse.setVideos(videos);

            ArrayList<CowboySelectionModel> cowboySelections = new ArrayList<>();
            parcel.readList(cowboySelections, getClass().getClassLoader());
            homePageResponse.setCowboySelections(cowboySelections);

            ArrayList<AdModel> bannerList = new ArrayList<>();
            parcel.readList(bannerList, getClass().getClassLoader());
            homePageResponse.setBannerList(bannerList);

            ArrayList<BaseModel> promotions = new ArrayList<BaseModel>();
            parcel.readList(promotions, getClass().getClassLoader());
            homePageResponse.setPromotions(promotions);

            // The String is read after all nine lists, matching its position in writeToParcel.
            homePageResponse.setRiskManageControl(parcel.readString());

            homePageResponse.setMiniActivity((MiniActivityModel) parcel.readParcelable(getClass().getClassLoader()));

            return homePageResponse;

        }

        @Override
        public HomePageResponse[] newArray(int i) {
            return new HomePageResponse[i];
        }
    };
}

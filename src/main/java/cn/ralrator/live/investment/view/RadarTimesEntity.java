/*
 * Mutable data record for one point of a price series: price, change, volume and turnover figures,
 * an optional label with its colour and name, a selection flag and a Rect for recorded
 * coordinates. Beyond getters and setters it offers a field-by-field copy constructor. It also
 * offers a getShowLabel that turns the stored "0"/"1" string into a boolean.
 */
package cn.ralrator.live.investment.view;

import android.graphics.Rect;

public class RadarTimesEntity {

    private String date;//时间
    private float nowPrice;//价格
    private float fluctuate;//波动值
    private float fluctuateRate;//波动率
    private float volume;//单笔成交量j
    private double turnVolume;//单笔成交金额
    private double allVolume;//成交量k
    private double allTurnVolume;//成交金额
    private double avgPrice;//均价
    private String showLabel;//是否显示labe 0表示不显示,1表示显示
    private String labelColor;//标签的颜色
    private String labelName;//标签的名字
    private boolean isSelected;//已选中
    /**
     * Held by reference; neither the constructors nor setRect copy it, so a change made through
     * one holder is seen by every entity sharing it.
     */
    private Rect rect;//定义一个用于记录数组坐标的矩形

    /**
     * Takes every field in declaration order; showLabel is the raw string, later read as a boolean
     * through getShowLabel.
     */
    public RadarTimesEntity(String date, float nowPrice, float fluctuate, float fluctuateRate, float volume, double turnVolume, double allVolume, double allTurnVolume, double avgPrice, String showLabel, String labelColor, String labelName, boolean isSelected,Rect rect) {
        this.date = date;
        this.nowPrice = nowPrice;
        this.fluctuate = fluctuate;
        this.fluctuateRate = fluctuateRate;
        this.volume = volume;
        this.turnVolume = turnVolume;
        this.allVolume = allVolume;
        this.allTurnVolume = allTurnVolume;
        this.avgPrice = avgPrice;
        this.showLabel = showLabel;
        this.labelColor = labelColor;
        this.labelName = labelName;
        this.isSelected = isSelected;
        this.rect = rect;
    }

    /**
     * Copies each field one by one; the strings and the Rect are shared with the source rather
     * than duplicated, so moving the copy's Rect also moves the source's.
     */
    public RadarTimesEntity(RadarTimesEntity entity) {
        this.date = entity.date;
        this.nowPrice = entity.nowPrice;
        this.fluctuate = entity.fluctuate;
        this.fluctuateRate = entity.fluctuateRate;
        this.volume = entity.volume;
        this.turnVolume = entity.turnVolume;
        this.allVolume = entity.allVolume;
        this.allTurnVolume = entity.allTurnVolume;
        this.avgPrice = entity.avgPrice;
        this.showLabel = entity.showLabel;
        this.labelColor = entity.labelColor;
        this.labelName = entity.labelName;
        this.isSelected = entity.isSelected;
        this.rect = entity.rect;
    }

    /**
     * Leaves every object field null and every number zero until setters fill them; getShowLabel
     * then returns false.
     */
    public RadarTimesEntity() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public float getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(float nowPrice) {
        this.nowPrice = nowPrice;
    }

    public float getFluctuate() {
        return fluctuate;
    }

    public void setFluctuate(float fluctuate) {
        this.fluctuate = fluctuate;
    }

    public float getFluctuateRate() {
        return fluctuateRate;
    }

    public void setFluctuateRate(float fluctuateRate) {
        this.fluctuateRate = fluctuateRate;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public double getTurnVolume() {
        return turnVolume;
    }

    public void setTurnVolume(double turnVolume) {
        this.turnVolume = turnVolume;
    }

    public double getAllVolume() {
        return allVolume;
    }

    public void setAllVolume(double allVolume) {
        this.allVolume = allVolume;
    }

    public double getAllTurnVolume() {
        return allTurnVolume;
    }

    /**
     * An int overload of the double setter below; the value widens to double, so 5 is stored as
     * 5.0, and a call with a double argument picks the other overload.
     */
    public void setAllTurnVolume(int allTurnVolume) {
        this.allTurnVolume = allTurnVolume;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAllTurnVolume(double allTurnVolume) {
        this.allTurnVolume = allTurnVolume;
    }

    /**
     * True only for the exact string "1"; "0", any other text and a null field give false, since
     * equals is called on the literal.
     */
    public boolean getShowLabel() {
        return "1".equals(showLabel);
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public String getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(String labelColor) {
        this.labelColor = labelColor;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Rect getRect() {
        return rect;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}

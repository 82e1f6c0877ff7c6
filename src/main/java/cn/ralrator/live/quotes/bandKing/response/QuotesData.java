/*
 * Serializable holder for the ranking payload: header cells, stock rows as a list of row lists,
 * and the last update time, whose getter trims off a leading prefix.
 */
package cn.ralrator.live.quotes.bandKing.response;

import android.text.TextUtils;

import cn.ralrator.live.model.HeadInfo;
import cn.ralrator.live.model.QuotesRankModel;

import java.io.Serializable;
import java.util.ArrayList;

public class QuotesData implements Serializable {
    private ArrayList<HeadInfo> headInfo;
    private ArrayList<ArrayList<QuotesRankModel>> stockList;
    private String lastTime;

    public ArrayList<HeadInfo> getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(ArrayList<HeadInfo> headInfo) {
        this.headInfo = headInfo;
    }

    public ArrayList<ArrayList<QuotesRankModel>> getStockList() {
        return stockList;
    }

    public void setStockList(ArrayList<ArrayList<QuotesRankModel>> stockList) {
        this.stockList = stockList;
    }

    public String getLastTime() {
        // Null or empty gives "", otherwise the first five characters are dropped, so "abcdefgh"
        // becomes "fgh"; a non-empty value shorter than five characters makes substring throw.
        if(TextUtils.isEmpty(lastTime)){
            return "";
        }
        return lastTime.substring(5);
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}

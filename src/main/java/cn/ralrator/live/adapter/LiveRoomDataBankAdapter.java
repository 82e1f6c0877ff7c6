/*
 * Binds data-bank entries to rows that show the entry's name, its last update time, an icon chosen
 * by category and a buy tag. Rows are recycled: each row keeps its holder in the view's tag, and
 * every bind sets all of these fields again, so nothing from a previous entry stays visible.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.holder.LiveRoomDataBankViewHolder;
import cn.ralrator.live.model.LiveRoomDatabankModel;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomDataBankAdapter extends BaseAdapter {
    /**
     * setDataList replaces this list as a whole, and a null list counts as zero rows.
     */
    private List<LiveRoomDatabankModel> dataList = new ArrayList<LiveRoomDatabankModel>();
    private Context context;

    /**
     * Category codes compared with getCategory. Only these six codes pick their own icon.
     */
    private static final String INDICATOR_DATABANK ="0"; //指标库
    private static final String TACTICS_DATABANK ="1";   //策略库
    private static final String STRATEGY_DATABANK ="2";  //投资功略库
    private static final String OPTIONAL_DATABANK ="3"; //自选库
    private static final String LONGTERM_DATABANK ="4"; //中长线精选
    private static final String STOCK_DATABANK ="5"; //股票池

    public LiveRoomDataBankAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveRoomDataBankViewHolder dataBankViewHolder;

        // A new row gets a holder stored as its tag, and a recycled row gets its holder back from
        // that tag.
        if (convertView == null) {
            dataBankViewHolder = new LiveRoomDataBankViewHolder(context);
            convertView = dataBankViewHolder.getContentView();
            convertView.setTag(dataBankViewHolder);
        } else {
            dataBankViewHolder = (LiveRoomDataBankViewHolder) convertView.getTag();
        }
        LiveRoomDatabankModel liveRoomDatabankModel = (LiveRoomDatabankModel) getItem(position);
        dataBankViewHolder.getTitle().setTextSize(CowboySetting.LIVE_ROOM_FONT);
        dataBankViewHolder.getTitle().setText(liveRoomDatabankModel.getName());
        dataBankViewHolder.getUpdateTime().setTextSize(CowboySetting.LIVE_ROOM_FONT-2);
        // The label is the last_update string followed directly by the end time, with no separator
        // added. A null end time shows as the word null.
        dataBankViewHolder.getUpdateTime().setText(context.getString(R.string.last_update) + liveRoomDatabankModel.getEndTime());

        // Each branch puts the constant first, so a null or unlisted category such as 7 falls
        // through to the ic_point7 icon without throwing.
        if(INDICATOR_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //指标库
            dataBankViewHolder.getIcon().setImageResource(R.drawable.ic_point6);
        }else if(TACTICS_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //策略库
            dataBankViewHolder.getIcon().setImageResource(R.drawable.ic_point4);
        }else if(STRATEGY_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //投资攻略库
            dataBankViewHolder.getIcon().setImageResource(R.drawable.ic_point5);
        }else if(OPTIONAL_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //自选宝库
            dataBankViewHolder.getIcon().setImageResource(R.drawable.ic_point3);
        }else if(LONGTERM_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //中长线精选库
            dataBankViewHolder.getIcon().setImageResource(R.drawable.longterm_databank);
        }else if(STOCK_DATABANK.equals(liveRoomDatabankModel.getCategory())){
            //股票池
            dataBankViewHolder.getIcon().setImageResource(R.drawable.chest_list_stock_pool);
        }else{
            dataBankViewHolder.getIcon().setImageResource(R.drawable.ic_point7);
        }

        // The constant is compared first, so a null value hides the tag; only the exact value "1" shows the
        // buy tag.
        if("1".equals(liveRoomDatabankModel.getIsBuy())){
            //需要购买时
            dataBankViewHolder.getBuyLabel().setVisibility(View.VISIBLE);
        }else{
            //直接免费打开时
            dataBankViewHolder.getBuyLabel().setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<LiveRoomDatabankModel> getDataList() {
        return dataList;
    }

    public void setDataList(List<LiveRoomDatabankModel> dataList) {
        // Stores the caller's list itself. notifyDataSetChanged is needed for the rows to show the
        // new entries.
        this.dataList = dataList;
    }
}

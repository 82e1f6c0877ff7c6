/*
 * Fills a ListView with data-bank entries, one row per MyDataBankModel, through a MyDatabankHolder
 * created once per row view and kept in that view's tag. Each bind sets title, author, update
 * time, a new-content marker and a type icon.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.ralrator.live.R;
import cn.ralrator.live.holder.MyDatabankHolder;
import cn.ralrator.live.model.MyDataBankModel;
import cn.ralrator.live.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyDatabankAdapter extends BaseAdapter {

    private static final String IS_HISTORY_YES = "1";

    private Context context;
    private List<MyDataBankModel> dataBankModelNew = new ArrayList<>();

    /**
     * When this equals "1" the update time is left blank on every row; any other value, including
     * null, shows the formatted time.
     */
    private String isHistory ;

    public MyDatabankAdapter(Context context) {
        this.context = context;
    }

    public String getIsHistory() {
        return isHistory;
    }

    public void setIsHistory(String isHistory) {
        this.isHistory = isHistory;
    }

    @Override
    public int getCount() {
        if ( dataBankModelNew == null){
            return 0;
        }
        return dataBankModelNew.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBankModelNew.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyDatabankHolder holder;
        // A recycled convertView already carries its holder in its tag, so its child views are not
        // looked up again.
        if (convertView == null) {
            holder = new MyDatabankHolder(context);
            convertView = holder.getContentView();
            convertView.setTag(holder);

        } else {
            holder = (MyDatabankHolder) convertView.getTag();
        }
        MyDataBankModel dataBankModel = (MyDataBankModel) getItem(position);

        holder.getTitle().setText(dataBankModel.getTitle());
        holder.getAuthor().setText(dataBankModel.getAuthor());

        if(IS_HISTORY_YES.equals(isHistory)) {
            holder.getUpdateTime().setText("");
        } else {
            holder.getUpdateTime().setText(DateUtil.getMdhmDate(dataBankModel.getUpdateTime()));
        }

        // An isUpdate of "0" hides the marker and every other value shows it; both branches set
        // visibility because a recycled row keeps the previous row's state.
        if (dataBankModel.getIsUpdate().equals("0")) {
            holder.getDatabanNew().setVisibility(View.GONE);
        }else {
            holder.getDatabanNew().setVisibility(View.VISIBLE);
        }

        // Example: type "3" selects treasure_type_3, while "7", an empty string or null keep the
        // default icon.
        int resourceId = R.drawable.treasure_type_default ;

        if(!TextUtils.isEmpty(dataBankModel.getDataBankType())) {
            switch (dataBankModel.getDataBankType()) {
                case "0":
                    resourceId = R.drawable.treasure_type_0 ;
                    break ;
                case "1":
                    resourceId = R.drawable.treasure_type_1 ;
                    break ;
                case "2":
                    resourceId = R.drawable.treasure_type_2 ;
                    break ;
                case "3":
                    resourceId = R.drawable.treasure_type_3 ;
                    break ;
                case "4":
                    resourceId = R.drawable.treasure_type_4 ;
                    break ;
                case "5":
                    resourceId = R.drawable.treasure_type_5 ;
                    break ;
                case "6":
                    resourceId = R.drawable.treasure_type_6 ;
                    break ;
                default:
                    break ;
            }
        }
        holder.getIcon().setImageResource(resourceId);

        return convertView;
    }


    public List<MyDataBankModel> getDataBankModelNew() {
        return dataBankModelNew;
    }

    /**
     * Replaces the list by reference without a redraw; callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setDataBankModelNew(List<MyDataBankModel> dataBankModelNew) {
        this.dataBankModelNew = dataBankModelNew;
    }

}

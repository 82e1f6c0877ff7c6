/*
 * Feeds a RecyclerView with the prize winners list, showing each winner's nickname, prize title
 * and formatted creation time. setUserNameList swaps in a new backing list. updateContent rotates
 * that list by one entry so the visible rows cycle. getItemCount exposes a fixed window of the
 * first five entries, or nothing while fewer than five are held.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.PrizeItemModel;
import cn.ralrator.live.util.DateUtil;
import cn.ralrator.live.util.Utils;

import java.util.ArrayList;

/**
 * 抽奖-中奖用户列表
 */

public class TurntableUserListAdapter extends RecyclerView.Adapter<TurntableUserListAdapter.TurntableViewHolder> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Size of the visible window: getItemCount shows exactly this many rows or none at all.
     */
    private final int COUNT_USER_LIST = 5;

    /**
     * Starts empty so getItemCount and updateContent work before any data arrives; setUserNameList
     * replaces this reference with the caller's list.
     */
    private ArrayList<PrizeItemModel> userNameList = new ArrayList<>();

    public TurntableUserListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
    }

    public ArrayList<PrizeItemModel> getUserNameList() {
        return userNameList;
    }

    public void setUserNameList(ArrayList<PrizeItemModel> userNameList) {
        // A null or empty list is ignored, so the rows already shown stay in place.
        if (!Utils.isListEmpty(userNameList)) {
            this.userNameList = userNameList;
            notifyDataSetChanged();
        }
    }

    /**
     * 更新list数据
     */
    public void updateContent() {
        if (!userNameList.isEmpty()) {
            // Moves the head to the tail: entries A,B,C,D,E,F become B,C,D,E,F,A.
            // notifyItemRemoved(0) lets the first row animate out while the rest shift up, and
            // because the count stays five the new bottom row is bound to the next entry.
            PrizeItemModel model = userNameList.get(0);
            userNameList.add(model);
            userNameList.remove(0);
            notifyItemRemoved(0);
        }
    }

    @Override
    public TurntableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.turntable_user_list_item, parent, false);
        return new TurntableViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TurntableViewHolder holder, int position) {
        PrizeItemModel model = userNameList.get(position);
        // A null entry leaves the holder's views untouched.
        if (model != null) {
            holder.tvUserName.setText(model.getNickname());
            holder.tvPrize.setText(model.getPrizeTitle());
            String time = model.getCreateTime();
            // The time view is only written when a creation time is present; DateUtil turns the
            // raw value into display text.
            if (!TextUtils.isEmpty(time)) {
                holder.tvTime.setText(DateUtil.getStandardDate(time));
            }
        }
    }

    @Override
    public int getItemCount() {
        // With four entries this returns 0 and nothing is shown; with twelve it still returns 5,
        // so only indices 0 to 4 are ever bound.
        return userNameList.size() < COUNT_USER_LIST ? 0 : COUNT_USER_LIST;
    }

    class TurntableViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private TextView tvPrize;
        private TextView tvTime;

        TurntableViewHolder(View itemView) {
            super(itemView);

            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_turntable);
            tvPrize = (TextView) itemView.findViewById(R.id.tv_prize_turntable);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time_turntable);
        }
    }
}

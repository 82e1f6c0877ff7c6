/*
 * Binds a list of CouponModel objects to coupon rows that each carry a radio button, and forwards
 * taps on either the row or its button to one OnCouponItemClickListener. Each bind stores the
 * model and its position as view tags. The shared onClick reads those tags back, so the callback
 * receives the tapped coupon and its index. Checked state lives in the models themselves;
 * changeChecked makes one coupon the only checked one and rebinds every row from that state.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;
import cn.ralrator.live.model.CouponModel;

import java.util.ArrayList;

public class PayCouponsAdapter extends RecyclerView.Adapter<PayCouponsAdapter.PayCouponViewHolder> implements View.OnClickListener {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnCouponItemClickListener onCouponItemClickListener;
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setModels supplies data.
     */
    private ArrayList<CouponModel> models = new ArrayList<>();

    public PayCouponsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onClick(View v) {
        if (onCouponItemClickListener != null) {
            // The resource IDs serve only as tag keys; setDataToTarget sets both tags on the row
            // and on its radio button during binding, before any tap can arrive.
            onCouponItemClickListener.OnCouponItemClick(v, (CouponModel) v.getTag(R.id.tv_coin_pay_coupon), (Integer) v.getTag(R.id.guide_line_vertical));
        }
    }

    @Override
    public PayCouponsAdapter.PayCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        // The adapter itself handles clicks on both the row and the radio button, so both reach
        // the same callback.
        view.setOnClickListener(this);
        RadioButton rbSelect = view.findViewById(R.id.rb_check_pay_coupon);
        rbSelect.setOnClickListener(this);
        return new PayCouponViewHolder(view);

    }

    @Override
    public void onBindViewHolder(PayCouponsAdapter.PayCouponViewHolder holder, int position) {
        setDataToTarget(holder, position);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class PayCouponViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCoin;
        private TextView tvTitle;
        private TextView tvDescribe;
        private TextView tvTime;
        private RadioButton rbSelect;

        PayCouponViewHolder(View itemView) {
            super(itemView);
            tvCoin = itemView.findViewById(R.id.tv_coin_pay_coupon);
            tvTitle = itemView.findViewById(R.id.tv_title_pay_coupon);
            tvDescribe = itemView.findViewById(R.id.tv_content_pay_coupon);
            tvTime = itemView.findViewById(R.id.tv_time_pay_coupon);
            rbSelect = itemView.findViewById(R.id.rb_check_pay_coupon);
        }
    }

    public interface OnCouponItemClickListener {
        void OnCouponItemClick(View itemView, CouponModel coin, int position);
    }

    public void setOnCouponItemClickListener(OnCouponItemClickListener onCouponItemClickListener) {
        this.onCouponItemClickListener = onCouponItemClickListener;
    }

    /**
     * Returns the live list, so changes the caller makes show up at the next notify.
     */
    public ArrayList<CouponModel> getModels() {
        return models;
    }

    /**
     * Null or empty input is ignored, so this cannot clear rows already shown.
     */
    public void setModels(ArrayList<CouponModel> models) {
        if (models != null && !models.isEmpty()) {
            this.models = models;
            notifyDataSetChanged();
        }
    }

    private void setDataToTarget(PayCouponViewHolder holder, int position) {
        CouponModel model = models.get(position);
        holder.itemView.setTag(R.id.tv_coin_pay_coupon, model);
        holder.itemView.setTag(R.id.guide_line_vertical, position);
        holder.rbSelect.setTag(R.id.tv_coin_pay_coupon, model);
        holder.rbSelect.setTag(R.id.guide_line_vertical, position);
        // The check is redrawn from the model on every bind, so a recycled holder never keeps the
        // previous coupon's state.
        holder.rbSelect.setChecked(model.isChecked());
        String couponAmount = model.getCouponAmount();
        holder.tvCoin.setText(couponAmount);
        holder.tvTitle.setText(model.getTitle());
        holder.tvDescribe.setText(model.getRangeDesc());
        String dateStart = model.getDateStart();
        String dateEnd = model.getDateEnd();
        // The time view is set only when both dates are present; otherwise it is cleared so a
        // recycled holder does not keep a previous coupon's dates.
        if (!TextUtils.isEmpty(dateStart) && !TextUtils.isEmpty(dateEnd)) {
            String time = String.format(mContext.getString(R.string.pay_time_start_end), dateStart, dateEnd);
            holder.tvTime.setText(time);
        } else {
            holder.tvTime.setText("");
        }
    }

    /**
     * Index must lie within models. Every coupon is unchecked first, so exactly one stays checked:
     * with three coupons and index 2, coupons 0 and 1 become false and coupon 2 true, then all
     * rows are rebound.
     */
    public void changeChecked(int index) {
        for (CouponModel model : models) {
            model.setChecked(false);
        }
        CouponModel couponModel = models.get(index);
        couponModel.setChecked(true);
        notifyDataSetChanged();
    }

}

/*
 * Lists risk assessment items as rows showing a title and a done or not-done label taken from each
 * RiskModel's status. The ArrayAdapter base receives only the row layout. The rows come from this
 * class's own models list, which getCount and getView read instead of the base adapter's storage.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.ralrator.live.R;
import cn.ralrator.live.model.RiskModel;

import java.util.ArrayList;

/**
 * 风险评估Adapter
 */

public class PersonRiskAdapter extends ArrayAdapter {

    private Context mContext;
    private int layoutId;
    private ArrayList<RiskModel> models = new ArrayList<>();

    /**
     * The layout given here is inflated for every row and must contain tv_title_risk and
     * tv_describe_risk.
     */
    public PersonRiskAdapter(@NonNull Context context, @LayoutRes int textResourceId) {
        super(context, textResourceId);
        this.mContext = context;
        this.layoutId = textResourceId;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View convertedView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        setDataToView(convertedView, position);
        return convertedView;
    }

    private void setDataToView(View v, int position) {
        RiskModel model = models.get(position);
        ((TextView) v.findViewById(R.id.tv_title_risk)).setText(model.getTitle());
        // Only the exact status string "1" counts as done; any other value, including null, shows
        // the not-done text.
        String describe = "1".equals(model.getStatus()) ? mContext.getString(R.string.risk_done) : mContext.getString(R.string.risk_none);
        ((TextView) v.findViewById(R.id.tv_describe_risk)).setText(describe);
    }

    public ArrayList<RiskModel> getModels() {
        return models;
    }

    /**
     * Null or empty input is ignored, leaving the current rows in place.
     */
    public void setModels(ArrayList<RiskModel> models) {
        if (models != null && !models.isEmpty()) {
            this.models = models;
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows a list of treasure resource items as cards, using one of six card layouts picked by
 * turning each item's type string into an int. getItemViewType parses that type.
 * onCreateViewHolder inflates the matching layout and registers the adapter as its click listener.
 * The holder then looks up only the views that layout has, and onBindViewHolder fills them from
 * the first entry of the item's content list. A click hands the model stored in the view's tag to
 * the registered listener. Two layout-parameter objects sized from the display width are built
 * once and shared by every holder of their type.
 */
package cn.ralrator.live.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.CowboySetting;
import cn.ralrator.live.R;
import cn.ralrator.live.model.TreasureItemModel;
import cn.ralrator.live.model.TreasureResourceItemModel;
import cn.ralrator.live.util.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The type constants below must equal the int form of each item's type string, because that int is
 * used both as the RecyclerView view type and as the switch key when binding.
 */
public class TreasureItemAdapter extends RecyclerView.Adapter<TreasureItemAdapter.TreasureItemViewHolder> implements View.OnClickListener {

    private Context context;
    /**
     * getList returns this same list object, so changes made through it show only after one of the
     * adapter's notify calls.
     */
    private ArrayList<TreasureResourceItemModel> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    private final int SURPRISE_TREASURE = 1;
    private final int HOT_TREASURE = 2;
    private final int COMBINATION_TREASURE = 3;
    private final int STRATEGY_TREASURE = 4;
    private final int OPERATION_TREASURE = 5;
    private final int TECHNICAL_TREASURE = 6;
    /**
     * Created on first use by the two builder methods at the end and reused, so every surprise
     * cover, or every technical frame, gets the same params instance.
     */
    private LinearLayout.LayoutParams layoutParamsSurprise;
    private LinearLayout.LayoutParams layoutParamsTechnical;


    public TreasureItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given items are copied into the adapter's own list, so later changes to the caller's
     * list are not seen here.
     */
    public TreasureItemAdapter(Context context, List<TreasureResourceItemModel> addAll) {
        this.context = context;
        list.addAll(addAll);
    }

    public ArrayList<TreasureResourceItemModel> getList() {
        return list;
    }

    /**
     * Appends rather than replaces: with 3 items shown, passing 2 more gives 5. A null argument is
     * ignored, and any other call refreshes the whole list.
     */
    public void setList(ArrayList<TreasureResourceItemModel> resultList) {
        if (resultList == null) {
            return;
        }
        this.list.addAll(resultList);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (TreasureResourceItemModel) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, TreasureResourceItemModel model);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A type string that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException, so every item's type must be numeric.
        return Integer.parseInt(list.get(position).getType());
    }


    @Override
    public TreasureItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Any type outside 1 to 6 falls through to the technical layout. The holder then looks up
        // no views and binding sets nothing, so the card shows as inflated.
        switch (viewType) {
            case SURPRISE_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_surprise_continue, parent, false);
                break;
            case HOT_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_hot_sell, parent, false);
                break;
            case COMBINATION_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_practical_combination, parent, false);
                break;
            case STRATEGY_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_investment_strategy, parent, false);
                break;
            case OPERATION_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_fry_methods, parent, false);
                break;
            case TECHNICAL_TREASURE:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_technical_index, parent, false);
                break;
            default:
                itemView = LayoutInflater.from(context).inflate(R.layout.treasure_technical_index, parent, false);
                break;
        }
        // The adapter is the click listener for every card; onClick reads the model from the tag
        // set in onBindViewHolder.
        if (itemView != null) {
            itemView.setOnClickListener(this);
        }
        // The view type goes to the holder so it looks up only the ids present in that layout.
        return new TreasureItemViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(TreasureItemViewHolder holder, int position) {
        TreasureResourceItemModel item = list.get(position);
        // A null entry returns before any view or tag is touched, leaving the row with whatever it
        // showed before.
        if (item == null) {
            return;
        }
        int type = Integer.parseInt(item.getType());
        // Only the first content entry is shown, so each item's content list must hold at least
        // one entry or get(0) throws.
        TreasureItemModel contentJson = item.getContentJson().get(0);
        holder.itemView.setTag(item);
        switch (type) {
            // Surprise cards show only the cover image; their holder finds no text views.
            case SURPRISE_TREASURE:
                // With an empty picture URL the load is cleared and the card's default cover shown.
                if (!TextUtils.isEmpty(contentJson.getPicUrl())) {
                    Glide.with(context)
                            .load(contentJson.getPicUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.treasure_surprise)
                                    .error(R.drawable.treasure_surprise))
                            .into(holder.iv_cover);
                } else {
                    Glide.with(context).clear(holder.iv_cover);
                    holder.iv_cover.setImageResource(R.drawable.treasure_surprise);
                }

                break;
            case HOT_TREASURE:
                if (!TextUtils.isEmpty(contentJson.getPicUrl())) {
                    Glide.with(context)
                            .load(contentJson.getPicUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.treasure_hot_sell)
                                    .error(R.drawable.treasure_hot_sell))
                            .into(holder.iv_cover);
                } else {
                    Glide.with(context).clear(holder.iv_cover);
                    holder.iv_cover.setImageResource(R.drawable.treasure_hot_sell);
                }
                holder.tv_title.setText(contentJson.getTreasureboxTitle());
                SpannableStringBuilder hotSellTotal = Utils.setIncludeTextColor(contentJson.getBottomLabel(), R.color.treasure_red);
                holder.tv_describe.setText(hotSellTotal);
                break;
            case COMBINATION_TREASURE:
                holder.tv_title.setText(contentJson.getTreasureboxTitle());
                // INVISIBLE keeps the label container's space, so the title and body stay put
                // whether or not a horn label exists.
                if (!TextUtils.isEmpty(contentJson.getHornLabel())) {
                    holder.layoutLabel.setVisibility(View.VISIBLE);
                    holder.tv_label.setText(contentJson.getHornLabel());
                } else {
                    holder.layoutLabel.setVisibility(View.INVISIBLE);
                }
                // Only combination and strategy holders find treasureType, so setTreasureIcon must
                // be called only for those two types.
                setTreasureIcon(holder, contentJson.getCategoryName());
                holder.tv_describe.setText(contentJson.getCenterLableLeft());
                holder.tv_describe_percent.setText(contentJson.getCenterLableRight());
                holder.tv_content.setText(contentJson.getTreasureboxIntr());
                SpannableStringBuilder bottomLabel = Utils.setIncludeTextColor(contentJson.getBottomLabel(), R.color.treasure_red);
                holder.tv_sub_state.setText(bottomLabel);
                // With empty button text nothing is set, so the button keeps the text it already
                // has, either the layout's own or a recycled item's.
                if (!TextUtils.isEmpty(contentJson.getButtonContent())) {
                    holder.tv_subscription.setText(contentJson.getButtonContent());
                }
                break;
            case STRATEGY_TREASURE:
                if (!TextUtils.isEmpty(contentJson.getPicUrl())) {
                    Glide.with(context)
                            .load(contentJson.getPicUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.treasure_investment_strategy)
                                    .error(R.drawable.treasure_investment_strategy))
                            .into(holder.iv_cover);
                } else {
                    Glide.with(context).clear(holder.iv_cover);
                    holder.iv_cover.setImageResource(R.drawable.treasure_investment_strategy);
                }
                setTreasureIcon(holder, contentJson.getCategoryName());
                holder.tv_title.setText(contentJson.getTreasureboxTitle());
                holder.tv_content.setText(contentJson.getTreasureboxIntr());
                if (!TextUtils.isEmpty(contentJson.getButtonContent())) {
                    holder.tv_subscription.setText(contentJson.getButtonContent());
                }
                break;
            case OPERATION_TREASURE:
                if (!TextUtils.isEmpty(contentJson.getPicUrl())) {
                    Glide.with(context)
                            .load(contentJson.getPicUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.treasure_fry_method)
                                    .error(R.drawable.treasure_fry_method))
                            .into(holder.iv_cover);
                } else {
                    Glide.with(context).clear(holder.iv_cover);
                    holder.iv_cover.setImageResource(R.drawable.treasure_fry_method);
                }
                // For this type only the label text view is hidden, and INVISIBLE keeps its space
                // in the layout.
                if (!TextUtils.isEmpty(contentJson.getHornLabel())) {
                    holder.tv_label.setVisibility(View.VISIBLE);
                    holder.tv_label.setText(contentJson.getHornLabel());
                } else {
                    holder.tv_label.setVisibility(View.INVISIBLE);
                }
                holder.tv_title.setText(contentJson.getTreasureboxTitle());
                holder.tv_content.setText(contentJson.getTreasureboxIntr());
                if (!TextUtils.isEmpty(contentJson.getButtonContent())) {
                    holder.tv_subscription.setText(contentJson.getButtonContent());
                }
                SpannableStringBuilder fryMethodEntity = Utils.setIncludeTextColor(contentJson.getBottomLabel(), R.color.treasure_red);
                holder.tv_sub_state.setText(fryMethodEntity);
                break;
            case TECHNICAL_TREASURE:
                if (!TextUtils.isEmpty(contentJson.getPicUrl())) {
                    Glide.with(context)
                            .load(contentJson.getPicUrl())
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.treasure_technical)
                                    .error(R.drawable.treasure_technical))
                            .into(holder.iv_cover);
                } else {
                    Glide.with(context).clear(holder.iv_cover);
                    holder.iv_cover.setImageResource(R.drawable.treasure_technical);
                }
                // GONE here, unlike INVISIBLE for the other types, frees the label's space so the
                // rest of the technical card can move into it.
                if (!TextUtils.isEmpty(contentJson.getHornLabel())) {
                    holder.tv_label.setVisibility(View.VISIBLE);
                    holder.tv_label.setText(contentJson.getHornLabel());
                } else {
                    holder.tv_label.setVisibility(View.GONE);
                }
                holder.tv_title.setText(contentJson.getTreasureboxTitle());
                // On technical cards the intro text goes into the describe view, because this
                // layout has no separate content view.
                holder.tv_describe.setText(contentJson.getTreasureboxIntr());
                SpannableStringBuilder techFreeId = Utils.setIncludeTextColor(contentJson.getBottomLabel(), R.color.treasure_red);
                holder.tv_sub_state.setText(techFreeId);
                if (!TextUtils.isEmpty(contentJson.getButtonContent())) {
                    holder.tv_subscription.setText(contentJson.getButtonContent());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps category strings "0" to "6" to their icons; any other string and an empty or null name
     * get the default icon. For example, "3" gives treasure_type_3 and "7" gives
     * treasure_type_default.
     */
    private void setTreasureIcon(TreasureItemViewHolder holder, String categotyName) {
        int categoryResult;
        if (!TextUtils.isEmpty(categotyName)) {
            switch (categotyName) {
                case "0":
                    categoryResult = R.drawable.treasure_type_0;
                    break;
                case "1":
                    categoryResult = R.drawable.treasure_type_1;
                    break;
                case "2":
                    categoryResult = R.drawable.treasure_type_2;
                    break;
                case "3":
                    categoryResult = R.drawable.treasure_type_3;
                    break;
                case "4":
                    categoryResult = R.drawable.treasure_type_4;
                    break;
                case "5":
                    categoryResult = R.drawable.treasure_type_5;
                    break;
                case "6":
                    categoryResult = R.drawable.treasure_type_6;
                    break;
                default:
                    categoryResult = R.drawable.treasure_type_default;
                    break;
            }
        } else {
            categoryResult = R.drawable.treasure_type_default;
        }
        holder.treasureType.setImageResource(categoryResult);

    }


    /**
     * Each holder sets only the fields its layout uses and leaves the rest null, so binding for a
     * type may touch only the fields set for that same type.
     */
    class TreasureItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_cover;
        private FrameLayout layoutTechnical;
        private ImageView treasureType;
        private TextView tv_title;
        private TextView tv_describe;
        private TextView tv_describe_percent;
        private TextView tv_subscription;
        private TextView tv_sub_state;
        private TextView tv_content;
        private TextView tv_label;
        private FrameLayout layoutLabel;

        public TreasureItemViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case SURPRISE_TREASURE:
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    // The shared surprise params replace the cover's layout params, fixing its
                    // size from the display width instead of the XML.
                    iv_cover.setLayoutParams(setSurpriseLayoutParams());
                    break;
                case HOT_TREASURE:
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    tv_title = (TextView) itemView.findViewById(R.id.treasure_title);
                    tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
                    break;
                case COMBINATION_TREASURE:
                    treasureType = (ImageView) itemView.findViewById(R.id.treasure_type_view);
                    tv_title = (TextView) itemView.findViewById(R.id.tv_combination_title);
                    tv_describe = (TextView) itemView.findViewById(R.id.tv_earn_describe);
                    tv_describe_percent = (TextView) itemView.findViewById(R.id.tv_earn_percent);
                    tv_content = (TextView) itemView.findViewById(R.id.tv_combination_content);
                    tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    layoutLabel = (FrameLayout) itemView.findViewById(R.id.layout_label);
                    tv_sub_state = (TextView) itemView.findViewById(R.id.tv_sub_state);
                    tv_subscription = (TextView) itemView.findViewById(R.id.tv_subscription);
                    break;

                case STRATEGY_TREASURE:
                    treasureType = (ImageView) itemView.findViewById(R.id.treasure_type_view);
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    tv_title = (TextView) itemView.findViewById(R.id.tv_strategy_title);
                    tv_content = (TextView) itemView.findViewById(R.id.tv_strategy_content);
                    tv_subscription = (TextView) itemView.findViewById(R.id.tv_subscription);
                    break;
                case OPERATION_TREASURE:
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    tv_title = (TextView) itemView.findViewById(R.id.treasure_title);
                    // On operation cards the view with id tv_describe holds the intro text, and
                    // the tv_study view takes the bottom label as tv_sub_state.
                    tv_content = (TextView) itemView.findViewById(R.id.tv_describe);
                    tv_subscription = (TextView) itemView.findViewById(R.id.tv_subscription);
                    tv_sub_state = (TextView) itemView.findViewById(R.id.tv_study);
                    break;
                case TECHNICAL_TREASURE:
                    // The technical card sizes its outer frame rather than the cover, using full
                    // display width and a height scaled from it.
                    layoutTechnical = (FrameLayout) itemView.findViewById(R.id.layout_technical);
                    layoutTechnical.setLayoutParams(setTechnicalLayoutParams());
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                    tv_title = (TextView) itemView.findViewById(R.id.treasure_title);
                    tv_describe = (TextView) itemView.findViewById(R.id.tv_describe);
                    tv_sub_state = (TextView) itemView.findViewById(R.id.tv_sub_state);
                    tv_subscription = (TextView) itemView.findViewById(R.id.tv_subscription);
                    // iv_cover is looked up a second time here and gets the same view as a few
                    // lines above.
                    iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Half the display wide and DISPLAY_WIDTH × 152 / 375 tall in integer math; a display width of
     * 750 gives 375 × 304. The size is fixed on the first call, so later changes to DISPLAY_WIDTH
     * do not affect it.
     */
    private LinearLayout.LayoutParams setSurpriseLayoutParams() {
        if (layoutParamsSurprise == null) {
            layoutParamsSurprise = new LinearLayout.LayoutParams(CowboySetting.DISPLAY_WIDTH / 2, CowboySetting.DISPLAY_WIDTH * 152 / 375);
        }
        return layoutParamsSurprise;
    }

    /**
     * Full display width by DISPLAY_WIDTH × 208 / 375; a width of 750 gives 750 × 416, computed
     * once and cached like the surprise params.
     */
    private LinearLayout.LayoutParams setTechnicalLayoutParams() {
        if (layoutParamsTechnical == null) {
            layoutParamsTechnical = new LinearLayout.LayoutParams(CowboySetting.DISPLAY_WIDTH, CowboySetting.DISPLAY_WIDTH * 208 / 375);
        }
        return layoutParamsTechnical;
    }
}

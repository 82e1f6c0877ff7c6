/*
 * Shows a table from a PanelAdapter with a fixed top row and a fixed first column, inside a
 * SmartRefreshLayout with a data-update time label. Cell (0,0) sits in its own frame, the rest of
 * row 0 is a horizontal header list, and each later row is a vertical list item that holds its
 * first-column cell beside its own horizontal list of the remaining cells. PanelLineAdapter
 * registers every horizontal list it sets up, and when one scrolls it moves all the others to the
 * same first item and offset, so the columns stay aligned. PanelLineItemAdapter maps list
 * positions to panel cells by adding one to the column.
 */
package cn.ralrator.live.quotes.bandKing.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welravio.library.kline.view.CBAlignTextView;
import cn.ralrator.live.R;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashSet;

public class BandKingScrollPanel extends FrameLayout {
    private SmartRefreshLayout mSrlLayout;
    protected RecyclerView recyclerView;
    protected CBAlignTextView tvTimeDataUpdate;
    protected FrameLayout firstItemView;
    protected RecyclerView headerRecyclerView;
    /**
     * Source of all cells; null until set by the adapter constructor or by setPanelAdapter, and
     * the refresh paths check for it first.
     */
    protected PanelAdapter panelAdapter;
    protected PanelLineAdapter panelLineAdapter;

    public BandKingScrollPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * panelAdapter is assigned before initView runs, so this constructor wires the adapters at
     * once; the two XML constructors leave it null and need setPanelAdapter.
     */
    public BandKingScrollPanel(Context context, PanelAdapter adapter) {
        super(context);
        this.panelAdapter = adapter;
        initView();
    }

    public BandKingScrollPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.band_king_stock_list_scroll_panel, this, true);
        mSrlLayout = findViewById(R.id.srlBandKingScrollPanel);
        recyclerView = findViewById(R.id.recycler_content_list);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        tvTimeDataUpdate = findViewById(R.id.tvDataUpdateTimeStockPoolList);
        firstItemView = findViewById(R.id.first_item);
        headerRecyclerView = findViewById(R.id.recycler_header_list);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        headerRecyclerView.setHasFixedSize(true);
        if (panelAdapter != null) {
            panelLineAdapter = new PanelLineAdapter(panelAdapter, recyclerView, headerRecyclerView );
            recyclerView.setAdapter(panelLineAdapter);
            setUpFirstItemView(panelAdapter);
        }
    }

    /**
     * Builds a fresh holder for cell (0,0) on each call and replaces whatever the frame held, so
     * repeated refreshes never stack views.
     */
    private void setUpFirstItemView(PanelAdapter adapter) {
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(firstItemView, adapter.getItemViewType(0, 0));
        adapter.onBindViewHolder(viewHolder, 0, 0);
        firstItemView.removeAllViews();
        firstItemView.addView(viewHolder.itemView);
    }

    /**
     * Does nothing before an adapter is set; otherwise it redraws cell (0,0), the header row and
     * every content row.
     */
    public void notifyDataSetChanged() {
        if (panelLineAdapter != null) {
            setUpFirstItemView(panelAdapter);
            panelLineAdapter.notifyDataChanged();
        }
    }

    /**
     * With an existing line adapter, the new PanelAdapter is swapped in and the rows are rebound,
     * keeping the registered scroll lists; the first call creates the line adapter instead. The
     * corner cell is rebuilt in both cases.
     */
    public void setPanelAdapter(PanelAdapter adapter) {
        if (panelLineAdapter != null) {
            panelLineAdapter.setPanelAdapter(adapter);
            panelLineAdapter.notifyDataSetChanged();
        } else {
            panelLineAdapter = new PanelLineAdapter(adapter, recyclerView, headerRecyclerView);
            recyclerView.setAdapter(panelLineAdapter);
        }
        this.panelAdapter = adapter;
        setUpFirstItemView(panelAdapter);
    }

    public void setDataUpdateTime(String time) {
        // Null or empty hides the label; otherwise it is shown with the new text.
        if(!TextUtils.isEmpty(time)){
            tvTimeDataUpdate.setVisibility(VISIBLE);
            tvTimeDataUpdate.reset();
            tvTimeDataUpdate.setText(time);
        }else {
            tvTimeDataUpdate.setVisibility(GONE);
        }
    }


    public SmartRefreshLayout getSmartRefreshLayout() {
        return mSrlLayout;
    }

    public void setSmartRefreshEnable(boolean isEnable){
        // The null check makes this a no-op if the layout view was not found.
        if(mSrlLayout!=null){
            mSrlLayout.setEnableRefresh(isEnable);
        }
    }

    private static class PanelLineAdapter extends RecyclerView.Adapter<PanelLineAdapter.ViewHolder> {

        /**
         * Each horizontal list registered through initRecyclerView, the header first and then each
         * row's list. Because it is a set, a recycled list is held once; entries are never
         * removed.
         */
        private HashSet<RecyclerView> observerList = new HashSet<>();

        private PanelAdapter panelAdapter;
        private RecyclerView headerRecyclerView;
        private RecyclerView contentRV;
        /**
         * First visible item and its right edge from the last sync, -1 until a scroll happens;
         * used to align lists created later.
         */
        private int firstPos = -1,firstOffset = -1;

        public PanelLineAdapter(PanelAdapter panelAdapter, RecyclerView contentRV, RecyclerView headerRecyclerView) {
            this.panelAdapter = panelAdapter;
            this.headerRecyclerView = headerRecyclerView;
            this.contentRV = contentRV;
            initRecyclerView(headerRecyclerView);
            setUpHeaderRecyclerView();
        }

        public void setPanelAdapter(PanelAdapter panelAdapter) {
            this.panelAdapter = panelAdapter;
            setUpHeaderRecyclerView();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // Row 0 belongs to the header, so content position p shows panel row p+1; with 11
            // panel rows there are 10 content items.
            return panelAdapter.getRowCount() - 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_content_row, parent, false));
            initRecyclerView(viewHolder.recyclerView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // A recycled holder keeps its row adapter, which is pointed at the current
            // PanelAdapter and the new row instead of being replaced.
            PanelLineItemAdapter panelLineItemAdapter = (PanelLineItemAdapter) (holder.recyclerView.getAdapter());
            if (panelLineItemAdapter == null) {
                panelLineItemAdapter = new PanelLineItemAdapter(position + 1, panelAdapter);
                holder.recyclerView.setAdapter(panelLineItemAdapter);
            } else {
                panelLineItemAdapter.panelAdapter = panelAdapter;
                panelLineItemAdapter.setRow(position + 1);
                panelLineItemAdapter.notifyDataSetChanged();
            }
            // The first-column cell holder is created once per row holder; after that it is only
            // rebound to the new row.
            if (holder.firstColumnItemVH == null) {
                RecyclerView.ViewHolder viewHolder = holder.firstColumnItemVH = panelAdapter.onCreateViewHolder(holder.firstColumnItemView, panelAdapter.getItemViewType(position + 1, 0));
                panelAdapter.onBindViewHolder(holder.firstColumnItemVH, position + 1, 0);
                holder.firstColumnItemView.addView(viewHolder.itemView);
            } else {
                panelAdapter.onBindViewHolder(holder.firstColumnItemVH, position + 1, 0);
            }
        }

        public void notifyDataChanged() {
            setUpHeaderRecyclerView();
            notifyDataSetChanged();
        }

        /**
         * The header list uses a row-0 item adapter; later calls only swap in the current
         * PanelAdapter and redraw it.
         */
        private void setUpHeaderRecyclerView() {
            if (panelAdapter != null) {
                if (headerRecyclerView.getAdapter() == null) {
                    PanelLineItemAdapter headerAdapter = new PanelLineItemAdapter(0, panelAdapter);
                    headerRecyclerView.setAdapter(headerAdapter);
                } else {
                    ((PanelLineItemAdapter) headerRecyclerView.getAdapter()).panelAdapter = panelAdapter;
                    headerRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        }

        public void initRecyclerView(RecyclerView recyclerView) {
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // A newly created row list is scrolled to the last synced position so it appears
            // aligned. Nothing is restored while either value is 0 or -1, for example while item 0
            // is still the first visible one.
            if(layoutManager!=null && firstPos>0 && firstOffset>0){
                layoutManager.scrollToPositionWithOffset(firstPos+1,firstOffset);
            }
            observerList.add(recyclerView);
            // Any finger down stops every registered list, so a fling still running on one list
            // cannot keep moving the others through the scroll listener. Returning false lets the
            // list handle the touch as usual.
            recyclerView.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                    for (RecyclerView rv : observerList) {
                        rv.stopScroll();
                    }
                }
                return false;
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager srcLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = srcLayoutManager.findFirstVisibleItemPosition();
                    View firstView = srcLayoutManager.getChildAt(0);
                    if (null != firstView) {
                        // Right edge of the first child. Scrolling each other list so the next
                        // item starts at that offset matches this list: with first visible item 3
                        // and a right edge of 40, the others place item 4 at x=40.
                        int right = srcLayoutManager.getDecoratedRight(firstView);
                        for (RecyclerView rv : observerList) {
                            if (recyclerView != rv) {
                                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                                if (linearLayoutManager != null) {
                                    // Saved on each sync so initRecyclerView can align lists built
                                    // later.
                                    firstPos = firstVisibleItemPosition;
                                    firstOffset = right;
                                    linearLayoutManager.scrollToPositionWithOffset(firstVisibleItemPosition + 1, right);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

            });
        }



        private HashSet<RecyclerView> getRecyclerViews() {
            HashSet<RecyclerView> set = new HashSet<>();
            set.add(headerRecyclerView);
            for (int i = 0; i < contentRV.getChildCount(); i++) {
                set.add((RecyclerView) contentRV.getChildAt(i).findViewById(R.id.recycler_line_list));
            }
            return set;
        }

        /**
         * Holds one content row: a horizontal list for columns 1 and up, a frame for the column-0
         * cell, and that cell's holder once it is made.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {

            public RecyclerView recyclerView;
            public FrameLayout firstColumnItemView;
            public RecyclerView.ViewHolder firstColumnItemVH;

            public ViewHolder(View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.recycler_line_list);
                firstColumnItemView = itemView.findViewById(R.id.first_column_item);
                // The layout manager is set here, before onCreateViewHolder calls
                // initRecyclerView, so the saved scroll position can be applied to the new list.
                recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            }
        }

    }

    /**
     * Adapter for the columns from 1 onward of one table row; the row is fixed per instance but
     * reset by setRow when a row holder is rebound.
     */
    private static class PanelLineItemAdapter extends RecyclerView.Adapter {

        private int row;
        private PanelAdapter panelAdapter;

        public PanelLineItemAdapter(int row, PanelAdapter adapter) {
            super();
            this.row = row;
            this.panelAdapter = adapter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Position p shows column p+1 because column 0 is drawn separately; with 6 columns
            // there are 5 items, and positions 0 to 4 show columns 1 to 5.
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the PanelAdapter for the same cell, so the holders built in
            // onCreateViewHolder match each cell's kind.
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @Override
        public int getItemCount() {
            return panelAdapter.getColumnCount() - 1;
        }

        public void setRow(int row) {
            this.row = row;
        }
    }
}

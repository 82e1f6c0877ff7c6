/*
 * Draws a table whose header row and first column stay fixed while the other cells scroll sideways
 * together, with an add-stock footer below, all filled from one PanelAdapter. The header is a
 * horizontal list, and the body is a vertical list of rows, each holding its own horizontal list
 * plus a frame for column 0. Every horizontal list is kept in one shared set and gets the same
 * scroll listener. The list the user drags becomes the scroll source, so only its movement is
 * copied to the others and recorded as the shared position. setPanelAdapter must run before
 * notifyDataSetChanged has any effect.
 */
package cn.ralrator.live.quotes.selectStocks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralrator.live.R;

import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.HashSet;

/**
 * 自选股表格：首行（指标名）和首列（股票）固定，其余单元格随横向滑动一起移动，
 * 表格下方是"添加自选股"。
 *
 * Row 0 of the adapter is the header list, cell (0,0) sits in first_item, and each later row is a
 * horizontal list with its column 0 in a fixed frame. A horizontal scroll by the user in any list
 * moves all the others by the same amount; rows bound later start at the shared position.
 */
public class ScrollablePanelWithFoot extends LinearLayout {

    private RecyclerView recyclerView;
    private RecyclerView headerRecyclerView;
    private FrameLayout firstItemView;
    /**
     * The only source of cells. It stays null until setPanelAdapter runs, and while it is null
     * RowAdapter reports no rows.
     */
    private PanelAdapter panelAdapter;
    private RowAdapter rowAdapter;
    private OnAddStockClickListener mOnAddStockClickListener;
    private OnContentScrollListener mOnContentScrollListener;

    //所有横向列表（表头和每一行）
    private final HashSet<RecyclerView> horizontalLists = new HashSet<>();
    //正在被用户拖动的横向列表，其它列表跟随它
    private RecyclerView scrollSource;
    //横向共享位置：第一个可见单元格及其左边距
    private int firstPos = 0;
    /**
     * Both values are read from the dragging list after each scroll. For example, if the cell at
     * adapter position 3 (column 4) is first and shifted 20px off the left edge, firstPos is 3 and
     * firstOffset is -20.
     */
    private int firstOffset = 0;

    public ScrollablePanelWithFoot(Context context) {
        this(context, null);
    }

    public ScrollablePanelWithFoot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The header list is registered for scroll syncing here, before any adapter exists. The
     * content list does not take part in nested scrolling with an enclosing scrolling parent.
     */
    public ScrollablePanelWithFoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.scrollable_panel_with_foot, this, true);
        firstItemView = findViewById(R.id.first_item);
        headerRecyclerView = findViewById(R.id.recycler_header_list);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        initHorizontalList(headerRecyclerView);
        recyclerView = findViewById(R.id.recycler_content_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // The footer click reaches the caller only when a listener has been set.
        findViewById(R.id.tvAddStockScrollPanelFoot).setOnClickListener(v -> {
            if (mOnAddStockClickListener != null) {
                mOnAddStockClickListener.onAddStockClick();
            }
        });
    }

    /**
     * A new RowAdapter creates new row holders, and each new holder adds its own list to the
     * shared set.
     */
    public void setPanelAdapter(PanelAdapter adapter) {
        this.panelAdapter = adapter;
        headerRecyclerView.setAdapter(new CellAdapter(0, adapter));
        // Clearing the set drops the row lists of the previous RowAdapter, so they no longer
        // receive synced scrolls. The header is then added back because it outlives the adapter
        // change.
        horizontalLists.clear();
        horizontalLists.add(headerRecyclerView);
        rowAdapter = new RowAdapter();
        recyclerView.setAdapter(rowAdapter);
        setUpFirstItemView();
    }

    /**
     * Rebinds the corner cell, the header and every row. Does nothing until an adapter is set.
     */
    public void notifyDataSetChanged() {
        if (panelAdapter == null) {
            return;
        }
        // The corner cell is built again from scratch rather than rebound.
        setUpFirstItemView();
        if (headerRecyclerView.getAdapter() != null) {
            headerRecyclerView.getAdapter().notifyDataSetChanged();
        }
        rowAdapter.notifyDataSetChanged();
    }

    public void setmOnAddStockClickListener(OnAddStockClickListener listener) {
        this.mOnAddStockClickListener = listener;
    }

    public void setmOnContentScrollListener(OnContentScrollListener listener) {
        this.mOnContentScrollListener = listener;
    }

    /**
     * Each call creates a fresh holder for cell (0,0) and replaces whatever the frame held before.
     * panelAdapter must not be null.
     */
    private void setUpFirstItemView() {
        firstItemView.removeAllViews();
        RecyclerView.ViewHolder holder = panelAdapter.onCreateViewHolder(firstItemView, panelAdapter.getItemViewType(0, 0));
        panelAdapter.onBindViewHolder(holder, 0, 0);
        firstItemView.addView(holder.itemView);
    }

    /**
     * Called once per list when it is created: in the constructor for the header and in
     * onCreateViewHolder for rows. A recycled row therefore keeps its listener and stays in the
     * set.
     */
    private void initHorizontalList(RecyclerView list) {
        horizontalLists.add(list);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A new drag stops any fling still running in the other lists.
                    for (RecyclerView other : horizontalLists) {
                        if (other != rv) {
                            other.stopScroll();
                        }
                    }
                    scrollSource = rv;
                    if (mOnContentScrollListener != null) {
                        mOnContentScrollListener.onContentScroll();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollSource == rv) {
                    scrollSource = null;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // scrollBy on the other lists fires onScrolled for them too. This guard stops them
                // from copying the scroll back, which would loop. The source stays set through a
                // fling until it goes idle, so fling movement is copied as well.
                if (rv != scrollSource || dx == 0) {
                    return;
                }
                for (RecyclerView other : horizontalLists) {
                    if (other != rv) {
                        other.scrollBy(dx, 0);
                    }
                }
                // Every registered list is given a LinearLayoutManager, so this cast holds.
                LinearLayoutManager manager = (LinearLayoutManager) rv.getLayoutManager();
                View first = manager.getChildAt(0);
                if (first != null) {
                    firstPos = manager.getPosition(first);
                    firstOffset = manager.getDecoratedLeft(first);
                }
            }
        });
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {

        /**
         * For example, a panel with 5 rows gives 4 body rows, and a panel with 0 or 1 rows gives
         * none.
         */
        @Override
        public int getItemCount() {
            // Row 0 is the header.
            return panelAdapter == null ? 0 : Math.max(0, panelAdapter.getRowCount() - 1);
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RowHolder holder = new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_content_row, parent, false));
            initHorizontalList(holder.lineList);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            // Adapter position 0 is panel row 1.
            int row = position + 1;
            CellAdapter cellAdapter = (CellAdapter) holder.lineList.getAdapter();
            // The cell adapter is reused only while it serves the current panel adapter. After
            // setPanelAdapter, a row gets a new cell adapter instead.
            if (cellAdapter == null || cellAdapter.panelAdapter != panelAdapter) {
                holder.lineList.setAdapter(new CellAdapter(row, panelAdapter));
            } else {
                cellAdapter.row = row;
                cellAdapter.notifyDataSetChanged();
            }
            ((LinearLayoutManager) holder.lineList.getLayoutManager()).scrollToPositionWithOffset(firstPos, firstOffset);
            // The first-column holder is created once per row holder and then only rebound.
            if (holder.firstColumnHolder == null) {
                holder.firstColumnHolder = panelAdapter.onCreateViewHolder(holder.firstColumn, panelAdapter.getItemViewType(row, 0));
                holder.firstColumn.addView(holder.firstColumnHolder.itemView);
            }
            panelAdapter.onBindViewHolder(holder.firstColumnHolder, row, 0);
        }
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        final RecyclerView lineList;
        final FrameLayout firstColumn;
        RecyclerView.ViewHolder firstColumnHolder;

        RowHolder(View itemView) {
            super(itemView);
            lineList = itemView.findViewById(R.id.recycler_line_list);
            lineList.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            firstColumn = itemView.findViewById(R.id.first_column_item);
        }
    }

    /**
     * The cells of one row from column 1 on; column 0 is in the row's fixed frame.
     */
    private static class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final PanelAdapter panelAdapter;
        /**
         * Not final, so a recycled row can point its cell adapter at another panel row.
         */
        private int row;

        CellAdapter(int row, PanelAdapter panelAdapter) {
            this.row = row;
            this.panelAdapter = panelAdapter;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return panelAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Shifted by one because column 0 lives outside this list. For example, position 0
            // binds column 1.
            panelAdapter.onBindViewHolder(holder, row, position + 1);
        }

        @Override
        public int getItemViewType(int position) {
            return panelAdapter.getItemViewType(row, position + 1);
        }

        @Override
        public int getItemCount() {
            // For example, 6 panel columns give 5 scrolling cells per row.
            return panelAdapter.getColumnCount() - 1;
        }
    }

    public interface OnAddStockClickListener {
        void onAddStockClick();
    }

    /**
     * Fired when the user starts dragging any horizontal list, whether the header or a row.
     */
    public interface OnContentScrollListener {
        void onContentScroll();
    }
}

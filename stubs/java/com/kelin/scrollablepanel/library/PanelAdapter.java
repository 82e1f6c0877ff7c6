// Stand-in for ScrollablePanel (com.kelin.scrollablepanel:library): PanelAdapter, the adapter of a
// table: a row/column count and a view holder per cell (row 0 and column 0 are the headers).
package com.kelin.scrollablepanel.library;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    /** The view type of the cell at (row, column); 0 unless a subclass says otherwise. */
    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}

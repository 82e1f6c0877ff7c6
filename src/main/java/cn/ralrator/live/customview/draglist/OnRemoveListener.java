/*
 * Callback used by DragSortListView when a horizontal fling passes its distance test over a row.
 */
package cn.ralrator.live.customview.draglist;

/**
 * 横向滑走一项时回调：which 为被移除项的位置。
 */
public interface OnRemoveListener {
    void onRemove(int which);
}

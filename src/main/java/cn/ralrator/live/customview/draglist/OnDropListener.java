package cn.ralrator.live.customview.draglist;

/**
 * 拖动一项放下时回调：从 from 移到 to。
 */
public interface OnDropListener {
    void onDrop(int from, int to);
}

/*
 * Callback fired with new and old offsets whenever a StockInfoScrollView scrolls.
 */
package cn.ralrator.live.customview;

/**
 * {@link StockInfoScrollView} 的滚动监听。
 */
public interface ScrollViewChangeListener {

    void onScrollChanged(StockInfoScrollView scrollView, int x, int y, int oldx, int oldy);

}

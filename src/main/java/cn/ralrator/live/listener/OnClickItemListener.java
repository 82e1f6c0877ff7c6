/*
 * Callback that reports a clicked list item by its position.
 */
package cn.ralrator.live.listener;

public interface OnClickItemListener {
	/**列表项点击*/
	public void onClickItem(int position);
}

package cn.ralrator.live.listener;

import java.util.List;

/**
 * @ClassName: OnSelectItemListener
 * @Description: 选中的操作监听
 */
public interface OnSelectItemListener {
	/**选择*/
	public void sendSelect(int key, String value, int catListAdapterPosition);
	/**提交索引*/
	public void sendIndex(List<String> indexArray);
}

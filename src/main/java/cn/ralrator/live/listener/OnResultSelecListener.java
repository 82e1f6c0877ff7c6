/*
 * Callback that reports the chosen province, city and area ids together with a position.
 */
package cn.ralrator.live.listener;

public interface OnResultSelecListener {
	/**发送选择结果*/
	public void sendSelect(String provinceId, String cityId, String areaId, int position);
}

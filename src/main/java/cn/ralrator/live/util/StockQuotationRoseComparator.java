package cn.ralrator.live.util;

import android.text.TextUtils;
import android.util.Log;

import cn.ralrator.live.model.PersonStock;

import java.util.Comparator;

/**
 * Orders my-stock rows by change percent; sortType up is ascending with missing values first, any other
 * value is descending with missing values last.
 */
public class StockQuotationRoseComparator implements Comparator<PersonStock> {
	public int sortType; //1：从小到大 2：从大到小
	public static final int up = 1;
	public static final int down = 2;

	public StockQuotationRoseComparator(int type) {
		super();
		this.sortType = type;
	}

	@Override
	public int compare(PersonStock lhs, PersonStock rhs) {
		// Descending order is ascending order reversed, missing values included.
		return sortType == up ? ascending(lhs, rhs) : ascending(rhs, lhs);
	}

	private int ascending(PersonStock lhs, PersonStock rhs) {
		if (lhs == null) {
			return -1;
		} else if (rhs == null) {
			return 1;
		}
		if (TextUtils.isEmpty(lhs.getPxChgRatio())) {
			return TextUtils.isEmpty(rhs.getPxChgRatio()) ? 0 : -1;
		} else if (TextUtils.isEmpty(rhs.getPxChgRatio())) {
			return 1;
		}
		// A value that cannot be parsed leaves comp at 0, so the pair is treated as equal.
		float comp = 0F;
		try {
			comp = Float.parseFloat(lhs.getPxChgRatio().replace("%", "")) - Float.parseFloat(rhs.getPxChgRatio().replace("%", ""));
		} catch (Exception e) {
			Log.e("SQRC", e.toString());
		}
		return comp > 0 ? 1 : (comp < 0 ? -1 : 0);
	}
}

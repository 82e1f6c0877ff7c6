package cn.ralrator.live.model;

import java.io.Serializable;

/**
 * 增长选股的一个已选条件: the condition field and the chosen option; sent as JSON in
 * selectConditions.
 */
public class IncreaseSelectModel implements Serializable {

	private String field;
	private String optionId;

	public String getField() {
		return field;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getOptionId() {
		return optionId;
	}

	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}

}

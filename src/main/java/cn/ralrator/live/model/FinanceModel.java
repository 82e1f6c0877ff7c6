/*
 * Mutable holder for one cell of a financial table, filled and read only through plain setters and
 * getters with no checks. Unlike most neighbouring models, it is not Parcelable.
 */
package cn.ralrator.live.model;

/**
 * 财务数据表格的一格：type 0 为显示文字的格子，其他为占位；profit 表示利润表的行（固定行高），
 * lineCount 为该行名称折行后的行数（决定行高）。
 */
public class FinanceModel {

    /**
     * Defaults to 0, the text-cell kind, until setType is called.
     */
    private int type;
    private String text;
    private boolean profit;
    private int lineCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isProfit() {
        return profit;
    }

    public void setProfit(boolean profit) {
        this.profit = profit;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }
}

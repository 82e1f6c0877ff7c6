package cn.ralrator.live.model;

/**
 * 首页热股：标题、内容和跳转链接，字段同 BaseModel，交给 IndexHotStockAdapter 显示。
 */
public class IndexHotStockModel extends BaseModel {
}

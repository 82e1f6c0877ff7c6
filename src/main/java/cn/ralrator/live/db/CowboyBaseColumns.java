/*
 * Column-name constants shared by table definitions; AbstractDbAdapter builds the DATA_BANK create
 * statement from them, with "_id" written there as the autoincrement primary key.
 */
package cn.ralrator.live.db;

/**
 * 表基础属性接口。子类表只要实现该接口，即拥有基础字段
 */
public interface CowboyBaseColumns {
    public static final String ID = "_id";
    public static final String DATA_ID = "DATA_ID";
    public static final String TITLE = "TITLE";
    public static final String UPDATE_TIME = "UPDATE_TIME";
    public static final String AUTHOR = "AUTHOR";
    public static final String DATA_URL = "DATA_URL";
    public static final String DATA_TYPE = "DATA_TYPE";
    public static final String ORDER_ITEM_ID = "ORDER_ITEM_ID";
    public static final String SERVICE_DATE = "SERVICE_DATE";
    public static final String IS_UPADATE = "IS_UPDATE";
    public static final String IS_HISTORY = "IS_HISTORY";
}

package cn.ralrator.live.db;

/**
 * Table定義
 */
public class CowboyDBTables {

    // data bank table
    public static final String TABLE_NAME_DATA_BANK = "DATA_BANK";
}

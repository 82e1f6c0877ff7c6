/*
 * Subclasses get their SQLite connection from one helper shared by the whole process. open() or
 * readOpen() sets mDb from that helper, and the transaction methods pass straight through to mDb,
 * so one of the open methods must run before any of them. The helper is created on the first
 * request, using the first caller's Context, and is reused afterwards. When the database file is
 * first created, the helper builds the data bank table from TABLE_CREATE_DATA_BANK.
 */
package cn.ralrator.live.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库抽象类，提供数据库的打开与事务操作。
 */
public abstract class AbstractDbAdapter {

    protected static final String DATABASE_NAME = "cowboy.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * existing installs go through onUpgrade instead of onCreate, so the table is not rebuilt for
     * them.
     */
    protected static final int DATABASE_VERSION = 4;

    // 资料库表
    protected static final String TABLE_CREATE_DATA_BANK = "create table " + CowboyDBTables.TABLE_NAME_DATA_BANK + " ("
            + " _id integer primary key autoincrement,"
            + CowboyBaseColumns.DATA_ID + " text,"
            + CowboyBaseColumns.TITLE + " text,"
            + CowboyBaseColumns.UPDATE_TIME + " text, "
            + CowboyBaseColumns.AUTHOR + " text, "
            + CowboyBaseColumns.DATA_URL + " text, "
            + CowboyBaseColumns.DATA_TYPE + " text, "
            + CowboyBaseColumns.ORDER_ITEM_ID + " INTEGER, "
            + CowboyBaseColumns.SERVICE_DATE + " text, "
            + CowboyBaseColumns.IS_UPADATE + " text, "
            + CowboyBaseColumns.IS_HISTORY + " text);";

    protected final Context mCtx;
    protected SQLiteDatabase mDb;
    /**
     * Static, so every adapter instance and subclass shares the one helper set by getDbHelper.
     */
    private static DatabaseHelper mDbHelper;

    public AbstractDbAdapter(Context ctx) {
        mCtx = ctx;
    }

    public void open() throws SQLException {
        // getWritableDatabase opens the file, creating it and running onCreate on first use; the
        // result replaces any earlier mDb.
        mDb = DatabaseHelper.getDbHelper(mCtx).getWritableDatabase();
    }

    public void readOpen() throws SQLException {
        mDb = DatabaseHelper.getDbHelper(mCtx).getReadableDatabase();
    }

    /**
     * Must be paired with endTransaction, usually in a finally block.
     */
    public void beginTransaction() {
        mDb.beginTransaction();
    }

    /**
     * Commits only if setTransactionSuccessful was called after beginTransaction; otherwise the
     * work is rolled back.
     */
    public void endTransaction() {
        mDb.endTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public SQLiteDatabase getmDb() {
        return mDb;
    }

    protected static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Synchronized, so two threads making the first call still get one helper; the Context of
         * later calls is ignored once it exists.
         */
        public synchronized static DatabaseHelper getDbHelper(Context context) {
            if (mDbHelper == null) {
                mDbHelper = new DatabaseHelper(context);
            }
            return mDbHelper;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is new, so changes to the create statement do not
            // reach existing installs.
            db.execSQL(TABLE_CREATE_DATA_BANK);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldv, int newv) {
        }
    }
}

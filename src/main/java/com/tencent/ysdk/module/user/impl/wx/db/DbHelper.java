package com.tencent.ysdk.module.user.impl.wx.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.ysdk.framework.SdkContext;

/**
 * The SDK's user database (user_info.db): WX logins in wx_user_info, guest logins in
 * guest_user_info.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * Volatile, so the double check in getInstance only ever sees a fully built helper.
     */
    private static volatile DbHelper instance = null;

    private DbHelper() {
        // Version 1. onUpgrade is empty, so a schema change is not applied to a database that
        // already exists.
        super(SdkContext.getInstance().getAppContext(), "user_info.db", null, 1);
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // open_id is the primary key of both tables, so each open id has at most one row per
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS wx_user_info (open_id TEXT PRIMARY KEY, access_token TEXT,"
                + " access_token_expire INTEGER, refresh_token TEXT, refresh_token_expire INTEGER, pf TEXT,"
                + " pf_key TEXT, regc TEXT, create_at INTEGER, update_at INTEGER, is_active INTEGER, user_id TEXT,"
                + " nickname TEXT, gender TEXT, pictureUrl TEXT, country TEXT, province TEXT, city TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS guest_user_info (open_id TEXT PRIMARY KEY, guest_token TEXT,"
                + " reg_channel TEXT, user_type INTEGER, update_at INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        return getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }
}

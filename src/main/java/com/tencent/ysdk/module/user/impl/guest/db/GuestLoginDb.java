package com.tencent.ysdk.module.user.impl.guest.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.ysdk.framework.database.DatabaseTable;
import com.tencent.ysdk.module.user.impl.guest.GuestLoginRet;
import com.tencent.ysdk.module.user.impl.wx.db.DbHelper;

/**
 * The guest logins of this device, in guest_user_info; the newest one is the guest to log in as.
 */
public class GuestLoginDb extends DatabaseTable
{
  private static final String TABLE = "guest_user_info";

  /**
   * Inserts the guest, or updates its row.
   */
  public static boolean save(GuestLoginRet ret)
  {
    ContentValues values = new ContentValues();
    putStringValue(values, "open_id", ret.open_id);
    putStringValue(values, "guest_token", ret.guestToken);
    putStringValue(values, "reg_channel", ret.getRegChannel());
    putLong(values, "user_type", ret.getUserType());
    // The save time orders the rows, so the guest saved last is the one load returns.
    putLong(values, "update_at", System.currentTimeMillis());
    // Update by open_id first, and insert only when no row matched, so a guest keeps a single row.
    String[] openId = {ret.open_id};
    if (DbHelper.getInstance().update(TABLE, values, "open_id = ?", openId) > 0)
    {
      return true;
    }
    return DbHelper.getInstance().insert(TABLE, null, values) != -1;
  }

  /**
   * The newest guest, or an empty record when there is none.
   */
  public static GuestLoginRet load()
  {
    GuestLoginRet ret = new GuestLoginRet();
    // Newest first, limited to one row.
    Cursor cursor = DbHelper.getInstance().query(TABLE, null, null, null, null, null, "update_at DESC", "1");
    try
    {
      // With no row, the empty GuestLoginRet is returned rather than null.
      if (cursor.moveToFirst())
      {
        ret.open_id = readColumn(cursor, "open_id");
        ret.guestToken = readColumn(cursor, "guest_token");
        ret.setRegChannel(readColumn(cursor, "reg_channel"));
        ret.setUserType((int) readLong(cursor, "user_type"));
      }
    }
    finally
    {
      cursor.close();
    }
    return ret;
  }

  public static int count()
  {
    Cursor cursor = DbHelper.getInstance().query(TABLE, null, null, null, null, null, null, null);
    try
    {
      return cursor.getCount();
    }
    finally
    {
      cursor.close();
    }
  }
}

/*
 * Persists the user's login tokens and profile fields in one table, wx_user_info, keyed by
 * open_id, and reads them back. Both save paths are upserts: existsOpenId decides between an
 * update matched on open_id and an insert, so token data and profile data saved separately end up
 * on the same row. The two value builders write only non-empty fields, which lets a later partial
 * save keep the columns it leaves out. loadLatest picks the row with the newest update_at, and
 * clearLoginRet wipes login data on every row while keeping identity and profile columns.
 */
package com.tencent.ysdk.module.user.impl.wx.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.database.DatabaseTable;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.StringUtil;
import com.tencent.ysdk.module.user.impl.AvatarPersonInfo;
import com.tencent.ysdk.module.user.impl.wx.WxUserInfo;

public class WxUserTableModel extends DatabaseTable {
    /**
     * Returns false without touching the database when the info or its openId is null. Otherwise
     * the result is whether the update or the insert succeeded.
     */
    public static boolean savePersonInfo(AvatarPersonInfo personInfo) {
        FileLogger.log("WXUserTableModel", "savePersonInfo:");
        if (personInfo == null || personInfo.openId == null) {
            return false;
        }

        if (existsOpenId(personInfo.openId)) {
            return updatePersonInfo(personInfo);
        } else {
            return insertPersonInfo(personInfo);
        }
    }

    private static boolean insertPersonInfo(AvatarPersonInfo personInfo) {
        FileLogger.log("WXUserTableModel", "insertUserPersonInfo:");
        ContentValues initialValues = buildUserValues(personInfo);

        // Only a result of -1 counts as failure. Any other value is taken as success.
        long value = DbHelper.getInstance().insert("wx_user_info", null,
                initialValues);

        if (value == -1)
            return false;
        else
            return true;
    }

    private static boolean updatePersonInfo(AvatarPersonInfo personInfo) {
        FileLogger.log("WXUserTableModel", "updateUserPersonInfo:");
        ContentValues updateValues = buildUserValues(personInfo);

        // The update matches on open_id, so only that user's rows change. A result of 0 rows means
        // nothing matched and is reported as false.
        String[] openIdReplacement = {personInfo.openId};
        int value = DbHelper.getInstance().update(
                "wx_user_info", updateValues, " `open_id` = ? ", openIdReplacement);

        return value == 0 ? false : true;
    }

    /**
     * A null cursor, an empty result and an exception while counting all yield false. The cursor
     * is closed after the try whenever it exists.
     */
    private static boolean existsOpenId(String openId) {
        boolean ret = false;
        String[] columns = null;
        String selection = " open_id = ? ";
        String[] selectionArgs = {openId};
        Cursor cursor = DbHelper.getInstance().query("wx_user_info", columns,
                selection, selectionArgs, null, null, null, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            cursor.close();
        }
        return ret;
    }

    /**
     * Sorting by update_at descending with a limit of "1" returns the most recently saved row,
     * because every save path stamps update_at with the current time. With no rows the result is a
     * default WxUserInfo, not null.
     */
    public static WxUserInfo loadLatest() {
        String sortOrder = " `update_at` DESC ";
        Cursor c = DbHelper.getInstance().query("wx_user_info", null, null, null, null, null, sortOrder, "1");

        WxUserInfo info = cursorToUserInfo(c);

        if (c != null) {
            c.close();
        }

        return info;
    }


    /**
     * Same upsert as savePersonInfo, but it writes the login token columns instead of the profile
     * columns.
     */
    public static boolean saveUserInfo(WxUserInfo userInfo) {
        if (userInfo == null || userInfo.open_id == null) {
            return false;
        }

        boolean ret = false;

        if (existsOpenId(userInfo.open_id)) {
            ret = updateUserInfo(userInfo);
        } else {
            ret = insertUserInfo(userInfo);
        }

        return ret;
    }

    private static boolean insertUserInfo(WxUserInfo userInfo) {
        ContentValues initialValues = buildUserInfoValues(userInfo);
        long value = DbHelper.getInstance().insert("wx_user_info", null,
                initialValues);

        if (value == -1) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean updateUserInfo(WxUserInfo userInfo) {
        ContentValues contentValues = buildUserInfoValues(userInfo);

        String[] openIdReplacement = {userInfo.open_id};
        int value = DbHelper.getInstance().update(
                "wx_user_info", contentValues, " `open_id` = ? ", openIdReplacement);

        return value != 0;
    }

    private static ContentValues buildUserInfoValues(WxUserInfo userInfo) {
        ContentValues retValues = new ContentValues();

        putStringValue(retValues, "open_id", userInfo.open_id);

        // A token and its expiry are written as a pair and only when the token is non-empty. An
        // update from an object with an empty access token therefore leaves the stored token and
        // expiry unchanged.
        if (!StringUtil.isEmpty(userInfo.accessToken)) {
            putStringValue(retValues, "access_token",
                    userInfo.accessToken);
            putLong(retValues, "access_token_expire",
                    userInfo.accessTokenExpire);
        }

        if (!StringUtil.isEmpty(userInfo.refreshToken)) {
            putStringValue(retValues, "refresh_token",
                    userInfo.refreshToken);
            putLong(retValues, "refresh_token_expire",
                    userInfo.refreshTokenExpire);
        }

        if (!StringUtil.isEmpty(userInfo.pf)) {
            putStringValue(retValues, "pf", userInfo.pf);
        }

        if (!StringUtil.isEmpty(userInfo.pf_key)) {
            putStringValue(retValues, "pf_key", userInfo.pf_key);
        }

        // The registration channel column is written only when SdkContext reports the channel as
        // not registered.
        if (!SdkContext.getInstance().isChannelRegistered(userInfo.getRegChannel())) {
            putStringValue(retValues, "regc", userInfo.getRegChannel());
        }
        // create_at keeps the object's own timestamp when it has one. A create_timestamp of 0 is
        // replaced by the current time, and this also happens on the update path.
        putLong(retValues, "create_at", userInfo.create_timestamp == 0 ? System.currentTimeMillis() : userInfo.create_timestamp);
        putLong(retValues, "update_at", System.currentTimeMillis());

        // is_active 1 marks the row as holding a live login; clearLoginRet sets it back to 0.
        putLong(retValues, "is_active", 1);

        return retValues;
    }

    /**
     * Profile fields follow the same rule as the token builder: empty strings are skipped, so they
     * never overwrite stored values.
     */
    private static ContentValues buildUserValues(AvatarPersonInfo personInfo) {
        ContentValues retValues = new ContentValues();

        putStringValue(retValues, "open_id", personInfo.openId);

        if (!StringUtil.isEmpty(personInfo.userId)) {
            putStringValue(retValues, "user_id", personInfo.userId);
        }

        if (!StringUtil.isEmpty(personInfo.nickName)) {
            putStringValue(retValues, "nickname", personInfo.nickName);
        }

        if (!StringUtil.isEmpty(personInfo.gender)) {
            putStringValue(retValues, "gender", personInfo.gender);
        }

        if (!StringUtil.isEmpty(personInfo.pictureUrl)) {
            putStringValue(retValues, "pictureUrl", personInfo.pictureUrl);
        }

        if (!StringUtil.isEmpty(personInfo.country)) {
            putStringValue(retValues, "country", personInfo.country);
        }

        if (!StringUtil.isEmpty(personInfo.province)) {
            putStringValue(retValues, "province", personInfo.province);
        }

        if (!StringUtil.isEmpty(personInfo.city)) {
            putStringValue(retValues, "city", personInfo.city);
        }

        // Both stamps get the current time on every call, so an update also moves create_at
        // forward. The fresh update_at makes this row the one loadLatest returns next.
        putLong(retValues, "create_at",
                System.currentTimeMillis());
        putLong(retValues, "update_at",
                System.currentTimeMillis());

        return retValues;
    }

    /**
     * Reads the first row for the given open_id. With no match, the caller gets a freshly
     * constructed AvatarPersonInfo with no fields filled from the table.
     */
    public static AvatarPersonInfo loadByOpenId(String openid) {
        String[] columns = null;
        String selection = " `open_id` = ? ";
        String[] selectionArgs = {openid};
        Cursor cursor = DbHelper.getInstance().query("wx_user_info", columns,
                selection, selectionArgs, null, null, null, "1");
        AvatarPersonInfo personInfo = cursorToPersonInfo(cursor);

        if (cursor != null) {
            cursor.close();
        }

        return personInfo;
    }

    /**
     * No selection is passed, so the update applies to every row. Tokens and pf values become
     * empty, expiries and is_active become 0, and open_id and profile columns are kept. Returns
     * the number of rows changed.
     */
    public static int clearLoginRet() {
        ContentValues updateValues = new ContentValues();
        updateValues.put("access_token", "");
        updateValues.put("access_token_expire", 0);
        updateValues.put("refresh_token", "");
        updateValues.put("refresh_token_expire", 0);
        updateValues.put("pf", "");
        updateValues.put("pf_key", "");
        updateValues.put("is_active", 0);
        updateValues.put("update_at",
                System.currentTimeMillis());

        int update = DbHelper.getInstance().update(
                "wx_user_info", updateValues, null, null);
        FileLogger.log("WXUserTableModel", "clearUserLoginRet rows:" + update);
        return update;
    }

    /**
     * Maps the first row into a WxUserInfo and turns null string columns into empty strings. A
     * null or empty cursor returns a default object. An exception part-way through is only
     * printed, and the partly filled object is still returned.
     */
    private static WxUserInfo cursorToUserInfo(Cursor cursor) {
        WxUserInfo info = new WxUserInfo();
        if (cursor == null) {
            return info;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                String openId = readColumn(cursor, "open_id");
                String accessToken = readColumn(cursor, "access_token");
                String refreshToken = readColumn(cursor, "refresh_token");
                String pf = readColumn(cursor, "pf");
                String pfKey = readColumn(cursor, "pf_key");
                String regChannel = readColumn(cursor, "regc");

                // An empty stored channel falls back to a fixed default string before it is set on
                // the result.
                if (StringUtil.isEmpty(regChannel)) {
                    regChannel = "00000000";
                }

                info.open_id = openId == null ? "" : openId;
                info.accessToken = accessToken == null ? "" : accessToken;
                info.accessTokenExpire = readLong(cursor, "access_token_expire");
                info.refreshToken = refreshToken == null ? "" : refreshToken;
                info.refreshTokenExpire = readLong(cursor, "refresh_token_expire");
                info.pf = pf == null ? "" : pf;
                info.pf_key = pfKey == null ? "" : pfKey;
                info.setRegChannel(regChannel);
                info.create_timestamp = readLong(cursor, "create_at");
                info.update_timestamp = readLong(cursor, "update_at");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Uses the same mapping pattern as cursorToUserInfo for the profile columns. The picture URL
     * goes through setPictureUrl tagged with ePlatform.WX.
     */
    private static AvatarPersonInfo cursorToPersonInfo(Cursor cursor) {
        AvatarPersonInfo personInfo = new AvatarPersonInfo();
        if (cursor == null) {
            return personInfo;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                String openId = readColumn(cursor, "open_id");
                String userId = readColumn(cursor, "user_id");
                String nickname = readColumn(cursor, "nickname");
                String gender = readColumn(cursor, "gender");
                String pictureUrl = readColumn(cursor, "pictureUrl");
                String country = readColumn(cursor, "country");
                String province = readColumn(cursor, "province");
                String city = readColumn(cursor, "city");

                personInfo.openId = openId == null ? "" : openId;
                personInfo.userId = userId == null ? "" : userId;
                personInfo.nickName = nickname == null ? "" : nickname;
                personInfo.gender = gender == null ? "" : gender;
                personInfo.setPictureUrl(ePlatform.WX, pictureUrl == null ? "" : pictureUrl);
                personInfo.country = country == null ? "" : country;
                personInfo.province = province == null ? "" : province;
                personInfo.city = city == null ? "" : city;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personInfo;
    }
}

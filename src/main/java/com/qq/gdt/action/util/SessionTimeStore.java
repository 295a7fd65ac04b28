/*
 * Stores session start and end timestamps in a private SharedPreferences file and reads them back,
 * along with two interval settings that this class only reads. Every method goes through the
 * application context, so the same file is used whichever Context is passed. Missing values fall
 * back to defaults: 0 for timestamps, 30 seconds and 30 days for the intervals.
 */
package com.qq.gdt.action.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionTimeStore {

    public static long getSessionIntervalTime(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref",
                        Context.MODE_PRIVATE);
        // The 30,000 ms (30 s) default applies until something stores this key; this class never
        // writes it.
        return preferences.getLong("SessionIntervalTime", 30 * 1000L);
    }

    public static void setSessionStartTime(Context context, long sessionStartTime) {
        Context tmpContext = context.getApplicationContext();
        SharedPreferences preferences = tmpContext
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = preferences.edit();
        preEditor.putLong("SessionStartTime", sessionStartTime);
        // apply updates the in-memory value at once and writes to disk asynchronously, so later
        // reads here see it immediately.
        preEditor.apply();
    }

    public static long getActivateIntervalTime(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref",
                        Context.MODE_PRIVATE);
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which exceeds the int maximum of
        // 2,147,483,647; the L suffix makes the arithmetic long.
        return preferences.getLong("ActivateIntervalTime", 30 * 24 * 60 * 60 * 1000L);
    }

    public static void setSessionEndTime(Context context, long sessionEndTime) {
        Context tmpContext = context.getApplicationContext();
        SharedPreferences preferences = tmpContext
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = preferences.edit();
        preEditor.putLong("SessionEndTime", sessionEndTime);
        preEditor.apply();
    }

    public static long getSessionStartTime(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref",
                        Context.MODE_PRIVATE);
        // 0 means no start time has been stored yet.
        return preferences.getLong("SessionStartTime", 0);
    }

    public static long getSessionEndTime(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("com.qq.gdt.action.SessionTimePref",
                        Context.MODE_PRIVATE);
        return preferences.getLong("SessionEndTime", 0);
    }
}

// Stand-in for the ad-action library (com.qq.gdt.action.GDTAction), an ad service that is not rebuilt: it
// records the calls it gets, in order, and sends nothing. See README "Stand-ins".
package com.qq.gdt.action;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class GDTAction {
    /** "init <actionSetId>" and "<action> <params>" entries, oldest first. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        calls.add("init " + userActionSetId);
    }

    public static void logAction(String action) {
        calls.add(action);
    }

    public static void logAction(String action, JSONObject params) {
        calls.add(action + " " + params);
    }
}

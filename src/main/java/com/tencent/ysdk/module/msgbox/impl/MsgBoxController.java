/*
 * Coordinates the message box's two sources of messages across two loopers. Push payloads go
 * through MessageParser, which keeps the newest as pending and posts MSG_SHOW so the main handler
 * hands it to the listener. MessageSync schedules MSG_FETCH on the worker looper three seconds
 * after a login with a new open id, and sends the server the ids of cached messages that are used
 * up. FetchCallback then posts MSG_SYNC, and syncCounts merges the reply into the per-user cache,
 * lowers each count and delivers each message.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.module.msgbox.impl.request.MsgBoxRequest;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserInnerLoginListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgBoxController {

    /**
     * Message codes for both handlers. The worker handles only MSG_FETCH, and the main handler
     * handles MSG_SYNC and MSG_SHOW.
     */
    private final int MSG_FETCH = 1;
    static final int MSG_SYNC = 2;
    private final int MSG_SHOW = 3;
    /**
     * Package-private so that FetchCallback can post MSG_SYNC to it.
     */
    Handler mainHandler = null;
    /**
     * Built on SdkContext looper 1, so fetchMessages runs there. syncCounts and pending-message
     * dispatch run on looper 0 through mainHandler.
     */
    private Handler workerHandler = null;
    private MessageSync store;
    private MessageParser parser;
    private DataSourceXGPush xgPush;
    /**
     * Receives both fetched and pushed messages. In MsgBoxModule this is the MessagePresenter.
     */
    private MessageListener listener;

    public interface MessageListener {

        void onMessage(MessageInfo info);
    }

    /**
     * Both handlers are created before MessageSync and DataSourceXGPush, whose later events post
     * to them.
     */
    MsgBoxController(MessageListener listener) {
        this.listener = listener;
        Looper looper = SdkContext.getInstance().getLooper(0);
        mainHandler = new MainHandler(looper);
        looper = SdkContext.getInstance().getLooper(1);
        workerHandler = new WorkerHandler(looper);
        store = new MessageSync();
        parser = new MessageParser();
        xgPush = new DataSourceXGPush(this);
    }

    /**
     * Called by DataSourceXGPush with a payload's extra_msg. A string that is not valid JSON, or a
     * numeric key with a non-numeric value, is logged and dropped, and nothing is shown.
     */
    public void onMessageJson(String messageJson) {
        try {
            parser.parseMessage(messageJson);
        } catch (JSONException e) {
            e.printStackTrace();
            FileLogger.error("MsgBox Data Source get Bad Json String");
        }
    }

    /**
     * Owns the per-user show-count cache. fetchMessages loads cachedCounts, FetchCallback fills
     * pendingCounts, and syncCounts merges the two and saves the cache. MSG_SYNC is posted only
     * from FetchCallback, so the load always comes before the merge.
     */
    class MessageSync implements UserInnerLoginListener {
        /**
         * Remembers the last open id that triggered a fetch, so repeated logins of the same user
         * do not fetch again.
         */
        private String lastOpenId = null;
        /**
         * Raw map from message id to MessageInfo, as sent by the server. syncCounts casts its
         * entries to that type.
         */
        HashMap pendingCounts;
        private HashMap cachedCounts;
        public MessageSync() {
            UserApi.setUserInnerLoginListener(this);
        }

        MsgBoxController getController() {
            return MsgBoxController.this;
        }

        public void fetchMessages() {
            UserLoginRet loginRet = UserApi.getInstance().getLoginRecord();
            // Stored per user under "YSDK MSGBOX" plus the open id. It is null when nothing is
            // saved or the stored data cannot be read, and then the cache starts empty.
            cachedCounts = (HashMap) ObjectStorage
                    .getObject("YSDK MSGBOX" + loginRet.open_id);
            StringBuilder builder = new StringBuilder();
            if (cachedCounts == null) {
                cachedCounts = new HashMap();
            } else {
                // drop expired messages and collect ids of those with no shows left
                Iterator it = cachedCounts.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    MessageInfo info = (MessageInfo) entry.getValue();
                    // Both sides are in seconds. Example: with endTime 1000 and now 999, the entry
                    // is kept, and if its showFrequency is 0 its id is collected. With now 1000 it
                    // is removed, a change that reaches storage only when syncCounts saves.
                    if (info.getEndTime() > System.currentTimeMillis() / 1000) {
                        if (info.getShowFrequency() <= 0) {
                            builder.append(info.getMessageId());
                            builder.append("_");
                        }
                    } else {
                        it.remove();
                    }
                }
            }
            // Drops the trailing separator. Example: ids "a" and "b" build "a_b_", which becomes
            // "a_b". With no used-up ids the string stays empty.
            if (builder.toString().endsWith("_")) {
                builder.deleteCharAt(builder.lastIndexOf("_"));
            }

            // The guest platform authenticates with the pay token, and other platforms use the
            // access token.
            String accessToken =
                    ePlatform.PLATFORM_ID_GUEST == loginRet.platform ?
                    loginRet.getPayToken() :
                    loginRet.getAccessToken();
            // The request carries the platform, open id, token and the used-up ids joined by "_".
            // Its reply goes to a FetchCallback bound to this MessageSync.
            MsgBoxRequest request = new MsgBoxRequest(ePlatform.getEnum(loginRet.platform),
                    loginRet.open_id, accessToken,
                    builder.toString(), new FetchCallback(this));
            RequestManager.getInstance().execute(request);
        }

        @Override
        public void onLogin(final UserLoginRet ret) {
            if (ret == null) {
                return;
            }
            if (ret.ret == 0 && ret.flag == 0) {
                if (ret.getLoginType() == 0 ||
                        1 == ret.getLoginType()) {
                    // Only a first login or a change of user schedules a fetch, delayed 3000 ms on
                    // the worker looper.
                    if (lastOpenId == null || !ret.open_id.equals(lastOpenId)) {
                        workerHandler.sendEmptyMessageDelayed(MSG_FETCH, 3000);
                        lastOpenId = ret.open_id;
                    }
                } else {
                    if (3 ==
                            ret.getLoginType()) {
                    }
                }
            } else {
                // A failed login only logs and leaves lastOpenId unchanged, so the next successful
                // login of the same user still skips the fetch.
                FileLogger.error("YSDK MSGBOX", "MsgBox login Fail");
            }
        }

        /**
         * For each fetched message, the count starts from the cached value if the id is cached,
         * otherwise from the server's value, minus one. The server's MessageInfo is stored with
         * that count and then delivered. Example: server frequency 3 with no cache stores 2, and
         * the next sync with cache 2 stores 1.
         */
        public void syncCounts() {
            for (Map.Entry<String, MessageInfo> stringMessageInfoEntry :
                    (Set<Map.Entry<String, MessageInfo>>) pendingCounts.entrySet()) {
                String messageId = stringMessageInfoEntry.getKey();
                MessageInfo info = stringMessageInfoEntry.getValue();
                int count = info.getShowFrequency();
                if (cachedCounts.containsKey(messageId)) {
                    count = ((MessageInfo) cachedCounts.get(messageId)).getShowFrequency();
                }
                info.setShowFrequency(count - 1);
                cachedCounts.put(messageId, info);
                listener.onMessage(info);
            }
            UserLoginRet loginRet = UserApi.getInstance().getLoginRecord();
            // Saves the whole cache under the same per-user key, including entries removed as
            // expired during the fetch.
            ObjectStorage.putObject("YSDK MSGBOX" + loginRet.open_id, cachedCounts);
        }
    }

    /**
     * Handles only MSG_FETCH. Other codes are ignored.
     */
    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FETCH:
                    store.fetchMessages();
                    break;
            }
        }

    }

    private class MainHandler extends Handler {

        public MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC:
                    store.syncCounts();
                    break;
                case MSG_SHOW:
                    // Delivers only the latest parsed message. If two payloads are parsed before
                    // this runs, the first is overwritten, and the second MSG_SHOW finds pending
                    // empty.
                    parser.dispatchPending();
                    break;
            }
        }
    }

    class MessageParser {
        /**
         * Holds at most one parsed message waiting for the main handler. It is cleared once
         * delivered.
         */
        private MessageInfo pending;
        // Key string on Json message.
        private final String keyBgPicUrl = "bg_pic_url";
        private final String keyEndTime = "end_time";
        private final String keyH5Url = "h5_url";
        private final String keyMessageId = "message_id";
        private final String keyMessageType = "message_type";
        private final String keyPushButtonText = "push_button_text";
        private final String keyPushButtonUrl = "push_button_url";
        private final String keyShowDelaySec = "show_delay_sec";
        private final String keyShowFrequency = "show_frequency";
        private final String keyShowType = "show_type";
        private final String keyText = "text";
        private final String keyTitle = "title";

        MessageParser() {
        }

        public void dispatchPending() {
            if (pending != null) {
                listener.onMessage(pending);
                pending = null;
            }
        }

        public void parseMessage(String messageJson) throws JSONException {
            JSONObject obj = new JSONObject(messageJson);
            if (obj != null) {
                MessageInfo msg = new MessageInfo();
                // A missing key leaves the field at its default: 0 for numbers and null for
                // strings and endTime. getInt and getLong throw JSONException on non-numeric
                // values, and the exception goes up to onMessageJson.
                if (obj.has(keyBgPicUrl)) {
                    msg.setBgPicUrl(obj.getString(keyBgPicUrl));
                }
                if (obj.has(keyH5Url)) {
                    msg.setH5Url(obj.getString(keyH5Url));
                }
                if (obj.has(keyMessageId)) {
                    msg.setMessageId(obj.getString(keyMessageId));
                }
                if (obj.has(keyMessageType)) {
                    msg.setMessageType(obj.getInt(keyMessageType));
                }
                if (obj.has(keyPushButtonText)) {
                    msg.setPushButtonText(obj.getString(keyPushButtonText));
                }
                if (obj.has(keyPushButtonUrl)) {
                    msg.setPushButtonUrl(obj.getString(keyPushButtonUrl));
                }
                if (obj.has(keyShowDelaySec)) {
                    msg.setShowDelaySec(obj.getInt(keyShowDelaySec));
                }
                if (obj.has(keyShowFrequency)) {
                    msg.setShowFrequency(obj.getInt(keyShowFrequency));
                }
                if (obj.has(keyEndTime)) {
                    msg.setEndTime(obj.getLong(keyEndTime));
                }
                if (obj.has(keyShowType)) {
                    msg.setShowType(obj.getInt(keyShowType));
                }
                if (obj.has(keyText)) {
                    msg.setText(obj.getString(keyText));
                }
                if (obj.has(keyTitle)) {
                    msg.setTitle(obj.getString(keyTitle));
                }
                // Set before MSG_SHOW is posted so that dispatchPending finds it.
                pending = msg;

                mainHandler.sendEmptyMessage(MSG_SHOW);
            } else {
                FileLogger.info("MsgBox", "Empty json Str.");
            }

        }

    }

}

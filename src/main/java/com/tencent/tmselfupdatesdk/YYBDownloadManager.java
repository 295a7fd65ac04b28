package com.tencent.tmselfupdatesdk;

import android.content.Context;

import com.tencent.tmassistantsdk.TMAssistantCallYYBParamStruct;
import com.tencent.tmassistantsdk.TMAssistantCallYYB_V1;

/**
 * The update handed to the app store app. Its install state comes from the app store library;
 * with the app store absent there is nothing to download or install.
 */
public class YYBDownloadManager {
    private static final YYBDownloadManager instance = new YYBDownloadManager();
    private Context context;
    private YYBDownloadListener downloadListener;
    private ITMSelfUpdateListener selfUpdateListener;

    public static YYBDownloadManager getInstance() {
        return instance;
    }

    public int init(Context context, String scene, String hostChannelId, String yybChannelId) {
        this.context = context;
        // Always answers 0.
        return 0;
    }

    public void setDownloadListener(YYBDownloadListener listener) {
        downloadListener = listener;
    }

    public void setSelfUpdateListener(ITMSelfUpdateListener listener) {
        selfUpdateListener = listener;
    }

    /**
     * 0 installed, 1 not installed, 2 installed but too old (the app store library's codes).
     */
    public int checkInstallState() {
        // The app store library's code is passed on unchanged.
        return TMAssistantCallYYB_V1.getInstance().checkQQDownloaderInstalled();
    }

    /**
     * The install state when the update could not be handed over; 1: the app store is absent.
     */
    public int startUpdate() {
        // Gives the same value as checkInstallState, since no hand-over happens here.
        return checkInstallState();
    }

    public void startSaveUpdate(Context context, TMAssistantCallYYBParamStruct param, int installState) {
    }

    public void startPreDownload(boolean netAvailable) {
    }

    public void startInstallIfDownloaded() {
    }

    public void checkDownloaded() {
    }

    public void cancelDownload() {
    }

    public void release() {
        downloadListener = null;
        selfUpdateListener = null;
    }

    /**
     * Unlike release, this also drops the context.
     */
    public void destroy() {
        release();
        context = null;
    }
}

package com.tencent.tmassistantbase.common;

/**
 * Settings of the self-update SDK: log switch and which update server it talks to.
 */
public class AppConfig {
    private static final AppConfig instance = new AppConfig();
    /**
     * On by default, so a new process logs until setLogEnabled(false) is called.
     */
    private boolean logEnabled = true;
    private int serverMode = 0;

    public static AppConfig getInstance() {
        return instance;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 0 is the release server, 1 the debug server.
     */
    public void setServerMode(int mode) {
        serverMode = mode;
    }

    public String getServerUrl() {
        // Any mode other than 1, including unknown ones, picks the release server.
        return serverMode == 1 ? "http://selfupdate.local/selfupdate/post_debug" : "http://selfupdate.local/selfupdate/post";
    }
}

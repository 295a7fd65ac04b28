// Stand-in for the SDK's hot-patch loader (com.tencent.ysdk.hades), which cannot be had. It keeps the
// context and the last patch it was handed, and loads nothing. See README "Stand-ins".
package com.tencent.ysdk.hades;

import android.content.Context;

public class HadesManager {
    private static final HadesManager instance = new HadesManager();
    public Context context;
    public String loadedPath;
    public String loadedName;

    public static HadesManager getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void load(String path, String name) {
        loadedPath = path;
        loadedName = name;
    }
}

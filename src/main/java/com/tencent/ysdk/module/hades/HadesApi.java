package com.tencent.ysdk.module.hades;

import android.app.Activity;
import android.content.Context;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.thread.ThreadPool;
import com.tencent.ysdk.framework.web.router.WebRouter;
import com.tencent.ysdk.module.hades.impl.HadesModule;

import java.util.Map;

public final class HadesApi
{

    private static HadesModule module;
    private static HadesApi instance = null;

    public static final void checkEnv() {
        try {
            System.loadLibrary("hades_lib");
        } catch (Throwable e) {
            FileLogger.error("YSDK_DOCTOR", "so文件加载异常，缺少libhades_lib.so文件");

            ThreadPool.getInstance().runOnUiThread(new LoadErrorToast());
        }
    }

    private HadesApi(String url, String md5, String main) {
        module = new HadesModule(url, md5, main);
    }
    


    public static final synchronized HadesApi getInstance(String url, String md5, String main) {
        if (instance == null) {
            instance = new HadesApi(url, md5, main);
        }
        return instance;
    }

    public static final Activity getActivity()
    {
        return module.getActivity();
    }

    public static final Context getApplicationContext()
    {
        return module.getContext();
    }

    // Opens the given URL through the web router
    public static final void irt(String url)
    {
        WebRouter.openUrl(module.getActivity(), url);
    }
    
    public static final void reportHadesEvent(String eventName, int result, String ext, Map params)
    {
    	HadesModule.reportEvent(eventName, result, ext, params);
    }
}

/*
 * Hosts the game in a full-screen web view and picks one of two start-up paths from a server
 * switch flag. onCreate measures the screen, records the instance in mthis, registers the YSDK
 * listeners and then asks the server for the switch. A code of "1" loads a URL built from stored
 * switch data straight away. Any other code hands login to SQGameCore, whose onLoginReady callback
 * loads the game with a POST body. The static isyyb flag, set by that choice, decides whether
 * lifecycle, intent and result events are forwarded to YSDKApi; reLoadUrl rebuilds whichever
 * request the chosen path uses.
 */
package com.lordafen.yyb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lordafen.yyb.libs.IYYBController;
import com.lordafen.yyb.libs.SQGameCore;
import com.lordafen.yyb.libs.YSDKCallBack;
import com.lordafen.yyb.libs.YYBOrderInfo;
import com.lordafen.yyb.libs.manager.ActivityResultManager;
import com.lordafen.yyb.libs.manager.DataReportManager;
import com.lordafen.yyb.libs.third.GDTReportManager;
import com.lordafen.yyb.libs.third.NotchScreenManager;
import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.DBUtils;
import com.lordafen.yyb.libs.utils.HttpEntity;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.MD5Util;
import com.lordafen.yyb.libs.utils.PhoneInfo;
import com.lordafen.yyb.libs.utils.Rom;
import com.lordafen.yyb.libs.utils.SDKNetworkApi;
import com.lordafen.yyb.libs.views.ExitDialog;
import com.lordafen.yyb.libs.webview.SQWebView;
import com.lordafen.yyb.libs.webview.WebViewActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.share.ShareApi;
import com.tencent.ysdk.module.share.ShareCallBack;
import com.tencent.ysdk.module.share.impl.IScreenImageCapturer;
import com.tencent.ysdk.module.share.impl.ShareRet;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GameActivity extends Activity {

    /**
     * Set in onCreate before the switch request starts; the login branch of chooseLoginMethod and
     * the pay and cookie helpers reach the activity through it.
     */
    public static GameActivity mthis;

    private Handler handler;
    private TimerTask taskTimeOnline;
    public YYBOrderInfo yybOrderInfo = null;
    /**
     * Both flags are set to true and false after each initial game load, on either path.
     */
    public static boolean mbLoad = false;
    public static boolean mbReload = false;
    /**
     * Returns the instance stored by onCreate once it has run.
     */
    public static GameActivity getInstance() {
        if (null == mthis) {
            //当两个或多个线程（此处为主线程和自己创建的线程）同时操作某种数据时,为了保证数据能被正确写入和读出从而达到同步的目的，此处可采用同步锁
            synchronized (GameActivity.class) {
                if (mthis == null) {
                    mthis = new GameActivity();
                }
            }
        }
        return mthis;
    }
    /**
     * Starts as true, so lifecycle events that arrive before the switch answer are forwarded to
     * YSDK; chooseLoginMethod overwrites it.
     */
    private static boolean isyyb = true;
    private FrameLayout gameMainLayout = null;
    public SQWebView gameWebView;
    /**
     * Three display heights measured once in onCreate, which the notch layout check compares with
     * the web view's laid-out height.
     */
    private static  int resHeight;
    private static  int wmDefHeight;
    private static  int realHeight;
    public ImageView mImageView;
    /**
     * The last game URL and POST body, kept so that reLoadUrl can post to the same URL again.
     */
    private static String mUrl;
    private static String mPostData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end times bracket the whole of onCreate and are logged as the start-up
        // time.
        long beginTime = System.currentTimeMillis();

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        setContentView(R.layout.activity_game);

        // resHeight is the app's usable height taken from resource metrics.
        DisplayMetrics dm=getResources().getDisplayMetrics();
        resHeight = dm.heightPixels;

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        DisplayMetrics dm1 = new DisplayMetrics();
        // getRealMetrics exists only from API 17 on; it includes system decorations, so realHeight
        // can be larger than the other two heights.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            assert windowManager != null;
            windowManager.getDefaultDisplay().getRealMetrics(dm1);
        }else{
            assert windowManager != null;
            windowManager.getDefaultDisplay().getMetrics(dm1);
        }
        realHeight = dm1.heightPixels;

        DisplayMetrics dm2 = new DisplayMetrics();
        // wmDefHeight is the window manager's default display height without system decorations.
        windowManager.getDefaultDisplay().getMetrics(dm2);
        wmDefHeight = dm2.heightPixels;

        initView();
        //初始化手机信息
        DataUnit.initPhoneInfo(getApplicationContext(), getWindowManager());
        //上报设备信息
        DataReportManager.getInstance(this).reportDeviceInfo();

        // mthis must be set before checkSwitchPlatform, because the login branch of
        // chooseLoginMethod runs through mthis.runOnUiThread and does nothing while it is null.
        mthis = this;
        YSDKApi.onCreate(this);
        // The YSDK listeners are registered before the switch request, so a login started by the
        // reply already has them; initTimer only prepares the task that startReportOnline
        // schedules later.
        initTencentYyb();
        checkSwitchPlatform();
        initTimer();
        //初始化SDK核心
        SQGameCore.getInstance().init(this);

        long endTime = System.currentTimeMillis();
        Logger.e("启动时间："+(endTime-beginTime)+" ms");

    }

    private void initView() {
        gameMainLayout = this.findViewById(R.id.sq_yyb_layout_main);
        Logger.e("gameWebView,isNull:" + (null == gameWebView));

        SQGameCore.getInstance().showProgress(this);

    }

    /**
     * Asks the server whether to use the direct web entry, stores the answer and then hands the
     * flag to chooseLoginMethod in every callback.
     */
    private void checkSwitchPlatform() {
        // The two %s slots take the package name and the referrer, in that order.
        String path = "https://gameapp.example/?c=api-Admcontrl&a=cglog&c_game_id=%s&refer=%s";
        path = String.format(path,PhoneInfo.getInstance().getPackageName(),PhoneInfo.getInstance().getReferer());
        HashMap<String,String> reportData = new HashMap<>();

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject jsStr) {
                Logger.i("onSDKSuccess：" + jsStr);

                try {
                    String code = jsStr.optString("code");
                    // The raw code is cached before it is tested, so a later start that fails to
                    // reach the server reuses this answer.
                    ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","IF_SWITCH",code);
                    boolean checkSwitch =  code.equals("1");

                    if (checkSwitch) {

                        // The five entry values are saved only when the code is "1";
                        // chooseLoginMethod and reLoadUrl read them back from the same YYBDATA
                        // keys.
                        String enter = jsStr.optJSONObject("data").optString("enter");
                        String game_id = jsStr.optJSONObject("data").optString("game_id");
                        String game_key = jsStr.optJSONObject("data").optString("game_key");
                        String c_game_id = jsStr.optJSONObject("data").optString("c_game_id");
                        String tj_version = jsStr.optJSONObject("data").optString("tj_version");

                        ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","SWITCH_ENTER",enter);
                        ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","SWITCH_GAMEID",game_id);
                        ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","SWITCH_GAMEKEY",game_key);
                        ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","SWITCH_CGAMEID",c_game_id);
                        ApplicationPrefUtils.setString(GameActivity.this,"YYBDATA","SWITCH_TJVERSION",tj_version);
                    }

                    chooseLoginMethod(checkSwitch);
                }catch (Exception e){
                }
            }

            @Override
            public void onNetworkError() {
                Logger.e("onNetworkError!");
                // With no cached code the default "1" applies, so a first start that gets no
                // answer takes the direct web path.
                boolean checkSwitch =  ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","IF_SWITCH","1").equals("1");
                chooseLoginMethod(checkSwitch);
            }

            @Override
            public void onServerError(String errStr) {
                Logger.e("onServerError!");
                boolean checkSwitch =  ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","IF_SWITCH","1").equals("1");
                chooseLoginMethod(checkSwitch);
            }
        });

        sdkNetworkApi.postRequest(path,reportData);
    }

    /**
     * Each of the three server callbacks lands here, whether the flag came from the reply or from
     * the cache.
     */
    private void chooseLoginMethod(boolean checkSwitch) {
        if (checkSwitch) {
            // The direct path builds the game URL from the cached switch values and loads it at
            // once, with no YSDK login.
            isyyb = false;

            DataReportManager.getInstance(this).getFrequencyOnline();
            String enter = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_ENTER","");
            String game_id = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_GAMEID","");
            String game_key = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_GAMEKEY","");
            String c_game_id = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_CGAMEID","");
            String tj_version = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_TJVERSION","1");

            // Every value is added with appendQueryParameter, which encodes it; an empty enter
            // string gives a URL that holds only the query.
            Uri.Builder builder = Uri.parse(enter).buildUpon();
            builder.appendQueryParameter("tj_version", tj_version);
            builder.appendQueryParameter("game_id", game_id);
            builder.appendQueryParameter("gamekey", game_key);
            builder.appendQueryParameter("c_game_id", c_game_id);

            builder.appendQueryParameter("appstyle", "3");
            builder.appendQueryParameter("pagestyle", "1");
            builder.appendQueryParameter("h5version", PhoneInfo.getInstance().getVersionCode());
            // Account and passport come from the stored login; after removeCookies clears them,
            // they go out as empty values.
            builder.appendQueryParameter("account", ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","account",""));
            builder.appendQueryParameter("passport", ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","token",""));

            // The data parameter is the string form of an HttpEntity built from an empty Bundle.
            HttpEntity httpEntity =  new HttpEntity(new Bundle());
            builder.appendQueryParameter("data", httpEntity.toString());
            Logger.i("sdkgameUrl: " + builder.toString());

            mUrl = builder.toString();

            Logger.i("Switch new");
            initWebView(mUrl,null);

            mbLoad = true;
            mbReload = false;
        }else {
            isyyb = true;
            Logger.i("Switch new yyb");
            // The YSDK path registers the login callback first and then starts login 500 ms later,
            // so onLoginReady already has its handler when login completes.
            if (null != mthis) {
                mthis.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAction();

                        // postDelayed on the layout runs the login on the main thread after the
                        // delay.
                        gameMainLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SQGameCore.getInstance().login(GameActivity.this);
                            }
                        },500);
                    }
                });
            }
        }
    }

    /**
     * 初始化腾讯YSDK
     */
    private void initTencentYyb() {
        // Each listener gets its own YSDKCallBack instance, and the launch intent is passed to
        // YSDK before any onNewIntent call.
        YSDKApi.setUserListener(new YSDKCallBack(this));
        YSDKApi.setBuglyListener(new YSDKCallBack(this));
        YSDKApi.handleIntent(this.getIntent());

        // Gives YSDK's share module a screenshot of the window with the status bar cut off.
        YSDKApi.setScreenCapturer(new IScreenImageCapturer() {
            @Override
            public Bitmap caputureImage() {
                View view = getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();

                Rect frame = new Rect();
                view.getWindowVisibleDisplayFrame(frame);
                // The top of the visible frame is taken as the status bar height; for example,
                // with a 2340-pixel display and a 80-pixel bar, the copy spans rows 80 to 2339,
                // that is 2260 rows.
                int statusBarHeight = frame.top;//状态栏高度

                WindowManager windowManager = getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(outMetrics);
                int width = outMetrics.widthPixels;
                int height = outMetrics.heightPixels;

                Bitmap finalBitmap = Bitmap.createBitmap(view.getDrawingCache(),
                        0, statusBarHeight, width, height - statusBarHeight);

                // The cache is released only after createBitmap has copied the region, so the
                // returned bitmap stays valid.
                view.destroyDrawingCache();
                view.setDrawingCacheEnabled(false);
                return finalBitmap;
            }
        });

        // Share results are only logged, with the share type, code, message and pass-through info.
        ShareApi.getInstance().regShareCallBack(new ShareCallBack() {
            @Override
            public void onSuccess(final ShareRet shareRet) {
                Log.d("Share", "分享成功！  " + "分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }
            @Override
            public void onError(ShareRet shareRet) {
                Log.d("Share", "分享失败  " + "分享路径：" + shareRet.shareType.name() + " 错误码：" + shareRet.retCode + " 错误信息：" + shareRet.retMsg + " 透传信息：" + shareRet.extInfo);
            }
            @Override
            public void onCancel(ShareRet shareRet) {
                Log.d("Share", "分享用户取消！  " + "分享路径：" + shareRet.shareType.name() + " 透传信息：" + shareRet.extInfo);
            }
        });
        Logger.e("ysdk init finish!");
    }


    /**
     * Rebuilds the game layout as a header image with a web view over it and loads the URL, using
     * the POST body when one is given.
     */
    private void initWebView(String url,byte[] postData) {

        // Clearing the layout first lets the reused image and web view be added again without a
        // second parent.
        gameMainLayout.removeAllViews();

        if(mImageView == null){
            mImageView = new ImageView(this);
            Resources res = this.getResources();
            // The header image is looked up by name at run time, so a missing drawable gives an id
            // of 0 and no image.
            mImageView.setImageResource(res.getIdentifier("image_head", "drawable",getPackageName()));
        }

        FrameLayout.LayoutParams para2;
        para2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        para2.gravity= Gravity.TOP;
        // A height of 0 hides the header until the notch check below gives it space.
        para2.height = 0;
        mImageView.setLayoutParams(para2);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gameMainLayout.addView(mImageView);

        //webview
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        para.gravity=Gravity.CENTER;

        // The web view is created once and reused. Every call adds it back above the header image
        // and loads the new URL or post body into it.
        if (null == gameWebView) {
            Logger.i("onLoginReady，初始化+gameWebView");
            gameWebView = new SQWebView(this);
            gameWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        gameMainLayout.addView(gameWebView, para);
        gameWebView.postUrl(url,postData);

        if (null != gameWebView) {
            ViewTreeObserver mWebviewTreeObserver = gameWebView.getViewTreeObserver();
            mWebviewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first callback, so the notch adjustment
                    // runs once per layout pass after each load.
                    gameWebView.getViewTreeObserver().removeGlobalOnLayoutListener(this);//避免多次调用
                    Logger.i("onGlobalLayout width=" + gameWebView.getWidth() + " height=" + gameWebView.getHeight());

                    NotchScreenManager.getInstance(mthis);
                    if (NotchScreenManager.hasNotchScreen(mthis)){
                        // && binds tighter than ||, so there are three separate tests, each tied
                        // to one ROM check: a height of at least 2000 that equals wmDefHeight, a
                        // height equal to resHeight, or a height equal to realHeight.
                        if (Rom.isOppo() && gameWebView.getHeight() >= 2000 && gameWebView.getHeight() == GameActivity.wmDefHeight ||
                                (Rom.isVivo()||Rom.isEmui()) && gameWebView.getHeight() == GameActivity.resHeight ||
                                Rom.isMiui() && gameWebView.getHeight() == GameActivity.realHeight){
                            FrameLayout.LayoutParams para1;
                            para1 = (FrameLayout.LayoutParams) gameWebView.getLayoutParams();
                            // The web view moves to the bottom and leaves an 85-pixel strip at the
                            // top for the header; with resHeight 2340 the web view becomes 2255
                            // pixels tall.
                            para1.height = GameActivity.resHeight-85;
                            para1.gravity=Gravity.BOTTOM;
                            gameWebView.setLayoutParams(para1);

                            FrameLayout.LayoutParams para2;
                            para2 = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                            para2.height = 85;
                            para2.gravity= Gravity.TOP;
                            mImageView.setLayoutParams(para2);

                            Logger.i("getViewTreeObserver");
                        }
                    }
                }
            });
        }
    }

    /**
     * Registers the SQGameCore callback that loads the game once YSDK login has produced a game
     * URL.
     */
    private void initAction() {
        //设置回调
        SQGameCore.getInstance().setYYBControllerCallback(new IYYBController() {
            @Override
            public void onLoginReady(String url) {
                //进入游戏
                if (TextUtils.isEmpty(url)) {
                    return;
                }

                SQGameCore.getInstance().showProgress(GameActivity.this);
                String cacheYYBData = DBUtils.getString(getApplicationContext(), "yyb_data", "");
                Bundle bundle = new Bundle();
                HttpEntity httpEntity =  new HttpEntity(bundle);
                // sqData is the cached YSDK login data and sqInfo the HttpEntity string, each
                // URL-encoded so that the pair forms a form-style POST body.
                String sqData = MD5Util.toURLEncoded(cacheYYBData);
                String sqInfo = MD5Util.toURLEncoded(httpEntity.toString());

                initWebView(url,("sqData=" + sqData + "&sqInfo=" + sqInfo).getBytes());

                // The URL and body are saved so that reLoadUrl can post them again; reLoadUrl
                // rebuilds sqData from the cache at that point.
                mUrl = url;
                mPostData = ("sqData=" + sqData + "&sqInfo=" + sqInfo);
                mbLoad = true;
                mbReload = false;
            }

            @Override
            public void onPayReady(String orderInfo, String respInfo) {
                // The pay callback only logs both strings.
                Logger.d("onPayReady,\norderInfo:" + orderInfo + ",\n respInfo:" + respInfo);
            }
        });
    }

    /**
     * Opens WebViewActivity with the URL and title; any extras in the bundle are added after those
     * two keys and can replace them.
     */
    public void loadUrl(Activity context, String url, String title, Bundle bundle) {
        if(context == null || TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @SuppressLint("HandlerLeak")
    private void initTimer() {
        // The Handler is built on the thread that calls initTimer, the main thread in onCreate, so
        // reportTimeOnline runs there even though the TimerTask fires on the Timer's own thread
        // with message code 1.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        DataReportManager.getInstance(GameActivity.this).reportTimeOnline();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        /** 定时器 */
        taskTimeOnline = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * @param frequency 秒数
     */
    public void startReportOnline(int frequency){
        // The first report goes out after 50 ms and then every frequency seconds, for example 60
        // gives 60000 ms; java.util.Timer rejects a period of zero or less and a TimerTask that is
        // already scheduled, so this can run only once per activity.
        timer.schedule(taskTimeOnline,50, frequency * 1000);
    }

    /**
     * Created with the activity, so its thread exists before startReportOnline is called.
     */
    private final Timer timer = new Timer();

    @Override
    public void onNewIntent(Intent intent) {
        Logger.e("onNewIntent");
        // YSDK sees new intents only on the YSDK path.
        if (isyyb) {
            YSDKApi.handleIntent(intent);
        }
        super.onNewIntent(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (isyyb) {
            YSDKApi.onActivityResult(requestCode, resultCode, data);
        }
        // Every result also goes to ActivityResultManager, on either path.
        ActivityResultManager.getInstance().process(requestCode,resultCode,data);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (isyyb) {
            YSDKApi.onRestart(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isyyb) {
            YSDKApi.onResume(this);
        }
        // The app-start report runs on every resume, whichever path was chosen.
        GDTReportManager.getInstance().reportAppStart(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (isyyb) {
            YSDKApi.onPause(this);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (isyyb) {
            YSDKApi.onStop(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy");
        // The process ends right after the SDK cores are shut down, so nothing runs after
        // onDestroy.
        SQGameCore.getInstance().destroy();
        if (isyyb) {
            YSDKApi.onDestroy(this);
        }
        System.exit(0);
    }


    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; only confirming the dialog leads to exitGame.
        ExitDialog exitDialog = new ExitDialog(this, new ExitDialog.ExitListener() {
            @Override
            public void onConfirm() {
                exitGame();
            }
        });
        exitDialog.show();
    }
    /**
     * 退出游戏
     */
    private void exitGame() {
        Logger.e("game exit !");
        // The core is destroyed and the web view stopped before finish, and System.exit then ends
        // the process without waiting for onDestroy.
        SQGameCore.getInstance().destroy();
        gameMainLayout.removeAllViews();
        if (gameWebView != null) {
            gameWebView.stopLoading();
            gameWebView.clearHistory();
            //停止WebView的JS执行
            gameWebView.pauseTimers();
        }
        finish();
        System.exit(0);
    }
    /**
     * 支付失败
     */
    private void payFail(String errorInfo) {
        // The error is shown to the user and also logged.
        showToast(errorInfo);
        Logger.e(errorInfo);
    }
    /**
     * 提示
     */
    public void showToast(String msg) {
        // Uses the application context, so the toast does not hold a reference to the activity.
        CommonUtils.showToast(getApplicationContext(), msg);
    }

    /**
     * Reloads the game the same way the chosen path first loaded it; it needs gameWebView to exist
     * and, on the YSDK path, mUrl to be set by onLoginReady.
     */
    public void reLoadUrl() {
        gameWebView.setBackgroundColor(Color.TRANSPARENT);
        if(isyyb){
            // The POST body is rebuilt from the current cache, so login data stored since the
            // first load is sent.
            String cacheYYBData = DBUtils.getString(getApplicationContext(), "yyb_data", "");
            Bundle bundle = new Bundle();
            HttpEntity httpEntity =  new HttpEntity(bundle);
            String sqData = MD5Util.toURLEncoded(cacheYYBData);
            String sqInfo = MD5Util.toURLEncoded(httpEntity.toString());
            mPostData = ("sqData=" + sqData + "&sqInfo=" + sqInfo);
            gameWebView.postUrl(mUrl,mPostData.getBytes());
        }else {
            // Rebuilds the same query URL as chooseLoginMethod from the stored switch values and
            // loads it with GET.
            String enter = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_ENTER","");
            String game_id = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_GAMEID","");
            String game_key = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_GAMEKEY","");
            String c_game_id = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_CGAMEID","");
            String tj_version = ApplicationPrefUtils.getString(this,"YYBDATA","SWITCH_TJVERSION","1");

            Uri.Builder builder = Uri.parse(enter).buildUpon();
            builder.appendQueryParameter("tj_version", tj_version);
            builder.appendQueryParameter("game_id", game_id);
            builder.appendQueryParameter("gamekey", game_key);
            builder.appendQueryParameter("c_game_id", c_game_id);
            builder.appendQueryParameter("appstyle", "3");
            builder.appendQueryParameter("pagestyle", "1");
            builder.appendQueryParameter("h5version", PhoneInfo.getInstance().getVersionCode());
            builder.appendQueryParameter("account", ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","account",""));
            builder.appendQueryParameter("passport", ApplicationPrefUtils.getString(GameActivity.this,"YYBDATA","token",""));

            HttpEntity httpEntity =  new HttpEntity(new Bundle());
            builder.appendQueryParameter("data", httpEntity.toString());
            Logger.i("sdkgameUrl: " + builder.toString());

            gameWebView.loadUrl(builder.toString());
        }
    }

    public void stopLoading() {
        gameWebView.stopLoading();
    }

    public void reLoad() {
        gameWebView.reload();
    }

    /**
     * Logs the user out of the web game by clearing all cookies and the stored token, account and
     * uid.
     */
    public void removeCookies(){
        try {
            CookieSyncManager cookieSyncMgr = CookieSyncManager.createInstance(mthis);
            CookieSyncManager.getInstance().startSync();
            CookieManager cookieManager = CookieManager.getInstance();

            cookieManager.setAcceptCookie(true);
            // Session cookies are cleared first and then all cookies; sync then writes the empty
            // store to disk.
            cookieManager.removeSessionCookie();
            cookieManager.removeAllCookie();//移除

            // Empty values here make the next direct-path URL carry an empty account and passport.
            ApplicationPrefUtils.setString(mthis,"YYBDATA","token","");
            ApplicationPrefUtils.setString(mthis,"YYBDATA","account","");
            ApplicationPrefUtils.setString(mthis,"YYBDATA","uid","");

            // Any failure in this sequence is only printed, and the steps after it are skipped.
            cookieSyncMgr.sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Reports the path chosen at start-up, or true before the server has answered.
     */
    public static boolean isYyb() {
        return isyyb;
    }

    public void startPayActivity(String data, boolean isHidden) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("data", data);
            bundle.putBoolean("isHidden", isHidden);
            Logger.i("startPayActivity");
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The pay screen is opened from the instance registered by onCreate, not from the
            // receiver.
            intent.setClass(GameActivity.getInstance(), PayActivity.class);
            GameActivity.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the web view cache (disk files too when b is true) and then pauses its timers.
     */
    public void clearCache(boolean b) {
        gameWebView.clearCache(b);
        gameWebView.pauseTimers();
    }
}

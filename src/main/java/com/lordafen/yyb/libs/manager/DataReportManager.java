/*
 * Sends usage reports to remote endpoints through SDKNetworkApi: it asks the server for the
 * online-time reporting interval, posts device information and posts online-time records.
 * getFrequencyOnline stores the interval the server returns in mFrequency and passes it to
 * GameActivity.startReportOnline. reportTimeOnline then uses mFrequency as the cap for the
 * durations it reports, so the cap is 0 until that request succeeds. The single instance keeps the
 * Context from its first creation and uses it to read stored uid and account values.
 */
package com.lordafen.yyb.libs.manager;

import android.content.Context;
import android.os.Bundle;

import com.lordafen.yyb.GameActivity;
import com.lordafen.yyb.libs.utils.ApplicationPrefUtils;
import com.lordafen.yyb.libs.utils.DeviceInfo;
import com.lordafen.yyb.libs.utils.HttpEntity;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.PhoneInfo;
import com.lordafen.yyb.libs.utils.SDKNetworkApi;
import com.lordafen.yyb.libs.utils.UserInformation;

import java.util.HashMap;

import org.json.JSONObject;

public class DataReportManager {
    private static DataReportManager instance;
    private Context context;

    /**
     * Not synchronized. The Context passed on the first call is kept for the life of the instance,
     * and arguments passed on later calls are ignored.
     */
    public static DataReportManager getInstance(Context context){
        if (instance == null){
            instance = new DataReportManager(context);
        }
        return instance;
    }

    private DataReportManager(Context context){
        this.context = context;
    }

    //请求在线时长打点频率
    public void getFrequencyOnline(){
        final String cGameId = UserInformation.getInstance().getData_game_id();
        // Game id and app version travel in the query string; the map posted below stays empty.
        String requestURL = String.format("https://gameapp.sample-games.example/?c=api-admcontrl&a=apptimerate&c_game_id=%s&version=%s",cGameId,PhoneInfo.getInstance().getVersionCode());
        //参数封装
        HashMap<String , String> reportData = new HashMap<String, String>();

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject result) {
                // optInt yields 0 when "data" is missing or not numeric, and that 0 is then stored
                // and passed on as the interval.
                mFrequency = result.optInt("data");
                GameActivity.getInstance().startReportOnline(mFrequency);
                Logger.d("--getFrequencyOnline--"+result);
            }

            @Override
            public void onNetworkError() {
                Logger.d("--getFrequencyOnline--onNetworkError");
            }

            @Override
            public void onServerError(String message) {
                Logger.d("--getFrequencyOnline--onServerError");
            }
        });
        sdkNetworkApi.postRequest(requestURL,reportData);
    }
    //设备信息打点
    public void reportDeviceInfo(){
        String requestURL = "https://collect.sample-games.example/controller/pt.php?";
        // An empty Bundle is wrapped in HttpEntity and posted; none of the three callbacks acts on
        // the outcome.
        Bundle bundle = new Bundle();
        HttpEntity httpEntity = new HttpEntity(bundle);
        Logger.d("--httpEntity--"+httpEntity);
        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject result) {

            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onServerError(String message) {

            }
        });
        sdkNetworkApi.postRequest(requestURL,httpEntity);
    }

    //**************************打点在线时长*****************************
    private int mFrequency;

    /**
     * mFrequency is the reporting interval in seconds, since it is compared below with differences
     * of second-based timestamps. It is 0 until getFrequencyOnline succeeds.
     */
    public void reportTimeOnline(){
        String APIKEY = "YOUR_API_KEY";
        String platform = "2";
        String requestURL = String.format("https://datain.sample-data.example/api/v1/gn/63/platform/online?apikey=%s&id=%s&",APIKEY,platform);

        HashMap<String , String> reportData = new HashMap<String, String>();
        String mDeviceinfo = "";
        try {
            // If collecting device info throws, DEVICE_INFO is sent as an empty string.
            mDeviceinfo = new DeviceInfo().getDeviceInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Current time is taken in whole seconds, so login and startup times are compared as
        // second counts.
        long curTime = System.currentTimeMillis() / 1000;
        long loginTime = UserInformation.getInstance().getTcLoginTime();
        long startupTime = UserInformation.getInstance().getTcStartupTime();
        String strLoginTime;
        // Online time is the elapsed seconds when that is shorter than the interval, and otherwise
        // the interval itself. Example with mFrequency 60: a login 30 s ago sends "30" and a login
        // 100 s ago sends "60". A loginTime of 0 makes the elapsed time the whole epoch count,
        // which sends "0".
        if (curTime-loginTime < mFrequency){
            strLoginTime = String.valueOf(curTime - loginTime);
        }else {
            if (loginTime == 0){
                strLoginTime = "0";
            }else {
                strLoginTime = String.valueOf(mFrequency);
            }
        }
        String strStartupTime;
        // Startup time is "0" when startup was less than 2 seconds ago, and otherwise the full
        // interval. With mFrequency 60, a startup 1 s ago sends "0" and a startup 10 s ago sends
        // "60".
        if (curTime-startupTime < 2){
            strStartupTime = "0";
        }else {
            strStartupTime = String.valueOf(mFrequency);
        }
        // uid and account come from the "YYBDATA" preferences and default to empty strings.
        reportData.put("UID",ApplicationPrefUtils.getString(context,"YYBDATA","uid",""));
        reportData.put("GAME_ID", UserInformation.getInstance().getData_game_id());
        reportData.put("SUB_GAME_ID", UserInformation.getInstance().getData_package_name());
        reportData.put("GAME_SERVER_ID","0");
        reportData.put("REFERER", PhoneInfo.getInstance().getReferer());
        reportData.put("REFERER_PARAM", PhoneInfo.getInstance().getRefererParam());
        reportData.put("AD_PARAM", PhoneInfo.getInstance().getAdparam());
        reportData.put("AD_TYPE", PhoneInfo.getInstance().getAdtype());
        reportData.put("BID", PhoneInfo.getInstance().getDataAdbid());
        reportData.put("LID","");
        reportData.put("ALIAS_ACCOUNT",ApplicationPrefUtils.getString(context,"YYBDATA","account",""));
        reportData.put("AUTH_TYPE","0");
        reportData.put("FROM_PLATFORM",PhoneInfo.getInstance().getPlatform());
        reportData.put("TJ_WAY","0");
        reportData.put("TJ_FROM","0");
        reportData.put("GUID",PhoneInfo.getInstance().getguidForOnline());
        reportData.put("STARTUP_TIME",strStartupTime);//启动时长
        reportData.put("ONLINE_TIME",strLoginTime);//在线时长
        reportData.put("DEVICE_INFO",mDeviceinfo);
        reportData.put("DATA_TYPE","0");
        reportData.put("EXT","");

        SDKNetworkApi sdkNetworkApi = new SDKNetworkApi(new SDKNetworkApi.SDKNetworkCallback() {
            @Override
            public void onSDKSuccess(JSONObject result) {
                Logger.d("--reportTimeOnline--"+result);
            }

            @Override
            public void onNetworkError() {

            }

            @Override
            public void onServerError(String message) {

            }
        });
        sdkNetworkApi.postRequest(requestURL,reportData);
    }

}

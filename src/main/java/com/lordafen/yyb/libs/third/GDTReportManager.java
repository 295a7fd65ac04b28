/*
 * Forwards user actions to the GDTAction SDK: app start, purchase, add-to-cart and registration.
 * init reads config_sdk.properties from the assets. Only when IS_INIT_GDT is true and both id and
 * key are non-empty does it copy them into SQCheckList, set isGDTInit and initialise the SDK.
 * Every report method checks isGDTInit before calling the SDK, so calls made before a successful
 * init send nothing. reportAppStart sets the PermissionManager that checkAndRequestPermission
 * reads, and SDK exceptions are printed rather than thrown.
 */
package com.lordafen.yyb.libs.third;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;
import com.lordafen.yyb.libs.GameUParams;
import com.lordafen.yyb.libs.SQCheckList;
import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.PermissionManager;
import com.lordafen.yyb.libs.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description: 广点通联运打点数据
 */

public class GDTReportManager {

    /**
     * Set on each reportAppStart call. While it is null, checkAndRequestPermission returns without
     * logging or requesting anything.
     */
    private PermissionManager permissionManager;

    /**
     * Static flag shared by every report method.
     */
    public static boolean isGDTInit = false;

    private static GDTReportManager instance;

    private GDTReportManager() {}

    /**
     * Lazy, unsynchronized creation of the single instance.
     */
    public static GDTReportManager getInstance() {
        if (instance == null) {
            instance = new GDTReportManager();
        }
        return instance;
    }

    public void writeLog(String log){
        Logger.i("[GDTData] "+log);
    }

    /**
     * 初始化广点通
     * @param application
     */
    public void init(Application application){
        writeLog(" GDT init");
        try {
            //读取配置文件property属性值
            Map<String,String> values = CommonUtils.getAssetPropConfig(application, "config_sdk.properties");
            GameUParams gameUParams = new GameUParams(values);
            String id  = gameUParams.getString("USER_ACTION_SET_ID");
            String key  = gameUParams.getString("APP_SECRET_KEY");
            boolean result = gameUParams.getBoolean("IS_INIT_GDT");
            writeLog(id+":"+result);
            // When IS_INIT_GDT is false nothing changes, so isGDTInit keeps whatever value it
            // already had.
            if(result){
                if(TextUtils.isEmpty(id) || TextUtils.isEmpty(key)){
                    Logger.e("Tencent ActionID not config, GDT be ignore ! ");
                    isGDTInit = false;
                }else{
                    SQCheckList.USER_ACTION_SET_ID = id;
                    SQCheckList.APP_SECRET_KEY = key;
                    isGDTInit = true;
                    // The SDK receives the values just stored in SQCheckList.
                    GDTAction.init(application, SQCheckList.USER_ACTION_SET_ID, SQCheckList.APP_SECRET_KEY);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 上报应用启动数据
     * @param context
     */
    public void reportAppStart(Context context){
        writeLog("reportAppStart："+ isGDTInit);
        // context is cast to Activity outside any try block, so callers must pass an Activity or a
        // ClassCastException escapes. The cast happens even when isGDTInit is false.
        permissionManager = PermissionManager.getInstance((Activity) context);
        if(isGDTInit){ //上报应用启动数据
            // On API 23 and above, START_APP is sent only if READ_PHONE_STATE is already granted.
            // Otherwise permissions are requested and nothing is sent in this call. Exceptions
            // here are printed, as in the branch below.
            if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) { //android6.0动态权限申请
                try {
                    checkAndRequestPermission();
                }catch (Exception e){
                    e.printStackTrace();
                }

            }else{
                try {
                    GDTAction.logAction("START_APP");//导量接口必须要的api
                    writeLog("reportAppStart2："+ isGDTInit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 上报应用直充数据
     */
    public void reportGDTPayData(){
        writeLog("reportGDTPayData:"+isGDTInit);
        if(isGDTInit){
            try {
                JSONObject actionParam = new JSONObject();
                // PURCHASE is logged with a fixed price of 0 and an empty name.
                actionParam.put("price", 0);
                actionParam.put("name", "");
                GDTAction.logAction("PURCHASE", actionParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 计费点
     */

    public void reportGDTPayNumData(){
        writeLog("reportGDTPayData:"+isGDTInit );
        if(isGDTInit){
            try {
                JSONObject actionParam = new JSONObject();
                // ADD_TO_CART uses the device code from PhoneInfo as outer_action_id.
                actionParam.put("outer_action_id", PhoneInfo.getInstance().getDeviceCode());
                GDTAction.logAction("ADD_TO_CART", actionParam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报设备用户注册数据
     */
    public void reportGDTRegisterData(String openid){
        writeLog("reportGDTRegisterData:"+isGDTInit + "-" + openid);
        if(isGDTInit){
            try {
                JSONObject actionParam = new JSONObject();
                // REGISTER uses the caller's openid as outer_action_id.
                actionParam.put("outer_action_id", openid);
                GDTAction.logAction("REGISTER", actionParam);
                writeLog("reportGDTRegisterData:发送完成");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {

        List<String> lacksPermissions = new ArrayList<String>();
        if(permissionManager == null){
            return;
        }
        // 权限是否缺失
        if (permissionManager.lacksPermission(Manifest.permission.READ_PHONE_STATE)) {
            lacksPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        // The list can hold only READ_PHONE_STATE, so an empty list means that permission is
        // already granted and START_APP is logged right away.
        if (lacksPermissions.size() == 0) {
            GDTAction.logAction("START_APP");//导量接口必须要的api
            writeLog("reportAppStart1："+isGDTInit);
        }else {
            // 缺少权限时申请
            permissionManager.requestPermissions();
        }

    }


    /**
     * Returns false at the first PERMISSION_DENIED entry. Any other value counts as granted, and
     * an empty array yields true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // 如果有一个未授予权限
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

}

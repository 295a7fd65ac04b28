/*
 * Passes the outcome of an image pick or camera capture back to the WebView file-chooser callbacks
 * held in static fields of SQWebView. process receives the activity result and resolves a file
 * path. For request code 100 the path comes from the media content provider; for request code 101
 * it is the path stored earlier through setTakePicUri. handleResponse turns that path into a Uri,
 * answers whichever callbacks are set and then clears them, so each chooser request gets a single
 * answer. For camera results, setTakePicUri must run before the result arrives.
 */
package com.lordafen.yyb.libs.manager;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.lordafen.yyb.GameActivity;
import com.lordafen.yyb.libs.utils.BitmapUtils;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.webview.SQWebView;

import java.io.File;
import java.util.Locale;

/**
 * 处理上传图片&&选择图片回调
 */
public class ActivityResultManager {

    private static ActivityResultManager instance = null;

    /**
     * Path of the camera output file. Although it is named as a Uri, handleResponse treats it as a
     * file system path and builds a File from it. It stays set until it is replaced.
     */
    private String picTakeUri = null;

    private ActivityResultManager() {}

    /**
     * Lazily creates the single shared instance; it is synchronized so that concurrent first calls
     * cannot create two.
     */
    public synchronized static ActivityResultManager getInstance() {
        if (instance == null) {
            instance = new ActivityResultManager();
        }
        return instance;

    }

    /**
     * 设置图片的大图存储路径
     * @param uri
     */
    public void setTakePicUri(String uri) {
        picTakeUri = uri;
    }

    /**
     * 处理上传流程
     * @param requestCode 请求码
     * @param resultCode 返回码
     * @param data 返回数据
     */
    public void process(int requestCode, int resultCode, Intent data) {
        Logger.i(String.format(Locale.getDefault(), "onActivityResult(),requestCode:%d,resultCode:%d",
            requestCode, resultCode));

        // Any result other than RESULT_OK answers both WebView file-chooser callbacks with null,
        // clears them, and returns before any path lookup or permission check.
        if(resultCode != Activity.RESULT_OK) {
            //上传图片失败
            if (SQWebView.valueCallback != null) {
                SQWebView.valueCallback.onReceiveValue(null);
                SQWebView.valueCallback = null;
            }

            if (SQWebView.valueCallbackV5 != null) {
                SQWebView.valueCallbackV5.onReceiveValue(null);
                SQWebView.valueCallbackV5 = null;
            }

            return;
        }

        String picturePath = "";
        BitmapUtils.checkAndRequestPermissionAbove23(GameActivity.getInstance());

        // An OK result with any request code other than 100 or 101 leaves picturePath empty, so it
        // ends in handleResponse(null).
        if(requestCode == 100) {
            //这里是选择照片
            Uri selectedImage = data.getData();
            try {
                String[] filePathColumn = { Media.DATA };
                Cursor cursor = GameActivity.getInstance().getContentResolver()
                    .query(selectedImage, filePathColumn, null, null, null);
                // A null cursor sets the path to null, which the emptiness check below treats the
                // same as an empty path.
                if (cursor == null) {
                    picturePath = null;
                } else {
                    try {
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // picturePath is still empty afterwards, so handleResponse(null) runs again below,
                // but this call has already cleared both callbacks.
                handleResponse(null);
            }
        } else if(requestCode == 101) {
            //这里是拍照
            picturePath = picTakeUri;
            Logger.i("take pic filePath:" + picturePath);
        }

        //获取上传照片路径成功
        if (!TextUtils.isEmpty(picturePath)) {
            handleResponse(picturePath);
        } else { //获取上传照片路径失败
            handleResponse(null);
        }

    }

    /**
     * 开始处理新的上传图片和文件
     * @param newPath
     */
    private void handleResponse(String newPath) {
        Uri selectedImage = null;
        if (!TextUtils.isEmpty(newPath)) {
            File selectFile = new File(newPath);
            if (TextUtils.isEmpty(newPath)) {
                selectedImage = null;
            } else {
                selectedImage = Uri.fromFile(selectFile);
            }
            // On API 24 and above, the file Uri is replaced by a content Uri from FileProvider.
            // The authority is the package name plus ".yyb.fileprovider".
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){

                selectedImage = FileProvider.getUriForFile(GameActivity.getInstance(), GameActivity.getInstance().getPackageName() + ".yyb.fileprovider", selectFile);
            }
        }

        if (SQWebView.valueCallback != null) {
            SQWebView.valueCallback.onReceiveValue(selectedImage);
            SQWebView.valueCallback = null;
        }

        if (SQWebView.valueCallbackV5 != null) {
            if (selectedImage == null) {
                SQWebView.valueCallbackV5.onReceiveValue(null);
            } else {
                // The newer callback expects an array, so a single result is wrapped as a
                // one-element array; a failure is passed as null, not as an empty array.
                SQWebView.valueCallbackV5.onReceiveValue(new Uri[] { selectedImage });
            }
            SQWebView.valueCallbackV5 = null;
        }
    }
}

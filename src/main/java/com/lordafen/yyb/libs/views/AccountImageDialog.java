/*
 * Shows a dialog with account name and password, then captures the dialog's window as an image and
 * saves it to storage. showDialog displays the dialog and posts the capture onto mHandler, which
 * onCreate builds. The capture runs BitmapUtils.convertViewToBitmap and FileUtils.saveBitmap, then
 * reports back to the same Handler with either MSG_OK and the file path or MSG_ERROR. The Handler
 * callback updates the title icon and text through setTipsState, adds the file to the media store
 * and asks for a media scan. The OK button notifies the optional DialogDismissCallback and closes
 * the dialog.
 */
package com.lordafen.yyb.libs.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lordafen.yyb.libs.utils.BitmapUtils;
import com.lordafen.yyb.libs.utils.CommonUtils;
import com.lordafen.yyb.libs.utils.FileUtils;
import com.lordafen.yyb.libs.utils.Logger;
import com.lordafen.yyb.libs.utils.ResourceUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class AccountImageDialog extends Dialog implements View.OnClickListener {
    /**
     * State codes taken by setTipsState; each selects one icon and one of the three tip strings
     * below.
     */
    public static final int STATE_SAVING = 0;
    public static final int STATE_SAVE_OK = 1;
    public static final int STATE_SAVE_ERROR = -1;

    public static final String TIPS_ACCOUNTINFO_SAVE_ERROR = "帐号截图自动保存失败，请手动截屏保存！";
    public static final String TIPS_ACCOUNTINFO_SAVING = "帐号截图自动保存到相册中..";
    public static final String TIPS_ACCOUNTINFO_SAVE_OK = "帐号截图自动保存成功";

    private TextView titleTextView;
    private TextView accountTextView;
    private TextView pwdTextView;
    private View okView;
    private View rootView;
    private DialogDismissCallback dismissListn;

    //启用自动保存图片
    private static final int MSG_OK = 100;
    /**
     * Sent by the capture task when building or saving the bitmap throws.
     */
    private static final int MSG_ERROR = -100;
    /**
     * Context passed to the constructor, kept for FileUtils, which is built from it rather than
     * from getContext().
     */
    private Context mContext;
    /**
     * Created in onCreate, so it is null until the dialog has been shown once; showDialog depends
     * on that order.
     */
    private Handler mHandler;

    public View getRootView() {
        return rootView;
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }

    public AccountImageDialog(Context context) {
        // The theme comes from the style resource named here, looked up by name through
        // ResourceUtils.
        super(context, ResourceUtils.getStyleId(context, "sq_h5_sdk_dialog_style"));
        this.mContext = context;
    }

    /**
     * The theme argument is not used; the same named style is applied as in the one-argument
     * constructor.
     */
    public AccountImageDialog(Context context, int theme) {
        super(context, ResourceUtils.getStyleId(context, "sq_h5_sdk_dialog_style"));
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setContentView because it is what inflates rootView.
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Built without an explicit Looper, so it is bound to the thread that runs onCreate; both
        // the capture task and these result messages run on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == MSG_OK) {//保存完成：
                    String msgResult = (String) msg.obj;
                    Logger.i("保存截图成功:" + msgResult);
                    // The OK state is set first and is then replaced by the error state below when
                    // the path is empty.
                    setTipsState(STATE_SAVE_OK);

                    // An empty path means saveBitmap produced no file: the title turns to the
                    // error state and a toast tells the player.
                    if (TextUtils.isEmpty(msgResult)) {
                        setTipsState(STATE_SAVE_ERROR);
                        CommonUtils.showToast(getContext(), "图片保存失败，请开启[存储权限]后重试!");
                        // Returning false lets the Handler's own handleMessage see the message as
                        // well; the other branches return true.
                        return false;
                    }
                    try {
                        CommonUtils.showToast(getContext(), "图片已保存:\n" + msgResult);
                        // Keeps the last separator with the name, for example "/a/b/pic.png" gives
                        // "/pic.png". A path with no separator makes substring throw, and the
                        // general catch below absorbs that.
                        String fileName = msgResult.substring(msgResult.lastIndexOf(File.separator));
                        Logger.d("onImageLoaded ，fileName：" + fileName);
                        // Adds a copy of the saved file to the system image store, using the
                        // cut-off name as its title.
                        MediaStore.Images.Media.insertImage(getContext().getApplicationContext().getContentResolver(), msgResult, fileName, null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //相册刷新
                    try {
                        getContext().getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + msgResult)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {//保存失败
                    Logger.i(TIPS_ACCOUNTINFO_SAVE_ERROR);
                    setTipsState(STATE_SAVE_ERROR);
                }
                // Both the saved and the failed branches mark the message as handled.
                return true;
            }
        });
    }

    /**
     * The text views exist only after onCreate has run, so calling this before the first show does
     * nothing.
     */
    public void setAccountInfo(String acc, String pwd) {
        if (accountTextView == null || pwdTextView == null) {
            return;
        }
        accountTextView.setText(acc);
        pwdTextView.setText(pwd);
    }

    /**
     * The title is overwritten again by the next setTipsState call.
     */
    public void setTips(String content) {
        if (titleTextView == null) {
            return;
        }
        titleTextView.setText(content);
    }

    /**
     * Widgets are found by resource name through ResourceUtils instead of through generated R ids.
     */
    private void initView() {
        int layoutId = ResourceUtils.getLayoutId(getContext(), "dialog_save_account");
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        titleTextView = (TextView) findView("text_dialog_title");
        accountTextView = (TextView) findView("text_save_account_account");
        pwdTextView = (TextView) findView("text_save_account_pwd");
        okView = findView("btn_ok");
        okView.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String idName) {
        return rootView.findViewById(ResourceUtils.getResourceId(rootView.getContext(), idName));
    }

    @Override
    public void onClick(View v) {
        if (v == okView) {
            pop();
        }

    }

    private void pop() {
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        dismiss();
    }

    /**
     * Looks up all three drawable ids on every call, then chooses one by state. For example,
     * STATE_SAVING selects drawable_loading and TIPS_ACCOUNTINFO_SAVING.
     */
    public void setTipsState(int state) {
        int res_id_ok = ResourceUtils.getDrawableId(getContext(), "icon_ok");
        int res_id_error = ResourceUtils.getDrawableId(getContext(), "icon_error");
        int res_id_saving = ResourceUtils.getDrawableId(getContext(), "drawable_loading");
        // Stays -1 when the state matches none of the three codes.
        int res_id = -1;
        String content = "";
        switch (state) {
            case STATE_SAVE_ERROR:
                res_id = res_id_error;
                content = TIPS_ACCOUNTINFO_SAVE_ERROR;
                break;
            case STATE_SAVING:
                res_id = res_id_saving;
                content = TIPS_ACCOUNTINFO_SAVING;
                break;
            case STATE_SAVE_OK:
                res_id = res_id_ok;
                content = TIPS_ACCOUNTINFO_SAVE_OK;
                break;
            default:
                break;
        }
        if (titleTextView != null) {
            Drawable drawableLeft = getContext().getResources().getDrawable(res_id);
            titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null); //设置左图标
            // The padding, 20, is in pixels, as setCompoundDrawablePadding takes it, and it
            // separates the icon from the text.
            titleTextView.setCompoundDrawablePadding(20);
            titleTextView.setText(content);
        }

    }

    /**
     * 显示dialog
     */
    public void showDialog() {
        // show() triggers onCreate on the first display, which creates mHandler before it is used
        // below.
        if (!isShowing()) {
            show();
        }
        //投递到Handler中保存截屏
        CommonUtils.showToast(getContext().getApplicationContext(), "保存图片开始");
        // Posting instead of running at once queues the capture behind the work already waiting on
        // the Handler's thread, so it happens after show() returns.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger.i("开始处理保存图片逻辑");
                try {
                    FileUtils fileUtils = new FileUtils(mContext);
                    // The whole decor view is captured, so the image contains the account and
                    // password fields.
                    final Bitmap accountImgBitmap = BitmapUtils.convertViewToBitmap(getWindow().getDecorView());
                    // The current millisecond time is added to keep each file name distinct
                    // between saves.
                    String picName = CommonUtils.getAppName(getContext()) + "_帐号截图" + System.currentTimeMillis();
                    String imagePath = fileUtils.saveBitmap(picName, accountImgBitmap);
                    Message msg = new Message();
                    msg.what = MSG_OK;
                    msg.obj = imagePath;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from capture or save is reported without a path, which leads
                    // the Handler to the error state.
                    mHandler.sendEmptyMessage(MSG_ERROR);
                }
            }
        });

    }
}

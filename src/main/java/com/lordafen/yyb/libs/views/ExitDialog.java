/*
 * Wraps a themed AlertDialog that asks the player to confirm leaving the game. The title and
 * message are plain TextViews built in code. Only the positive button calls the optional
 * ExitListener, after the dialog is dismissed. show() restyles both buttons and makes the title
 * divider transparent, because those views exist only once the dialog is showing.
 */
package com.lordafen.yyb.libs.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ExitDialog {
    private ExitListener exitListener;
    private AlertDialog dialog;

    public interface ExitListener {
        void onConfirm();
    }

    /**
     * Without a listener, confirming only closes the dialog.
     */
    public ExitDialog(Activity context) {
        this(context, null);
    }

    public ExitDialog(Activity context, ExitListener exitListener) {
        this.exitListener = exitListener;
        initDialog(context);
    }

    private void initDialog(final Activity context) {
        //标题
        TextView title = new TextView(context);
        title.setText("温馨提示");
        title.setTextColor(Color.DKGRAY);
        title.setPadding(10, 35, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(23);

        //内容
        TextView msg = new TextView(context);
        msg.setText("离线也升级，下次登录有惊喜哦！");
        msg.setTextColor(Color.GRAY);
        msg.setPadding(10, 35, 10, 10);
        msg.setGravity(Gravity.CENTER);
        msg.setTextSize(16);
        // Built once in the constructor; each later show() reuses this same dialog.
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setView(msg)
                .setCustomTitle(title)
                .setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before onConfirm runs, so the listener works
                        // after it has closed.
                        dialog.dismiss();
                        if (exitListener != null) {
                            exitListener.onConfirm();
                        }
                    }
                })
                .setNegativeButton("我再玩会", null)
                .create();
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            //改变按钮文字大小和颜色
            Button mPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            // getButton returns the buttons only after show() has built the layout, which is why
            // the styling comes after dialog.show().
            mPositiveButton.setTextSize(18);
            mPositiveButton.setTextColor(Color.RED);
            Button mNegativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            mNegativeButton.setTextSize(18);
            mNegativeButton.setTextColor(Color.rgb(40, 141, 254));

            // 处理标题分割线
            Context ctx = dialog.getContext();
            try {
                // The title divider is found by its platform resource name at runtime; the lookup
                // sits in a try block because the view may not exist.
                int dividerID = ctx.getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = dialog.findViewById(dividerID);
                // 分割线设为透明
                divider.setBackgroundColor(Color.TRANSPARENT);
                divider.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}

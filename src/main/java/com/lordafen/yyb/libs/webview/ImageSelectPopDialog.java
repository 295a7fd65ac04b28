/*
 * Bottom popup that offers picking or taking a photo for a web page's file request and reports the
 * choice to an OnItemClickListener. Choosing an option sets a flag before dismissing, and the
 * dismiss listener uses those flags to tell a choice from a cancel: on cancel it answers both
 * pending SQWebView file callbacks with null and clears them, so the page is not left waiting. The
 * cancel button and a tap above the panel both dismiss without a choice and so count as cancel.
 */
package com.lordafen.yyb.libs.webview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lordafen.yyb.R;

public class ImageSelectPopDialog extends PopupWindow implements View.OnClickListener {
    private View mMenuView;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private OnItemClickListener listener;
    /**
     * Set just before dismiss() by onClick and reset by the dismiss listener, so each flag lasts
     * for one dismissal only.
     */
    private boolean isTakePic = false;
    private boolean isSelectPic = false;
    public ImageSelectPopDialog(Activity context, OnItemClickListener itemsOnClick) {
        super(context);
        this.listener = itemsOnClick;
        LayoutInflater inflater=LayoutInflater.from(context);
        mMenuView = inflater.inflate(R.layout.layout_image_select, null);
        btn_take_photo = mMenuView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = mMenuView.findViewById(R.id.btn_pick_photo);
        btn_cancel = mMenuView.findViewById(R.id.btn_cancel);
        //取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        //设置SelectPicPopupWindow弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are measured against the top of layout_pop: with that top at 600 px, a
                // release at y=300 dismisses and one at y=700 does not; returning true consumes
                // every touch on the root view.
                int height = mMenuView.findViewById(R.id.layout_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(isSelectPic || isTakePic){
                    isSelectPic = false;
                    isTakePic = false;
                }else{
                    // No choice was made, so each pending callback receives null to signal a
                    // cancelled selection and is cleared so it is not answered twice.
                    if(SQWebView.valueCallback != null){
                        SQWebView.valueCallback.onReceiveValue(null);
                        SQWebView.valueCallback = null;
                    }
                    if(SQWebView.valueCallbackV5 != null){
                        SQWebView.valueCallbackV5.onReceiveValue(null);
                        SQWebView.valueCallbackV5 = null;
                    }
                }
            }
        });
    }


    public void show(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void onClick(View v) {

        if (v.getId() == R.id.btn_pick_photo) {
            // The flag must be set before dismiss() so the dismiss listener sees it and leaves the
            // callbacks for the listener to answer.
            isSelectPic = true;
            dismiss();
            if (listener != null) {
                listener.selectPic();
            }
        } else if (v.getId() == R.id.btn_take_photo) {
            isTakePic = true;
            dismiss();
            if (listener != null) {
                listener.takePic();
            }
        }
    }

    interface OnItemClickListener {

        void selectPic();

        void takePic();
    }
}

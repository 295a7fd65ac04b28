/*
 * Non-cancellable dialog anchored near the top of the screen while a login is shown as in
 * progress, offering a button to switch account. onCreate inflates a named layout and moves the
 * window 40 dp down from the top, centred horizontally. A press on the switch button calls
 * onSwitchAccount on the listener set through setLoginSwitchListn, if one is set; the dialog stays
 * open until the caller closes it.
 */
package com.lordafen.yyb.libs.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lordafen.yyb.libs.utils.ResourceUtils;
import com.lordafen.yyb.libs.utils.ScreenUtil;

public class LoginSwitchDialog extends Dialog implements View.OnClickListener {
    private View switchBtn;
    private View rootView;
    private DialogCallback loginSwitchListn;


    public View getRootView() {
        return rootView;
    }

    public void setLoginSwitchListn(DialogCallback loginSwitchListn) {
        this.loginSwitchListn = loginSwitchListn;
    }

    public LoginSwitchDialog(Context context) {
        // Both constructors apply the same named top-animation style; the theme argument is
        // ignored.
        super(context, ResourceUtils.getStyleId(context, "Dialog.Alpha.Anim.Top"));
    }

    public LoginSwitchDialog(Context context, int theme) {
        super(context, ResourceUtils.getStyleId(context, "Dialog.Alpha.Anim.Top"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // Neither Back nor an outside touch closes the dialog, so the caller has to dismiss it.
        setCancelable(false);
    }

    /**
     * Window position is set here, inside onCreate, after the window exists but before it is
     * shown.
     */
    private void initView() {
        int layoutId = ResourceUtils.getLayoutId(getContext(), "layout_tencent_logining");
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        switchBtn = findView("btn_change_account");
        switchBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        //调整显示的位置
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Converts 40 dp to pixels with ScreenUtil, so the offset looks the same across screen
        // densities.
        wl.y = ScreenUtil.dip2px(getContext(),40);
        // 设置生效
        getWindow().setAttributes(wl);
    }

    private View findView(String idName) {
        return rootView.findViewById(ResourceUtils.getResourceId(rootView.getContext(), idName));
    }

    @Override
    public void onClick(View v) {
        // Pressing switch only notifies the listener; it neither dismisses the dialog nor calls
        // onDismiss.
        if (v == switchBtn) {
            if (loginSwitchListn != null) {
                loginSwitchListn.onSwitchAccount();
            }
        }

    }

    /**
     * Calls onDismiss before closing, and only when a listener is set; no code in this class calls
     * it.
     */
    private void pop() {
        if (loginSwitchListn != null) {
            loginSwitchListn.onDismiss();
        }
        dismiss();
    }

    public interface DialogCallback {
        void onDismiss();
        void onSwitchAccount();
    }

}

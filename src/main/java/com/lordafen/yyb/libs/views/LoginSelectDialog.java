/*
 * Bottom-anchored dialog that lets the player choose QQ or WeChat login. onCreate inflates a
 * layout found by name and wires both buttons to onClick, which passes a numeric login type to the
 * DialogCallback set through setLoginSelectListn. The listener must be set before a button is
 * pressed, because onClick calls it without a null check. The dialog can be cancelled with Back
 * but not by touching outside it.
 */
package com.lordafen.yyb.libs.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lordafen.yyb.libs.utils.ResourceUtils;

public class LoginSelectDialog extends Dialog implements View.OnClickListener {
    private View qqLoginBtn;
    private View wxLoginBtn;
    private View rootView;
    private DialogCallback loginSelectListn;

    public View getRootView() {
        return rootView;
    }

    public void setLoginSelectListn(DialogCallback loginSelectListn) {
        this.loginSelectListn = loginSelectListn;
    }

    public LoginSelectDialog(Context context) {
        // Both constructors apply the same named style; the theme argument of the second is not
        // used.
        super(context, ResourceUtils.getStyleId(context, "Dialog.Alpha.Anim.Bottom"));
    }

    public LoginSelectDialog(Context context, int theme) {
        super(context, ResourceUtils.getStyleId(context, "Dialog.Alpha.Anim.Bottom"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but touches outside it cannot.
        setCancelable(true);
    }

    private void initView() {
        int layoutId = ResourceUtils.getLayoutId(getContext(), "layout_tencent_login");
        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null, false);
        qqLoginBtn = findView("login_by_qq_btn");
        wxLoginBtn = findView("login_by_wx_btn");
        qqLoginBtn.setOnClickListener(this);
        wxLoginBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String idName) {
        return rootView.findViewById(ResourceUtils.getResourceId(rootView.getContext(), idName));
    }

    @Override
    public void onClick(View v) {
        // The QQ button sends type 1 and the WeChat button sends type 2 to onLogin.
        if (v == qqLoginBtn) {
            loginSelectListn.onLogin(1);
        } else if (v == wxLoginBtn) {
            loginSelectListn.onLogin(2);
        }
    }

    /**
     * Calls onDismiss before closing, and only when a listener is set; no handler in this class
     * calls pop.
     */
    private void pop() {
        if (loginSelectListn != null) {
            loginSelectListn.onDismiss();
        }
        dismiss();
    }

    /**
     * Callers tell the login types apart by the numbers passed to onLogin, 1 or 2.
     */
    public interface DialogCallback {
        void onDismiss();
        void onLogin(int type);
    }

}

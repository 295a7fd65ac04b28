/*
 * Shows messages handed over by the presenter. showMessage posts a MessageDisplayTask to looper 0
 * after the message's delay, and the task sets currentMessage and calls one show method, which
 * reads from it. Pop and tips views are added as panel windows through the current activity's
 * WindowManager. Toasts use the app context, and web pages open through WebRouter.
 */
package com.tencent.ysdk.module.msgbox.impl;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.ysdk.framework.SdkContext;
import com.tencent.ysdk.framework.web.router.WebRouter;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.ui.ScreenUtils;

public class MsgBoxView implements MsgBoxContract.View {

    /**
     * Written by MessageDisplayTask just before a show call. Tasks run one at a time on one
     * looper, so each show reads its own message.
     */
    MessageInfo currentMessage;
    private WindowManager windowManager;
    private MsgBoxContract.Presenter presenter;

    public MsgBoxView() {
    }

    final void showToast() {
        Toast.makeText(SdkContext.getInstance().getAppContext(), currentMessage.getText(),
                Toast.LENGTH_LONG).show();
    }

    final void showPopView() {
        try {
            PopView pop = new PopView(SdkContext.getInstance().getCurrentActivity());
            // Added to the window before setMessage fills it. Any error here is printed and
            // swallowed.
            addView(pop);
            pop.setMessage(currentMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showH5View() {
        WebRouter.openUrl(SdkContext.getInstance().getAppContext(), currentMessage.getH5Url());
    }

    final void showTipsView() {
        TipsView pop = new TipsView(SdkContext.getInstance().getCurrentActivity());
        // The view is given wrap-content height and the full screen width, and sits at the top
        // centre.
        addViewWithLayout(pop, WindowManager.LayoutParams.WRAP_CONTENT, ScreenUtils.getScreenWidth(pop.getContext()));
        pop.setMessage(currentMessage);
    }

    private WindowManager getWindowManager() {
        // Looked up again on every call so that it belongs to whichever activity is current at
        // that moment.
        windowManager = (WindowManager) SdkContext.getInstance().getCurrentActivity().getSystemService(
                Context.WINDOW_SERVICE);
        return windowManager;
    }

    public void addView(View popview) {
        windowManager = getWindowManager();
        // A view that already has a parent is not added a second time.
        if (popview.getParent() == null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            windowManager.addView(popview, layoutParams);
        }
    }

    public void addViewWithLayout(View view, int height, int width) {
        windowManager = getWindowManager();
        if (view.getParent() == null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            layoutParams.height = height;
            layoutParams.width = width;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            // Not focusable, so key input stays with the activity. Not touch-modal, so touches
            // outside the tip reach the windows behind it.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            windowManager.addView(view, layoutParams);
        }
    }

    public void attachPresenter(MsgBoxContract.Presenter presenter) {
        this.presenter = presenter;
        // Starts the presenter as soon as it is attached.
        presenter.start();
    }

    @Override
    public void showMessage(MessageInfo info) {
        // A null message is logged and nothing is posted.
        if (info == null) {
            FileLogger.warn("YSDK MSGBOX", "Msg is null please check it");
            return;
        }
        Looper mainLooper = SdkContext.getInstance().getLooper(0);
        Handler mainHandler = new Handler(mainLooper);
        // The parsed showDelaySec, in seconds. A negative delay is clamped to show immediately.
        long delay = info.getShowDelaySec() * 1000L;
        if (delay < 0) {
            delay = 0;
        }
        MessageDisplayTask displayTask = new MessageDisplayTask(this, info);
        mainHandler.postDelayed(displayTask, delay);
    }

}

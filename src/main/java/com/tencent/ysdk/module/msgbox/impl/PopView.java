package com.tencent.ysdk.module.msgbox.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ysdk.framework.web.router.WebRouter;

/**
 * A message shown in a panel over the game: title, text and one button. The button opens the
 * message's link, if it has one, and closes the panel.
 */
public class PopView extends LinearLayout {
    final TextView titleView;
    final TextView textView;
    final Button button;
    private MessageInfo message;

    /**
     * Padding is in pixels, and the title size of 18 is in scaled pixels, the TextView default
     * unit.
     */
    public PopView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        setPadding(24, 24, 24, 24);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        button = new Button(context);
        // The message is read when the button is clicked, not when the listener is made, so
        // whatever setMessage set last is what opens. With no link, the button only closes the
        // panel.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null && !TextUtils.isEmpty(message.getPushButtonUrl())) {
                    WebRouter.openUrl(getContext(), message.getPushButtonUrl());
                }
                close();
            }
        });
        addView(titleView);
        addView(textView);
        addView(button);
    }

    /**
     * info must not be null. An empty button text falls back to the fixed label.
     */
    public void setMessage(MessageInfo info) {
        message = info;
        titleView.setText(info.getTitle());
        textView.setText(info.getText());
        button.setText(TextUtils.isEmpty(info.getPushButtonText()) ? "知道了" : info.getPushButtonText());
    }

    /**
     * The panel is removed only while it has a parent, so a second close, or one before it was
     * shown, does nothing.
     */
    void close() {
        if (getParent() != null) {
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        }
    }
}

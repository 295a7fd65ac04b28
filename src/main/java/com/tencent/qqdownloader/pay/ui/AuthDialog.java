package com.tencent.qqdownloader.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The paid-app check's dialog, built in code: a title, a message and two buttons. A button closes
 * the dialog and then tells the listener. Texts may be set before or after show().
 */
public class AuthDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private DialogListener listener;

    public interface DialogListener {
        void onPositive();

        void onNegative();
    }

    public AuthDialog(Context context) {
        super(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The padding is in pixels, not dp, so it looks smaller on dense screens.
        root.setPadding(32, 32, 32, 32);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        // With one argument, setTextSize takes scaled pixels (sp).
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setTextColor(Color.DKGRAY);
        // Hidden until setMessage is called, so a dialog with no message leaves no empty gap.
        messageView.setVisibility(View.GONE);
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        Button negativeButton = new Button(context);
        negativeButton.setText("退出");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first lets the listener show another dialog or finish the activity.
                dismiss();
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNegative();
                }
            }
        });
        // The order of addView is the order on screen, from top to bottom.
        root.addView(titleView);
        root.addView(messageView);
        root.addView(positiveButton);
        root.addView(negativeButton);
        setContentView(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window's own title is turned off, so the text must go to this view.
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setButtonText(String text) {
        positiveButton.setText(text);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}

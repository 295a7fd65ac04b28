package com.lordafen.yyb.libs.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Full-screen activities are not resized when the soft keyboard opens (Android issue 5497): this
 * keeps the content's height at the visible part of the window.
 */
public class AndroidBug5497Workaround {
    /**
     * Call after setContentView, because the content's first child must exist. The listener keeps
     * this helper alive for as long as the view lives.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private final View child;
    private int previousHeight;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        child.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resize();
            }
        });
    }

    private void resize() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // For example, a visible frame from 80 to 1200 gives 1120, the height above the keyboard.
        int height = visible.bottom - visible.top;
        // Only a positive height that changed is applied, so its own requestLayout does not resize
        // again and again.
        if (height > 0 && height != previousHeight) {
            ViewGroup.LayoutParams params = child.getLayoutParams();
            params.height = height;
            child.requestLayout();
            previousHeight = height;
        }
    }
}

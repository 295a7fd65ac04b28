package com.tencent.ysdk.module.user.impl.wx.qrcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
		Class<Fix> c = Fix.class;
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Class<Fix> c = Fix.class;
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Class<Fix> c = Fix.class;
	}

	/**
	 * The same spec is passed for both dimensions so width and height come out equal. The spec with
	 * the larger size is dropped.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Set a square layout.
		if (MeasureSpec.getSize(widthMeasureSpec) > MeasureSpec.getSize(heightMeasureSpec)) {
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
		} else {
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		}
	}

}

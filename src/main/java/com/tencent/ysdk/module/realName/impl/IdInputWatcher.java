/*
 * Keeps the identity-number state icon in step with the field's text. Empty text shows the
 * required-field icon; non-empty text shows the delete icon with a ClearIdInputClickListener
 * attached. Every branch does nothing when the activity's idStateIcon is null.
 */
package com.tencent.ysdk.module.realName.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.ysdk.libware.ui.res.ResourceUtil;
import com.tencent.ysdk.libware.util.StringUtil;

class IdInputWatcher
		implements TextWatcher
{

	final RegisterRealNameActivity activity;

	IdInputWatcher(RegisterRealNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		if (StringUtil.isEmpty(editable.toString()) && activity.idStateIcon != null)
		{
			activity.idStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must"));
			activity.idStateIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
		// beforeTextChanged sees the text as it was before the edit, so this also covers a field
		// that starts out empty.
		if (StringUtil.isEmpty(text.toString()))
		{
			if (activity.idStateIcon != null)
			{
				activity.idStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must"));
				activity.idStateIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		if (StringUtil.isEmpty(text.toString()))
		{
			if (activity.idStateIcon != null)
			{
				activity.idStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must"));
				activity.idStateIcon.setVisibility(View.VISIBLE);
			}
		} else if (activity.idStateIcon != null)
		{
			activity.idStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_del"));
			activity.idStateIcon.setVisibility(View.VISIBLE);
			activity.idStateIcon.setOnClickListener(new ClearIdInputClickListener(this));
		}
	}
}

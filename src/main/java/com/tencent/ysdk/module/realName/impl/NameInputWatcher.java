/*
 * Does for the name field and nameStateIcon what IdInputWatcher does for its field. Empty text
 * shows the required icon, and any text shows the delete icon, whose ClearInputClickListener
 * empties the name field through this watcher's activity. Nothing is done once a change has
 * completed.
 */
package com.tencent.ysdk.module.realName.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.ysdk.libware.ui.res.ResourceUtil;
import com.tencent.ysdk.libware.util.StringUtil;

class NameInputWatcher
		implements TextWatcher
{

	final RegisterRealNameActivity activity;

	NameInputWatcher(RegisterRealNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
		if (StringUtil.isEmpty(text.toString()) && activity.nameStateIcon != null)
		{
			activity.nameStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must"));
			activity.nameStateIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		if (StringUtil.isEmpty(text.toString()))
		{
			if (activity.nameStateIcon != null)
			{
				activity.nameStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_must"));
				activity.nameStateIcon.setVisibility(View.VISIBLE);
			}
		} else if (activity.nameStateIcon != null)
		{
			activity.nameStateIcon.setImageResource(ResourceUtil.getDrawableId("com_tencent_ysdk_real_name_del"));
			activity.nameStateIcon.setVisibility(View.VISIBLE);
			// The listener is rebuilt on every non-empty change, and it reaches the name field
			// through this watcher's activity.
			activity.nameStateIcon.setOnClickListener(new ClearInputClickListener(this));
		}
	}

}

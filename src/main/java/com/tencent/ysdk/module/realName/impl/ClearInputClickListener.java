package com.tencent.ysdk.module.realName.impl;

import android.view.View;

import com.tencent.ysdk.framework.hotfix.impl.Fix;

/**
 * Empties the name field. The watcher then sees empty text and shows the "must" marker again.
 */
class ClearInputClickListener
		implements android.view.View.OnClickListener
{

	final NameInputWatcher watcher;

	ClearInputClickListener(NameInputWatcher inputWatcher)
	{
		super();
		watcher = inputWatcher;
		Class<Fix> fixClass = Fix.class;
	}

	@Override
	public void onClick(View view)
	{
		watcher.activity.nameEditText.setText("");
	}

}

/*
 * Empties the name field of the activity reached through the given NameInputWatcher when its view
 * is clicked.
 */
package com.tencent.ysdk.module.realName.impl;

import android.view.View;


class ClearInputClickListener
		implements android.view.View.OnClickListener
{

	final NameInputWatcher watcher;

	ClearInputClickListener(NameInputWatcher inputWatcher)
	{
		watcher = inputWatcher;
	}

	@Override
	public void onClick(View view)
	{
		watcher.activity.nameEditText.setText("");
	}

}

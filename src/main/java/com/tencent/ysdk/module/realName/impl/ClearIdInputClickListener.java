package com.tencent.ysdk.module.realName.impl;

import android.view.View;


/**
 * Empties the ID field. The watcher then sees empty text and shows the "must" marker again.
 */
class ClearIdInputClickListener implements View.OnClickListener
{

	final IdInputWatcher watcher;

	ClearIdInputClickListener(IdInputWatcher inputWatcher)
	{
		// The watcher gives access to the activity's ID field.
		watcher = inputWatcher;
	}

	@Override
	public void onClick(View view)
	{
		// Setting empty text goes through the field's TextWatcher, which shows the "must" marker
		// again.
		watcher.activity.idEditText.setText("");
	}
}

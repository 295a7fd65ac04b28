/*
 * Routes clicks from the real-name activity's views to actions on that activity. Each clicked
 * view's id is compared against ids looked up by resource name through ResourceUtil on every
 * click. The first matching branch wins, and a view whose id matches no branch is ignored.
 */
package com.tencent.ysdk.module.realName.impl;

import android.view.View;

import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.ui.res.ResourceUtil;

class ActivityClickListener
		implements android.view.View.OnClickListener
{

	final RegisterRealNameActivity activity;

	ActivityClickListener(RegisterRealNameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_act_back"))
		{
			// The cancel is reported before the activity is finished.
			activity.notifyCancel();
			activity.finish();
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_act_commit"))
		{
			FileLogger.debug("commitNameAuth");
			activity.commitNameAuth();
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_act_agreement"))
		{
			FileLogger.debug("showUserAgreement");
			activity.showUserAgreement();
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_webview_dialog_close"))
		{
			FileLogger.debug("hideUserAgreement");
			activity.hideUserAgreement();
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_webview_dialog_close"))
		{
			FileLogger.debug("hideUserAgreement");
			activity.hideUserAgreement();
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_act_identity_type"))
		{
			// The identity-type control always passes 1 to the activity.
			activity.selectIdentityType(1);
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_dialog_tips_qq"))
		{
			// the QQ tips button has no action
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_dialog_close"))
		{
			// The tips dialog may be null, so it is hidden only when present. exitOnDialogClose
			// then decides whether closing it also ends the activity with a result.
			if (activity.tipsDialog != null)
			{
				activity.tipsDialog.hide();
			}
			if (activity.exitOnDialogClose)
			{
				activity.notifyResult();
				activity.finish();
			}
		} else if (view.getId() == ResourceUtil.getViewId("com_tencent_ysdk_real_name_dialog_confirm"))
		{
			// A tag of Integer 1 marks a confirm that ends the activity, and a set tag must be an
			// Integer or the cast fails. Any other tag, or no tag, only hides the dialog.
			if (view.getTag() != null && ((Integer) view.getTag()).intValue() == 1)
			{
				activity.notifyResult();
				activity.finish();
			} else if (activity.tipsDialog != null)
			{
				activity.tipsDialog.hide();
			}
		}
	}
}

package com.tencent.ysdk.module.realName.impl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.framework.request.RequestManager;
import com.tencent.ysdk.libware.ui.res.ResourceUtil;
import com.tencent.ysdk.module.realName.impl.request.RealNameParams;
import com.tencent.ysdk.module.realName.impl.request.SetRealNameRequest;
import com.tencent.ysdk.module.realName.impl.request.SetRealNameResponse;
import com.tencent.ysdk.module.user.UserApi;
import com.tencent.ysdk.module.user.UserLoginRet;

/**
 * The real-name form: the logged-in user enters a name and an ID number, the backend registers
 * them, and a tips dialog shows the answer. The caller gets the result: RESULT_OK, or
 * RESULT_FIRST_USER with the extras "retCode" and "retMsg", or RESULT_CANCELED on back.
 */
public class RegisterRealNameActivity extends Activity
{
	/**
	 * Every view id in these layouts is looked up as this prefix plus a short name.
	 */
	private static final String ID_PREFIX = "com_tencent_ysdk_real_name_";

	EditText nameEditText;
	EditText idEditText;
	ImageView nameStateIcon;
	ImageView idStateIcon;
	Dialog tipsDialog;
	boolean exitOnDialogClose;
	private View agreementView;
	/**
	 * Starts at 1 until selectIdentityType changes it. It is sent as certType.
	 */
	private int identityType = 1;
	private SetRealNameResponse result;

	public RegisterRealNameActivity()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must hold every view looked up below. find returns null for a missing one,
		// and the calls that follow would then fail.
		setContentView(ResourceUtil.getLayout("com_tencent_ysdk_real_name"));
		View root = getWindow().getDecorView();
		nameEditText = (EditText) find(root, "name_input");
		idEditText = (EditText) find(root, "id_input");
		nameStateIcon = (ImageView) find(root, "name_state");
		idStateIcon = (ImageView) find(root, "id_state");
		agreementView = find(root, "agreement");
		nameEditText.addTextChangedListener(new NameInputWatcher(this));
		idEditText.addTextChangedListener(new IdInputWatcher(this));
		ActivityClickListener clicks = new ActivityClickListener(this);
		// All five controls share one listener, which tells them apart by view.
		for (String id : new String[] {"act_back", "act_commit", "act_agreement", "webview_dialog_close", "act_identity_type"})
		{
			find(root, id).setOnClickListener(clicks);
		}
	}

	private static View find(View root, String name)
	{
		return root.findViewById(ResourceUtil.getViewId(ID_PREFIX + name));
	}

	void notifyCancel()
	{
		setResult(RESULT_CANCELED);
	}

	void notifyResult()
	{
		// Only valid after commitNameAuth has had a response, because result is null until then.
		Intent data = new Intent().putExtra("retCode", result.retCode).putExtra("retMsg", result.retMsg);
		// Any retCode other than 0 counts as a failure; the caller reads the code and message from
		// the extras.
		setResult(result.retCode == 0 ? RESULT_OK : RESULT_FIRST_USER, data);
	}

	/**
	 * Sends the name and ID for the logged-in user; the answer shows in the tips dialog.
	 */
	void commitNameAuth()
	{
		UserLoginRet login = UserApi.getInstance().getLoginRecord();
		RealNameParams params = new RealNameParams();
		params.openId = login.open_id;
		params.platform = ePlatform.getEnum(login.platform);
		// A guest login has no access token, so its pay token (type 5) is sent in that field.
		params.accessToken = login.platform == ePlatform.PLATFORM_ID_GUEST ? login.getPayToken() : login.getAccessToken();
		// Name and ID are trimmed, so spaces typed around them are not sent.
		params.realName = nameEditText.getText().toString().trim();
		params.certId = idEditText.getText().toString().trim();
		params.certType = String.valueOf(identityType);
		RequestManager.getInstance().execute(new SetRealNameRequest(params, new RequestCallback<SetRealNameResponse>()
		{
			@Override
			public void onResponse(SetRealNameResponse response)
			{
				// The response is kept so that notifyResult can later report it to the caller.
				result = response;
				showTips();
			}
		}));
	}

	private void showTips()
	{
		// Decides both the dialog text and what confirm does. Only retCode 0 makes closing the
		// dialog end the activity.
		exitOnDialogClose = result.retCode == 0;
		// The dialog is built once and reused; later answers only change its text and the confirm
		// tag.
		if (tipsDialog == null)
		{
			tipsDialog = new Dialog(this);
			tipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			tipsDialog.setContentView(ResourceUtil.getLayout("com_tencent_ysdk_real_name_tips"));
			ActivityClickListener clicks = new ActivityClickListener(this);
			find(tipsDialog.getWindow().getDecorView(), "dialog_confirm").setOnClickListener(clicks);
			find(tipsDialog.getWindow().getDecorView(), "dialog_close").setOnClickListener(clicks);
		}
		View tips = tipsDialog.getWindow().getDecorView();
		((TextView) find(tips, "tips_text")).setText(exitOnDialogClose ? "实名登记成功" : result.retMsg);
		// The tag tells the click listener whether confirm should finish the activity (1) or only
		// close the dialog (0).
		find(tips, "dialog_confirm").setTag(exitOnDialogClose ? 1 : 0);
		tipsDialog.show();
	}

	void showUserAgreement()
	{
		agreementView.setVisibility(View.VISIBLE);
	}

	void hideUserAgreement()
	{
		agreementView.setVisibility(View.GONE);
	}

	void selectIdentityType(int type)
	{
		// The value is not checked here; it is sent as given with the next commit.
		identityType = type;
	}
}

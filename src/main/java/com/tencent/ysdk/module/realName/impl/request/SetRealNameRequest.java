package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.UrlUtil;

/**
 * Sends the real name and certificate to the real-name endpoint. The callback always receives a
 * SetRealNameResponse, whether the request succeeds or fails.
 */
public class SetRealNameRequest extends BaseRequest
{

	private RealNameParams params;
	private RequestCallback listener;

	public SetRealNameRequest(RealNameParams realnameparams, RequestCallback requestcallback)
	{
		super("/auth/ysdk_set_realname");
		params = null;
		params = realnameparams;
		listener = requestcallback;
	}

	@Override
	protected String buildUrl()
	{
		StringBuilder stringbuilder = new StringBuilder();
		String param1 = "";
		{
			stringbuilder.append("?").append("atk").append("=").append(UrlUtil.encodeOrEmpty(params.accessToken));
			stringbuilder.append("&").append("real_name").append("=").append(UrlUtil.encodeOrEmpty(params.realName));
			stringbuilder.append("&").append("cert_id").append("=").append(UrlUtil.encodeOrEmpty(params.certId));
			stringbuilder.append("&").append("cert_type").append("=").append(UrlUtil.encodeOrEmpty(params.certType));
		}
		// If the common parameters cannot be built, the whole URL comes back empty instead of
		// partly built.
		try
		{
			param1 = buildCommonParams(params.platform, params.openId);

		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.error("YSDK_DOCTOR", "获取URL通用参数异常");
			return "";
		}

		// The order is base URL, then this query, then the common parameters, e.g. base +
		// "?atk=..&real_name=..&cert_id=..&cert_type=.." + common.
		return (new StringBuilder()).append(getBaseUrl()).append(stringbuilder.append(param1)).toString();
	}

	@Override
	protected void onResponse(int i, SafeJsonObject safejsonobject)
	{
		SetRealNameResponse setrealnameresponse = new SetRealNameResponse();
		setrealnameresponse.parse(i, safejsonobject);
		// A null callback is allowed; the response is then parsed and dropped.
		if (listener != null)
		{
			listener.onResponse(setrealnameresponse);
		}
	}

	@Override
	protected void onError(int i, String s)
	{
		SetRealNameResponse setrealnameresponse = new SetRealNameResponse();
		setrealnameresponse.parseError(i, s);
		if (listener != null)
		{
			listener.onResponse(setrealnameresponse);
		}
	}
}

/*
 * Sends a user's real name, certificate id and certificate type to the /auth/ysdk_set_realname
 * endpoint and returns the outcome as a SetRealNameResponse. The URL is built from the
 * RealNameParams given at construction. Success and error both reach the optional RequestCallback
 * as the same kind of object.
 */
package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.framework.request.RequestCallback;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;
import com.tencent.ysdk.libware.util.UrlUtil;

public class SetRealNameRequest extends BaseRequest
{

	private RealNameParams params;
	private RequestCallback listener;

	public SetRealNameRequest(RealNameParams realNameParams, RequestCallback callback)
	{
		super("/auth/ysdk_set_realname");
		params = realNameParams;
		listener = callback;
	}

	@Override
	protected String buildUrl()
	{
		StringBuilder query = new StringBuilder();
		String commonParams = "";
		{
			// Each value passes through UrlUtil.encodeOrEmpty before it joins the query, and atk
			// comes first after the "?".
			query.append("?").append("atk").append("=").append(UrlUtil.encodeOrEmpty(params.accessToken));
			query.append("&").append("real_name").append("=").append(UrlUtil.encodeOrEmpty(params.realName));
			query.append("&").append("cert_id").append("=").append(UrlUtil.encodeOrEmpty(params.certId));
			query.append("&").append("cert_type").append("=").append(UrlUtil.encodeOrEmpty(params.certType));
		}
		try
		{
			// Common parameters built from the platform and openid are appended after the four
			// query fields. If building them throws, the error is logged and an empty URL is
			// returned.
			commonParams = buildCommonParams(params.platform, params.openId);

		} catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.error("YSDK_DOCTOR", "获取URL通用参数异常");
			return "";
		}

		return getBaseUrl() + query.append(commonParams);
	}

	@Override
	protected void onResponse(int statusCode, SafeJsonObject body)
	{
		SetRealNameResponse response = new SetRealNameResponse();
		response.parse(statusCode, body);
		if (listener != null)
		{
			listener.onResponse(response);
		}
	}

	@Override
	protected void onError(int statusCode, String errorMessage)
	{
		SetRealNameResponse response = new SetRealNameResponse();
		// Errors become a response object too, so the callback handles one type on both paths. A
		// null callback drops the result.
		response.parseError(statusCode, errorMessage);
		if (listener != null)
		{
			listener.onResponse(response);
		}
	}
}

/*
 * Carries a report batch to the fixed report URL, whatever path it was given. Its own response and
 * error hooks do nothing; the module sets a callback on the request to handle results.
 */
package com.tencent.ysdk.module.report.impl;

import com.tencent.ysdk.framework.request.BaseRequest;
import com.tencent.ysdk.libware.util.SafeJsonObject;

class ReportCgiRequest extends BaseRequest
{

	final HaboReportModule module;

	ReportCgiRequest(HaboReportModule module, String path)
	{
		super(path);
		this.module = module;

	}

	@Override
	protected String buildUrl()
	{
		return HaboReportModule.URL_REPORT_CGI;
	}

	@Override
	protected void onResponse(int code, SafeJsonObject body)
	{
	}

	@Override
	protected void onError(int code, String errorMessage)
	{
	}
}

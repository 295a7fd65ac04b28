package com.tencent.ysdk.module.report;

/**
 * Quality report of one backend request.
 */
public interface ReportApi
{
	/**
	 * startTime is when the request began, the sizes are those of the request and response bodies,
	 * and responseCode is the result of the call.
	 */
	void reportCgi(String command, long startTime, long reqSize, long rspSize, int responseCode);
}

/*
 * Turns the server's reply to the set-real-name call into module result codes after the base
 * fields are parsed. When ret is 1, the server code is remapped: for example, 101 becomes 3, 32 or
 * 104 becomes 103001, and any unlisted code becomes 100105. Any other ret sets the code to 0.
 */
package com.tencent.ysdk.module.realName.impl.request;

import com.tencent.ysdk.framework.request.BaseResponse;
import com.tencent.ysdk.libware.file.FileLogger;
import com.tencent.ysdk.libware.util.SafeJsonObject;

public class SetRealNameResponse extends BaseResponse
{
	@Override
	public void onResponse(SafeJsonObject json)
	{
		int code = 100105;
		super.parseBaseResponse(json);
		if (1 == ret)
		{
			FileLogger.warn("YSDK_RealName", json.toString());
			switch (retCode)
			{
				default:
					code = 100105;
					break;

				case 5:
					code = 1;
					break;

				case 6:
					code = 2;
					break;

				case 32:
				case 104:
					code = 103001;

					break;
				case 100:
					code = 6;
					break;
				case 101:
					code = 3;
					break;
				case 102:
					code = 4;
					break;
				case 103:
					code = 5;
					break;
			}
			retCode = code;
			// The mapped code is appended to the message, so a message "x" with code 3 becomes
			// "x3".
			retMsg = retMsg.toString() + retCode;
		} else
		{
			retCode = 0;
		}
	}

	public SetRealNameResponse()
	{
	}
}

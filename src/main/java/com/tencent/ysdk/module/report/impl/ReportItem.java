package com.tencent.ysdk.module.report.impl;

import android.os.Bundle;

/**
 * One reported request, its fields as strings.
 */
public class ReportItem
{
	/**
	 * Every value is stored as a string; ReportCache reads and writes them with getString and
	 * putString.
	 */
	public Bundle bundle;

	public ReportItem(Bundle bundle)
	{
		this.bundle = bundle;
	}
}

/*
 * Shared string constants for web page handling: URL scheme prefixes matched with startsWith,
 * query fragments in key=value form, and the intent extra name for page orientation.
 */
package com.lordafen.yyb.libs.webview;

/** 外部加载WEB页面使用的一些参数
 *
 */
public interface IWebUrl {

	String SCHEME_WEIXIN = "weixin:";
	String SCHEME_ALIPAY = "alipay:";
	String SCHEME_ALIPAYS = "alipays:";
	String SCHEME_MAILTO = "mailto:";
	String SCHEME_TEL = "tel:";
    String SCHEME_HTTP = "http:";
    String SCHEME_HTTPS = "https:";
    String SCHEME_QQ_GROUP = "mqqopensdkapi:";
    String SCHEME_QQ = "mqqwpa:";

	String FLAG_PARAMS_OUT_OPEN = "sq_out=1";
	String FLAG_PARAMS_INNER_OPEN = "sq_new=1";
	String FLAG_PARAMS_ENTER_GAME = "H5EnterGame=2";
	String FLAG_PARAMS_BACK_CLOSE = "backclose=1";
	String FLAG_PARAMS_PAGESTYLE_PORT = "pagestyle=1";
	String FLAG_PARAMS_PAGESTYLE_LAND = "pagestyle=0";
	/**
	 * WebViewActivity reads this extra, where 1 means portrait and 0 landscape.
	 */
	String NAME_PAGESTYLE = "pagestyle";
	/**
	 * 默认Referer
	 * */
	String NAME_DEFAULT_REFERER_DOMAIN = "http://portal.example";
}

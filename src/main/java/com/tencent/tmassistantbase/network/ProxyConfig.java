package com.tencent.tmassistantbase.network;

/**
 * The carriers' WAP gateways, used on WAP access points.
 */
public class ProxyConfig {
    public static String CTWAP_PROXY_HOST = "10.0.0.200";
    public static String WAP_PROXY_HOST = "10.0.0.172";
    /**
     * Both gateways use this same port.
     */
    public static int PROXY_PORT = 80;
}

package com.lordafen.yyb.libs;

/**
 * GameActivity's side of the SDK login path: the game page to open after a login, and the answer
 * to an order.
 */
public interface IYYBController {
    /**
     * url is GAME_URL of config_sdk.properties, "" when it is not set.
     */
    void onLoginReady(String url);

    /**
     * orderInfo is the order as JSON text; respInfo is the pay API's answer as given.
     */
    void onPayReady(String orderInfo, String respInfo);
}

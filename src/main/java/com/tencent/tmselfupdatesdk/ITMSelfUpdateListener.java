package com.tencent.tmselfupdatesdk;

/**
 * A listener the game hands to the self-update SDK; it is passed on as it is.
 */
public interface ITMSelfUpdateListener {
}

/*
 * Groups the presenter and view interfaces of the message box. The view side adds showMessage.
 */
package com.tencent.ysdk.module.msgbox.impl;

import com.tencent.ysdk.framework.mvp.BasePresenter;
import com.tencent.ysdk.framework.mvp.BaseView;

public class MsgBoxContract {
    interface Presenter extends BasePresenter {
    }

    interface View extends BaseView<Presenter> {
        void showMessage(MessageInfo info);
    }
}

/*
 * Connects MsgBoxView to the controller. The constructor attaches itself to the view, and every
 * message the controller delivers goes straight to the view's showMessage.
 */
package com.tencent.ysdk.module.msgbox.impl;


public class MessagePresenter implements MsgBoxContract.Presenter, MsgBoxController.MessageListener {
    private MsgBoxContract.View view;

    public MessagePresenter(MsgBoxContract.View view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void onMessage(MessageInfo info) {
        view.showMessage(info);
    }

}

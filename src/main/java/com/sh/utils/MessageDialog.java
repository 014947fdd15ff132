/*
 * Shows a modal alert on MessageManager's activity with a fixed title and one button that only
 * closes it.
 */
package com.sh.utils;

import android.app.AlertDialog;

import com.sh.msg.MessageManager;

public class MessageDialog {
    public static MessageDialog ins = new MessageDialog();

    public void ShowAlert(String msg) {
        new AlertDialog.Builder(MessageManager.ins.mainBaseActivity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", null)
                .show();
    }
}

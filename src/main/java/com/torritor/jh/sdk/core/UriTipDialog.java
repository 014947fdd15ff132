/*
 * Shows a warning that this is a debug build, with the game id, host and current debug environment
 * read from JhGlobalUtils, where initApplicationOnCreate stores them. show uses a DialogFragment
 * when given a FragmentActivity and a plain AlertDialog otherwise, and both paths build the same
 * dialog through makeDialog.
 */
package com.torritor.jh.sdk.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.torritor.jh.sdk.core.entity.HostConfig;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.AppUtil;

/**
 * @Package: com.torritor.jh.sdk.core
 */
public class UriTipDialog extends DialogFragment {

    private static AlertDialog makeDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        DebugConfig debugConfig = JhGlobalUtils.single().getDebugConfig();
        JSdkConfig params = JhGlobalUtils.single().getParams();
        HostConfig host = JhGlobalUtils.single().getHost();
        // %-10s pads the label on the right to ten characters, so the colon sits in a fixed
        // column.
        String format = "GameId:%s\n%-10s:%s\n当前为 Debug 包 %s 环境";
        textView.setText(
                String.format(format, params.getGameId(), "hsot", host.getHost(), debugConfig.getConfig())
        );

        int dp2px = (int) AppUtil.dp2px(context, 16);
        // 16dp padding on the left, top and right, with none at the bottom above the button.
        textView.setPadding(dp2px, dp2px, dp2px, 0);
        builder.setTitle("当前是：测试包，不可用于投放")
                .setView(textView)
                .setPositiveButton("已知晓", (dialog, which) -> {
                });
        return builder.create();
    }

    public static void show(Context context) {
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            // As a fragment, the dialog is rebuilt through onCreateDialog when the activity is
            // recreated.
            new UriTipDialog().show(activity.getSupportFragmentManager(), "sy-url-debug-dialog");
        } else {
            makeDialog(context).show();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return makeDialog(getContext());
    }
}

/*
 * Gives SDK pages an activity whose content is one FrameLayout slot, into which pages are swapped
 * with replace. A page records its outcome with setResult, which keeps the code and data in
 * fields. finish then hands them, together with the starting Intent, to ActUtil.onFinish before
 * closing, and that is how the caller's result lambda receives them. Until a page sets a result,
 * it stays RESULT_CANCELED with no data.
 */
package com.torritor.sy.sdk.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torritor.sy.sdk.core.utils.activity.ActUtil;

import java.io.Serializable;

/**
 * Hosts the SDK's pages (BaseFragment) in one container; a result set here reaches the lambda
 * that ActUtil started this activity with.
 */
public abstract class ContainerActivity extends FragmentActivity {
    private FrameLayout container;
    private int resultCode = RESULT_CANCELED;
    private Intent resultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        // A generated id lets the fragment manager find this slot to replace into.
        container.setId(View.generateViewId());
        FrameLayout root = new FrameLayout(this);
        // -1 is MATCH_PARENT on both sides, so the slot fills the screen until smallContainer
        // shrinks it.
        root.addView(container, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
    }

    public View getContainer() {
        return container;
    }

    public int getContainerId() {
        return container.getId();
    }

    /**
     * Shows the container as a centred window of 80 % of the screen instead of full screen.
     */
    public void smallContainer() {
        // Needs onCreate to have run, since the container is made there; on a 1080 x 1920 screen
        // the window becomes 864 x 1536.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        container.setLayoutParams(new FrameLayout.LayoutParams(metrics.widthPixels * 4 / 5,
                metrics.heightPixels * 4 / 5, Gravity.CENTER));
    }

    public void replace(BaseFragment fragment) {
        // commit() schedules the swap instead of doing it at once.
        getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
    }

    public <T extends Serializable> void setResult(ActivityResult<T> result, T bean) {
        resultCode = result.getResultCode();
        resultData = ActUtil.putEntity(new Intent(), bean);
        setResult(resultCode, resultData);
    }

    /**
     * Back closes the page, with the result set so far.
     */
    @Override
    public void onBackPressed() {
        // Finishes at once instead of popping fragments, so back always closes the whole activity.
        finish();
    }

    @Override
    public void finish() {
        // Runs before super.finish, so the result reaches ActUtil on every way of closing, back
        // included.
        ActUtil.onFinish(getIntent(), resultCode, resultData);
        super.finish();
    }
}

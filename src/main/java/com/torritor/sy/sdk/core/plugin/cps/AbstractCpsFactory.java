/*
 * Base of every CPS plugin: CpsPlugins loads the subclasses and sends SDK events to them, and each
 * hook does nothing unless overridden, except tag, which every plugin must supply. init keeps the
 * activity so that activity() can read its meta-data later. base() and gson() give subclasses the
 * SDK's utility object and one shared Gson.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;

/**
 * A CPS (ad attribution) plugin: the sy SDK tells it its events. A plugin overrides the ones it
 * reports.
 */
public abstract class AbstractCpsFactory {
    private static final Gson GSON = new Gson();
    private Activity activity;

    public abstract String tag();

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void active(Activity activity) {
    }

    public void registerSuccess(CpsRegisterSuccess success) {
    }

    public void loginSuccess(CpsLoginSuccess cpsLoginSuccess) {
    }

    public void logoutEvent() {
    }

    public void paySuccess(CpsPaySuccessInfo paySuccessInfo) {
    }

    public void reportedData(Report report, RoleMessage message) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    /**
     * The meta-data of the activity the plugin was initialised with.
     */
    protected MetaData activity() {
        // The lambda reads the activity field on each call, so it uses the activity from the
        // latest init, and null if init has not run.
        return name -> SyGlobalUtils.getMetaData(activity, name);
    }

    protected SyGlobalUtils base() {
        return SyGlobalUtils.syUtil();
    }

    protected Gson gson() {
        return GSON;
    }

    public interface MetaData {
        String getMetaData(String name);
    }
}

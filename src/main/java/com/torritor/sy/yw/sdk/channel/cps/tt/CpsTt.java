/*
 * Forwards the SDK's lifecycle and game events to the AppLog reporting library. init builds an
 * InitConfig and starts AppLog. Login and logout set and clear the AppLog user id. Register, pay,
 * role-creation and level-up events go through GameReportHelper. AppLog is initialised only in
 * init, so the event methods depend on init having run first. The Cps, CheckReport, SdkLog and
 * MoneyType annotations carry numeric settings that are read outside this class.
 */
package com.torritor.sy.yw.sdk.channel.cps.tt;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CheckReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.MoneyType;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;

@Cps(sdkLogChannelType = 2, checkReportChannel = 5)
public class CpsTt extends AbstractCpsFactory {
    public static final String TAG = "sy-cps-头条";

    public static final String CURRENCY = "RMB";


    @CheckReport(CheckReport.ReportType.ACTIVE)
    @SdkLog(active = true, value = 6)
    @Override
    public void init(Activity activity) {
        super.init(activity);
        // Both values come from activity().getMetaData. ttName is only logged, while the id and
        // the channel id from base() build the InitConfig.
        String ttId = activity().getMetaData("TT_ID");
        String ttName = activity().getMetaData("TT_NAME");
        String jhChannel = base().channelId();
        InitConfig config = new InitConfig(ttId, jhChannel);
        Log.d(TAG, "Info " + ttId + "\n" + ttName + " \njh_channel" + jhChannel);
        config.setUriConfig(0);
        config.setEnablePlay(true);
        // With auto start on, AppLog begins collecting as soon as AppLog.init returns.
        config.setAutoStart(true);
        AppLog.init(activity, config);
    }

    /**
     * Left empty; init carries the ACTIVE CheckReport and the active SdkLog flag.
     */
    @Override
    public void active(Activity activity) {

    }

    @CheckReport(CheckReport.ReportType.REGISTER)
    @SdkLog(2)
    @Override
    public void registerSuccess(CpsRegisterSuccess success) {
        GameReportHelper.onEventRegister("account", true);
    }

    @SdkLog
    @Override
    public void loginSuccess(CpsLoginSuccess cpsLoginSuccess) {
        // String.valueOf turns a null boxed id into the text "null" instead of throwing.
        Integer syUserId = cpsLoginSuccess.getUserId();
        AppLog.setUserUniqueID(String.valueOf(syUserId));
        Log.d(TAG, "tt_userId：" + syUserId);
    }

    @Override
    public void logoutEvent() {
        super.logoutEvent();
        // Clearing the unique id after the superclass logout stops later events from being tied to
        // the previous user.
        AppLog.setUserUniqueID(null);
    }

    @SdkLog(3)
    @CheckReport(CheckReport.ReportType.PAY_MONEY)
    @MoneyType(MoneyType.Type.RMB_YUAN)
    @Override
    public void paySuccess(CpsPaySuccessInfo paySuccessInfo) {
        // intValue drops any fraction of the yuan price, so 6.5 is reported as 6. The quantity is
        // fixed at 1 and the product name fills both the type and name slots.
        int amountMoney = paySuccessInfo.getPrice().intValue();
        Log.d(TAG, "paySuccess: 上报支付 " + amountMoney);
        GameReportHelper.onEventPurchase(paySuccessInfo.getProduct(), paySuccessInfo.getProduct(), paySuccessInfo.getProductId(), 1, "1", CURRENCY, true, amountMoney);
    }

    @CheckReport
    @SdkLog(reportType = {
            @SdkLog.ReportType(report = Report.CREATE_ROLE, type = 4),
            @SdkLog.ReportType(report = Report.UPGRADE_LEVEL, type = 5),
    })
    @Override
    public void reportedData(Report report, RoleMessage message) {
        Log.d(TAG, "reportedData: " + gson().toJson(message));
        // Only CREATE_ROLE and UPGRADE_LEVEL reach AppLog; every other report gets just the log
        // line above.
        switch (report) {
            case CREATE_ROLE:
                GameReportHelper.onEventCreateGameRole(message.getRoleId());
                break;
            case UPGRADE_LEVEL:
                GameReportHelper.onEventUpdateLevel(message.getLevel());
                break;
            default:
                break;
        }
    }

    @CheckReport
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // AppLog is told of each resume only after the superclass has handled it.
        AppLog.onResume(activity);
    }

    @CheckReport
    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Mirrors onResume, so AppLog sees each pause and can close the session it opened.
        AppLog.onPause(activity);
    }

    @Override
    public String tag() {
        return CpsTt.TAG;
    }
}

/*
 * Bridges the Egret game runtime and the Android host. initMsgs registers a fixed set of interface
 * names on the native player, and each call from the game is routed by name through handleMsg to a
 * handler that logs, reports role events or payments to UnionJSDK, checks versions, copies text or
 * opens a link. sendMsg is the reverse path and pushes a named message back to the game. The
 * activity and native player live in fields that initMsgs sets, so it must run before any message
 * is sent or received. Handlers parse the payload as JSON and print, then swallow, any parse
 * error.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.sh.data.APPConfig;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.xxy.wanxin.MainActivity;
import com.xxy.wanxin.SDKUtil;
import com.norteria.jsdk.Model.IAPI.IJcallBack;
import com.norteria.jsdk.UnionJSDK;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    /**
     * Shared instance created eagerly at class load. Registered callbacks and other handlers reach
     * the manager through it.
     */
    public static MessageManager ins = new MessageManager();

    public MainActivity mainBaseActivity;
    public EgretNativeAndroid nativeAndroid;

    /**
     * Set back to true each time handlerReqGetVersion starts a remote version check with a
     * non-empty version.
     */
    public boolean updateState = true; //资源更新的状态,默认可更新

    private boolean isCreateRole = false;

    /**
     * The listener captures the interface name so that handleMsg can switch on it. It dispatches
     * through the shared instance rather than through this.
     */
    private void addCallBack(final String msg) {
        nativeAndroid.setExternalInterface(msg, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String str) {
                MessageManager.ins.handleMsg(msg, str);
            }
        });
    }

    /**
     * A null payload becomes an empty string, so the native side always receives a string.
     */
    public void sendMsg(String type, String msg) {
        if (msg == null) {
            msg = "";
        }
        // nativeAndroid is null until initMsgs runs, so calling this earlier throws
        // NullPointerException.
        nativeAndroid.callExternalInterface(type, msg);
    }

    public void initMsgs(MainActivity mainBaseActivity) {
        this.mainBaseActivity = mainBaseActivity;
        // Must be assigned before the addCallBack calls below, because each of them calls
        // setExternalInterface on this field.
        nativeAndroid = this.mainBaseActivity.nativeAndroid;
        addCallBack("sendToNative");
        addCallBack("@onState");
        addCallBack("@onError");
        addCallBack("@onJSError");

        addCallBack("1004");  //角色登陆
        addCallBack("1005");  //角色升级
        addCallBack("1001");  //角色创建
        addCallBack("1002");  //角色选择列表

        addCallBack("1007");  //应用充值请求
        addCallBack("10001"); //上报资源加载情况
        addCallBack("10002"); //打印BasePath
        addCallBack("ReqGetVersion");  //获取当前版本游戏版本
        addCallBack("1003"); //退出当前游戏
        addCallBack("1009"); //进入游戏加载界面

        addCallBack("1011"); // 复制
        addCallBack("1012"); // 跳转

        addCallBack("1025"); // 清除所有版本
    }

    private JSONObject getJsonObj(String jsonObject) {
        JSONObject obj = null;

        try {
            obj = new JSONObject(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * msg is the registered interface name, param the payload from the game side. Names with no
     * case here are ignored.
     */
    private void handleMsg(String msg, String param) {
        // The names here are the literals registered in initMsgs, so msg is never null on this
        // path.
        switch (msg) {
            case "sendToNative":
            case "@onState":
            case "@onError":
            case "@onJSError":
                GameTool.ins.Log("Get " + msg + ": " + param, 0);
                break;
            case "10001":
                handleReqResourceUrlLog(param);
                break;
            case "10002":
                GameTool.ins.printNativePath();
                break;
            case "ReqGetVersion":
                handlerReqGetVersion(param);//获取版本号
                break;
            case "1004":
                // The integer picks the report in submitExtendData's switch: 1 select, 2 login, 3
                // create, 4 level-up.
                submitExtendData(2, param); //角色登陆
                break;
            case "1005":
                submitExtendData(4, param); //角色升级
                break;
            case "1001":
                submitExtendData(3, param); //角色创建
                break;
            case "1002":
                submitExtendData(1, param); //角色选择
                break;
            case "1003":
                handleReq_apiLeaveGame();
                break;
            case "1009":
                handlerReqLoadinGame(param);
                break;
            case "1007":
                handleReq_apiPay(param); //充值请求
                break;
            case "1011":
                handleCopy(param);
                break;
            case "1012":
                Uri uri = Uri.parse(param);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the explicit component and the selector leaves the target to be
                // resolved from the action, the browsable category and the URI alone.
                intent.setComponent(null);
                intent.setSelector(null);
                mainBaseActivity.startActivity(intent);
                break;
            case "1025":
                VersionTool.ins.clearAllVersion();
                break;
        }

    }

    //　跳转进入游戏uni loading UI加载版本的资源
    private void handlerReqLoadinGame(String param) {
        //判断进入游戏的版本是否与本地版本相同,不同则进行处理
        if (!APPVersion.ins.getIngameVersion().equals(param)) {
            // Runs only when the requested version differs from the stored in-game version. A null
            // param compares unequal and is handed on.
            VersionTool.ins.handleInGameVerion(param);
        }
    }

    //获取服务的资源版本
    private void handlerReqGetVersion(String param) {
        System.out.println("所选版本:" + param);

        // This branch does not return, so the version check below still runs. For example, a
        // current baseVersion of 3 and a base of 5 send "3_5".
        if (APPConfig.ins.getIsNeedLoadNewAPP()) {
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int baseVersion = APPConfig.ins.getIntByBase("baseVersion");
            int curVersion = APPConfig.ins.getInt("baseVersion");
            sendMsg("ResNeedLoadNewAPP", curVersion + "_" + baseVersion);
        }

        // An empty version finishes at once and leaves updateState unchanged. A null param would
        // throw NullPointerException here.
        if (param.equalsIgnoreCase("")) { //特殊情况判断
            ins.sendMsg("ResVersionFinish", "版本号空的");
            return;
        }

        updateState = true;
        VersionTool.ins.handleRemoteVersion(param);
    }

    //处理上报资源加载情况
    private void handleReqResourceUrlLog(String jsonObject) {
        //上报日志
        try {
            // All three keys are required. If one is missing, getString throws JSONException, the
            // catch prints it and nothing is logged.
            JSONObject json = new JSONObject(jsonObject);

            String roleName = json.getString("roleName");
            String level = json.getString("level");
            String url = json.getString("url");
            GameTool.ins.Log(roleName + "," + level + "," + url, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleReq_apiLeaveGame() {

    }

    private void handleReq_apiPay(String jsonObject) {
        try {
            // Reads orderId, sid, roleId, roleName, rmb, id and name. If any of them is missing,
            // onPay is never called.
            JSONObject json = new JSONObject(jsonObject);

            HashMap<String, Object> map = new HashMap<>();
            map.put("cp_trade_no", json.getString("orderId"));
            map.put("server_id", json.getString("sid"));
            map.put("app_role_id", json.getString("roleId"));
            map.put("app_role_name", json.getString("roleName"));

            int rmb = json.getInt("rmb");
            // The fee is sent in hundredths of rmb, matching exchange_rate 100. For example, rmb 6
            // becomes 600.
            map.put("total_fee", rmb * 100);
            map.put("exchange_rate", 100);
            String body = "购买" + json.getString("name");
            map.put("body", body);
            map.put("product_id", json.getString("id"));//商品id
            map.put("product", json.getString("name"));
            map.put("notify_url", "https://pay.game.example/pay/502");// 支付回调

            UnionJSDK.getInstance().onPay(mainBaseActivity, map, new IJcallBack() {
                @Override
                public void onFinished(int state, JSONObject jsonObject) {
                    // Only these three state codes are logged. Any other state passes silently.
                    if (state == 989) {
                        Log.i("pay--", "union sdk pay success");
                    } else if (state == 645) {
                        Log.i("pay--", "union sdk pay fail");
                    } else if (state == 867) {
                        Log.i("pay--", "union sdk pay cancel");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleCopy(String param) {
        System.out.println("所选版本:" + param);
        ClipboardManager cmb = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Places param on the clipboard as plain text under the fixed label "Label", replacing the
        // previous primary clip.
        ClipData clipData = ClipData.newPlainText("Label", param);
        cmb.setPrimaryClip(clipData);
    }

    private void submitExtendData(Integer type, String jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject);
            String username = SDKUtil.userid;
            // A literal "null" string for sid falls back to server "1". Any other value, including
            // an empty string, is used as given.
            String serverId = "null".equals(json.getString("sid")) ? "1" : json.getString("sid");
            String roleName = json.getString("roleName");
            String level = json.getString("level");
            String roleId = json.getString("roleId");

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("role_id", roleId); //角色
            data.put("role_name", roleName); //角色名
            data.put("server_id", serverId); //运营商服务器ID
            data.put("server_name", json.getString("serverName")); //服务器名称
            // Subtracts 86,400,000 ms (24 × 60 × 60 × 1000), so the day before today is formatted,
            // for example as 2000-01-01 for the day after.
            String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                    .format(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            data.put("Server_created_at", dateStr); // 服务器开服时间
            data.put("level", level); //等级
            // Fields the game does not supply are sent as empty strings.
            data.put("balance", ""); //游戏币余额
            data.put("guild", ""); //行会
            data.put("vip_level", ""); // vip等级
            data.put("battle_power", ""); // 战斗力
            data.put("total_recharge", ""); //充值总金额
            // Types outside 1–4 build the map but report nothing.
            switch (type) {
                case 1:
                    // Role selection reports an empty map, not the role data built above.
                    UnionJSDK.getInstance().logReport(mainBaseActivity, 873, new HashMap<String, String>()); //角色选择
                    break;
                case 2:
                    UnionJSDK.getInstance().logReport(mainBaseActivity, 634, data); //角色登陆
                    break;
                case 3:
                    UnionJSDK.getInstance().logReport(mainBaseActivity, 353, data); //角色创建
                    break;
                case 4:
                    UnionJSDK.getInstance().logReport(mainBaseActivity, 214, data); //角色等级提升
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

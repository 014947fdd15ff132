/*
 * Plays every matching image from the app's "splash" assets folder in ascending numeric order,
 * then finishes the hosting activity. Images are decoded on a private background thread, and each
 * image is pushed to the view on the UI thread. Each image's background colour can be encoded in
 * its file name. Each display task sleeps three seconds before returning, so the single-threaded
 * handler spaces the images apart. A final task queued after them closes the activity.
 */
package com.torritor.jh.sdk.yw.splash;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torritor.jh.sdk.core.utils.ListUtil;
import com.norteria.jsdk.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashPictureFragment extends Fragment {
    public static final String TAG = "sy-splash-picture";
    /**
     * splash目录下能播放的图片文件名称
     */
    private static final Pattern PATTERN_COMPILE = Pattern.compile(
            "(splashscreen_)[\\d]+(_([0-9a-fA-F]{6}|[0-9a-fA-F]{8}))?(\\.)((png)|(jpeg)|(jpg))");
    /**
     * 播放文件名称的索引
     */
    private static final Pattern PATTERN_INDEX = Pattern.compile(
            "(?<=splashscreen_)[\\d]+(?=((_([0-9a-fA-F]{6}|[0-9a-fA-F]{8}))?" +
                    "\\.((png)|(jpeg)|(jpg))))");
    /**
     * 播放文件名称的颜色
     */
    private static final Pattern PATTERN_COLOR = Pattern.compile(
            "(?<=((splashscreen_)([\\d]{1,10})(_)))([0-9a-fA-F]{6}|[0-9a-fA-F]{8})" +
                    "(?=(\\.((png)|(jpeg)|(jpg))))");
    /**
     * Bound to a HandlerThread created in onCreate and quit in onDestroy, so posted tasks run one
     * at a time, in posting order.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the thread; splash tasks still queued are dropped with it.
        handler.getLooper().quit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return LayoutInflater.from(inflater.getContext())
                .inflate(R.layout.yw_jh_fragment_splash_picture,
                        container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppCompatImageView splashView = view.findViewById(R.id.sy_splash_iv);
        // Kept for the background tasks: getActivity() is null once the fragment is detached.
        FragmentActivity activity = getActivity();
        try {
            AssetManager assetManager = getResources().getAssets();
            String[] splashFiles = assetManager.list("splash");
            // Accepted names look like splashscreen_<digits>[_<6 or 8 hex digits>].<png|jpeg|jpg>,
            // for example splashscreen_2_FF0000.png; any other asset in the folder is ignored.
            List<String> splashScreens = ListUtil.filter(splashFiles, splashScreen ->
                    PATTERN_COMPILE.matcher(splashScreen).matches());
            // With no playable image there is nothing to show, so the activity is closed at once
            // and no tasks are posted.
            if (ListUtil.isEmpty(splashScreens)) {
                //没有找到闪屏图片
                Log.d(TAG, "没有找到闪屏图片");
                //关闭当前activity
                try {
                    getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            Map<Integer, String> splashSort = ListUtil.toMap(splashScreens, splash -> {
                Matcher matcher = PATTERN_INDEX.matcher(splash);
                // find() succeeds here because the name already fully matched PATTERN_COMPILE,
                // which contains the digits this lookaround pattern extracts.
                matcher.find();
                return Integer.parseInt(matcher.group());
            });
            Set<Integer> indexes = splashSort.keySet();
            // Sorting the integer keys orders files numerically, so splashscreen_2 plays before
            // splashscreen_10, unlike a plain string sort.
            List<Integer> indexArr = new ArrayList<>(indexes);
            //升序
            Collections.sort(indexArr);
            for (Integer index : indexArr) {
                // Decoding and the three-second sleep happen on the background thread, so the UI
                // thread never blocks while an image is shown. If the asset cannot be opened, the
                // IOException skips that image and also skips its sleep.
                handler.post(() -> {
                    String splashName = splashSort.get(index);
                    try {
                        String splashPath = "splash" + "/" + splashName;
                        InputStream splashStream = assetManager.open(splashPath);
                        Bitmap splash = BitmapFactory.decodeStream(splashStream);
                        splashStream.close();
                        Matcher matcher = PATTERN_COLOR.matcher(splashName);
                        // View changes must run on the UI thread, so the bitmap and the colour are
                        // handed back through the activity captured above.
                        activity.runOnUiThread(() -> {
                            splashView.setImageBitmap(splash);
                            // The colour group only matches when an index of 1 to 10 digits is
                            // followed by a hex suffix. For example, splashscreen_3_00FF00.png
                            // gets background #00FF00, and an 8-digit suffix is read by
                            // Color.parseColor as alpha plus RGB.
                            if (matcher.find()) {
                                //设置颜色
                                splashView.setBackgroundColor(Color.parseColor("#"
                                        + matcher.group()));
                            } else {
                                //设置默认颜色
                                splashView.setBackgroundColor(Color.WHITE);
                            }
                        });
                        Log.d(TAG, "当前闪屏：" + splashPath);
                        try {
                            Thread.sleep(3000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
            }
            //所有闪屏播放完后，再关闭activity
            handler.post(() -> activity.runOnUiThread(activity::finish));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Starts the GMMediationAdSdk once per process and builds the configuration it starts with. init
 * goes through doInit, which checks the sInit flag, so repeated calls skip a second initialize.
 * buildV2Config gathers user segment data keyed by the device's Android ID, Pangle options, a
 * privacy setting and local extras into one GMAdConfig.
 */
package com.evnefen.gjxx.config;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.HashMap;
import java.util.Map;

public class GMAdManagerHolder {
    /**
     * Set only after initialize and setThemeStatus both return, so an exception from either leaves
     * it false and the next init call tries again.
     */
    private static boolean sInit;
    private static final String APP_ID = "5381638";

    public static final String JLSP_ID = "102301496";

    public static void init(Context context) {
        doInit(context);
    }

    public static void initUnitySdkBanner(Activity activity) {
        GMMediationAdSdk.initUnityForBanner(activity);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            GMMediationAdSdk.setThemeStatus(1);
            sInit = true;
        }
    }

    public static GMAdConfig buildV2Config(Context context) {
        GMConfigUserInfoForSegment userInfoForSegment = new GMConfigUserInfoForSegment();
        // The Android ID is read twice, here as the segment user ID and below as the publisher
        // device ID, so both carry the same value.
        userInfoForSegment.setUserId(getAndroidId(context));
        userInfoForSegment.setGender("male");
        userInfoForSegment.setChannel("msdk-channel");
        userInfoForSegment.setSubChannel("msdk-sub-channel");
        userInfoForSegment.setAge(999);
        userInfoForSegment.setUserValueGroup("msdk-demo-user-value-group");
        Map<String, String> map = new HashMap<>();
        map.put("aaaa", "test111");
        map.put("bbbb", "test222");
        userInfoForSegment.setCustomInfos(map);

        Map<String, Object> localMap = new HashMap<>();
        localMap.put("1111", "22222");
        localMap.put("22222", "33333");
        localMap.put("44444", "5555");
        return new GMAdConfig.Builder()
                .setAppId(APP_ID)
                .setAppName("离线修真：无限")
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(userInfoForSegment)
                .setPangleOption(new GMPangleOption.Builder()
                        .setIsPaid(false)
                        .setTitleBarTheme(1)
                        .setAllowShowNotify(true)
                        .setAllowShowPageWhenScreenLock(false)
                        .setDirectDownloadNetworkType(4, 3)
                        .setIsUseTextureView(true)
                        .setNeedClearTaskReset()
                        .setKeywords("")
                        .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public String getMacAddress() {
                        return Settings.System
                                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return false;
                    }
                })
                .setLocalExtra(localMap)
                .build();

    }

    /**
     * Reads ANDROID_ID through the content resolver on every call; nothing is cached.
     */
    public static String getAndroidId(Context context) {
        // 获取androidid
        return Settings.System
                .getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}

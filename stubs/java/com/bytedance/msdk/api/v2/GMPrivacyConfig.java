// Stand-in for the ad mediation SDK's privacy config, which the app subclasses.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public abstract String getMacAddress();

    public abstract boolean isCanUsePhoneState();
}

// Stand-in for the gdt ad network SDK's MIIT app info of a download ad.
package com.qq.e.ads.nativ;

public final class AppMiitInfo {

    private final String appName;

    public AppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}

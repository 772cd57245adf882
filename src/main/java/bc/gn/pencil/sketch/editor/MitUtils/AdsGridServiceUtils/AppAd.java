/*
 * Holds one promoted app's name, package and icon address, filled field by field through setters;
 * the static ads list is shared by all instances and replaced as a whole by setAds.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

public class AppAd {
    public static ArrayList<AppAd> ads = new ArrayList<AppAd>();
    String appName = "";
    String packageName = "";
    String appIcon = "";


    /**
     * Stores the reference it is given, not a copy.
     */
    public static void setAds(ArrayList<AppAd> adsArray) {
        ads = adsArray;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}

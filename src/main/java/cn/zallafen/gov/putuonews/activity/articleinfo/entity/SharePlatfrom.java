package cn.zallafen.gov.putuonews.activity.articleinfo.entity;

/**
 * One cell of the share grid: label, icon and the ShareSDK platform name it shares to.
 */
public class SharePlatfrom {
    private String label;
    private int iconRes;
    private String platformName;

    public SharePlatfrom(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPlatformName() {
        return platformName;
    }

    public SharePlatfrom setPlatformName(String platformName) {
        this.platformName = platformName;
        return this;
    }
}

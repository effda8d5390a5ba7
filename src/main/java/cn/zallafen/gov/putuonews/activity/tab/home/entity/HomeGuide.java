package cn.zallafen.gov.putuonews.activity.tab.home.entity;

/**
 * One cell of the tab grids: an icon and its label, and for the home guide grid the asset file of
 * the channel list it opens (null when it opens none).
 */
public class HomeGuide {
    private int imageResId;
    private String name;
    private String jsonFileName;

    public HomeGuide(int imageResId, String name) {
        this.imageResId = imageResId;
        this.name = name;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public HomeGuide setJsonFileName(String jsonFileName) {
        this.jsonFileName = jsonFileName;
        return this;
    }
}

package cn.zallafen.gov.putuonews.provider.model.entity;

/**
 * A list item shown with a picture (headline pages, grid cells, video tiles).
 */
public class PictureItem extends ListItem {
    protected String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}

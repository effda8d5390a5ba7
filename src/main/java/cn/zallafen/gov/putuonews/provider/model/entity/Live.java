/*
 * Gson-mapped item whose capitalized JSON keys Content, Title, TypeName and Image map to
 * lower-case fields. The three text fields are Base64String wrappers, and the image address stays
 * a plain String.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Live implements Serializable {
    @SerializedName("Content")
    private Base64String content;
    @SerializedName("Title")
    private Base64String title;
    @SerializedName("TypeName")
    private Base64String typeName;
    /**
     * The JSON key is "Image", but the field and its accessors use the name imageUrl.
     */
    @SerializedName("Image")
    private String imageUrl;

    public Base64String getTitle() {
        return title;
    }

    public void setTitle(Base64String title) {
        this.title = title;
    }

    public Base64String getContent() {
        return content;
    }

    public void setContent(Base64String content) {
        this.content = content;
    }

    public Base64String getTypeName() {
        return typeName;
    }

    public void setTypeName(Base64String typeName) {
        this.typeName = typeName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Gson target for the news module reply: a text code and a content object holding five NewsItem
 * lists, each read from its own key into a renamed field. It stands alone rather than extending
 * HttpBaseResponse, so only code and content are read. The getters return the lists Gson built, or
 * null for any key the reply lacks.
 */
package cn.zallafen.gov.putuonews.provider.model.net.response;

import cn.zallafen.gov.putuonews.activity.tab.news.entity.NewsItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻模块内容
 */
public class HttpNewsItemResponse {
    private String code;

    @SerializedName("content")
    private Data data;


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Gson keys are case-sensitive, and these spellings differ in case: zzgkVOs and spjxVOs end in
     * VOs, while mtjjVos, jdVos and ptyxVos end in Vos. Any change to a key must copy it exactly,
     * or its list stays null.
     */
    public class Data {
        @SerializedName("zzgkVOs")
        private List<NewsItem> newPublications;

        @SerializedName("mtjjVos")
        private List<NewsItem> mtjjPublications;

        @SerializedName("jdVos")
        private List<NewsItem> streetNews;

        @SerializedName("spjxVOs")
        private List<NewsItem> leftVideos;

        @SerializedName("ptyxVos")
        private List<NewsItem> rightVideos;

        public List<NewsItem> getNewPublications() {
            return newPublications;
        }

        public void setNewPublications(List<NewsItem> newPublications) {
            this.newPublications = newPublications;
        }

        public List<NewsItem> getMtjjPublications() {
            return mtjjPublications;
        }

        public void setMtjjPublications(List<NewsItem> mtjjPublications) {
            this.mtjjPublications = mtjjPublications;
        }

        public List<NewsItem> getStreetNews() {
            return streetNews;
        }

        public void setStreetNews(List<NewsItem> streetNews) {
            this.streetNews = streetNews;
        }

        public List<NewsItem> getLeftVideos() {
            return leftVideos;
        }

        public void setLeftVideos(List<NewsItem> leftVideos) {
            this.leftVideos = leftVideos;
        }

        public List<NewsItem> getRightVideos() {
            return rightVideos;
        }

        public void setRightVideos(List<NewsItem> rightVideos) {
            this.rightVideos = rightVideos;
        }
    }
}

/*
 * Serializable holder for one article's fields, kept one-to-one with the greenDAO DBArticle row so
 * an article can be passed between screens and written back to the database. The DBArticle
 * constructor copies a row in, and the static generateDBArticle builds a new row from a box;
 * together they convert in both directions. Numeric ids are stored as nullable Integer but always
 * read back as int, with -1 standing in for null.
 */
package cn.zallafen.gov.putuonews.activity.articleinfo.entity;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;

import java.io.Serializable;

/**
 * 文章信息实体Box类
 */
public class ArticleBox implements Serializable {
    private String title;
    private String content;
    private String time;
    private String summary;
    private String author;
    /**
     * Nullable so a DB row with no type or id can be held; readers go through getTypeId, which
     * maps null to -1.
     */
    private Integer typeId;
    private Integer id;
    private String isMail;
    private String leaderpic;
    private String attachment;
    private String isnews; //推荐标记
    private String itemname;    //栏目的名称
    private String subTitle;

    /**
     * Every String starts as "" and both ids as 0, so a fresh box returns no nulls from its
     * getters and getId yields 0, not the -1 null fallback.
     */
    public ArticleBox() {
        this.title = "";
        this.content = "";
        this.time = "";
        this.summary = "";
        this.author = "";
        this.typeId = 0;
        this.id = 0;
        this.isMail = "";
        this.leaderpic = "";
        this.attachment = "";
        this.isnews = "";
        this.itemname = "";
        this.subTitle = "";
    }

    /**
     * Copies all thirteen fields straight across; mDBArticle must be non-null, and null columns
     * stay null here rather than becoming "".
     */
    public ArticleBox(DBArticle mDBArticle) {
        this.title = mDBArticle.getTitle();
        this.content = mDBArticle.getContent();
        this.time = mDBArticle.getTime();
        this.summary = mDBArticle.getSummary();
        this.author = mDBArticle.getAuthor();
        this.typeId = mDBArticle.getTypeId();
        this.id = mDBArticle.getId();
        this.isMail = mDBArticle.getIsMail();
        this.leaderpic = mDBArticle.getLeaderpic();
        this.attachment = mDBArticle.getAttachment();
        this.isnews = mDBArticle.getIsnews();
        this.itemname = mDBArticle.getItemname();
        this.subTitle = mDBArticle.getSubTitle();
    }


    /**
     * Inverse of the DBArticle constructor, but ids pass through the int getters, so a box whose
     * id is null yields a DBArticle with id -1, not null.
     */
    public static DBArticle generateDBArticle(ArticleBox mArticleBox) {
        DBArticle mDBArticle = new DBArticle();
        mDBArticle.setId(mArticleBox.getId());
        mDBArticle.setTypeId(mArticleBox.getTypeId());
        mDBArticle.setTitle(mArticleBox.getTitle());
        mDBArticle.setContent(mArticleBox.getContent());
        mDBArticle.setAuthor(mArticleBox.getAuthor());
        mDBArticle.setSummary(mArticleBox.getSummary());
        mDBArticle.setTime(mArticleBox.getTime());
        mDBArticle.setIsMail(mArticleBox.getIsMail());
        mDBArticle.setLeaderpic(mArticleBox.getLeaderpic());
        mDBArticle.setAttachment(mArticleBox.getAttachment());
        mDBArticle.setIsnews(mArticleBox.getIsnews());
        mDBArticle.setItemname(mArticleBox.getItemname());
        mDBArticle.setSubTitle(mArticleBox.getSubTitle());
        return mDBArticle;
    }

    public String getIsnews() {
        return isnews;
    }

    public void setIsnews(String isnews) {
        this.isnews = isnews;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getIsMail() {
        return isMail;
    }

    public void setIsMail(String isMail) {
        this.isMail = isMail;
    }

    public String getLeaderpic() {
        return leaderpic;
    }

    public void setLeaderpic(String leaderpic) {
        this.leaderpic = leaderpic;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Unboxes with a fallback so callers never see null: typeId null gives -1, typeId 12 gives 12.
     */
    public int getTypeId() {
        return typeId == null ? -1 : typeId;
    }

    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    /**
     * Same null-to-minus-one rule as getTypeId; note the default constructor sets 0, so -1 means
     * the id was set to null explicitly or copied as null.
     */
    public int getId() {
        return id == null ? -1 : id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}

/*
 * Mutable bean for a letter being written: eight String fields, each with a plain getter and
 * setter that store and return the value unchanged, with no check on length, format or null.
 */
package cn.zallafen.gov.putuonews.activity.sub.writeletters.entity;

/**
 * One letter to a mailbox: id is the user's qzxxid, org the receiving department, towhere the
 * picked leader.
 */
public class MailboxEntity {
    private String id;
    private String org;
    private String typeId;
    private String title;
    /**
     * tel is a String, so leading zeros and symbols such as + or - are kept.
     */
    private String tel;
    private String content;
    /**
     * publishing is a String rather than a boolean, so whatever flag text is set is kept exactly
     * as is.
     */
    private String publishing;
    private String towhere;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrg() {
        return org;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishing() {
        return publishing;
    }

    public void setPublishing(String publishing) {
        this.publishing = publishing;
    }

    public String getTowhere() {
        return towhere;
    }

    public void setTowhere(String towhere) {
        this.towhere = towhere;
    }
}

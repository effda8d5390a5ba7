/*
 * Read-only record of one letter: the sender's contact fields, title, content, status, handling
 * organisation and result. There are getters only, so values are filled when the reply is parsed.
 * It is Serializable, so it can be passed between screens.
 */
package cn.zallafen.gov.putuonews.activity.sub.lettersinfo.entity;

import java.io.Serializable;

/**
 * A letter with its handling and reply, as the detail call returns it.
 */
public class LetterDetails implements Serializable {
    private String id;
    private String currentUserOrg;
    /**
     * Status is a String, not an enum, so whatever code the reply carries is kept as is and must
     * be compared with equals.
     */
    private String status;
    private String phone;
    private String email;
    private String address;
    private String postcode;
    private String trueName;
    private String title;
    private String content;
    private String result;

    public String getId() {
        return id;
    }

    public String getCurrentUserOrg() {
        return currentUserOrg;
    }

    public String getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getResult() {
        return result;
    }
}

package cn.zallafen.gov.putuonews.activity.applyforpublic.entity;

import java.io.Serializable;

/**
 * A department that takes applications for disclosure; id is its stOrgInfoId.
 */
public class ApplyForPublicItem implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

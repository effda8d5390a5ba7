package cn.zallafen.gov.putuonews.provider.model.entity;

import java.io.Serializable;

/**
 * One picker entry: name is the code sent to the server, value the label shown.
 */
public class PutuoData implements Serializable {
    private String name;
    private String value;

    public PutuoData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

package cn.zallafen.gov.putuonews.activity.sub.maplist.entity;

/**
 * A map type (name, code, level) or an area (name, code).
 */
public class PTLifeMapBean {
    private String tname;
    private String tcode;
    private String tlevel;

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getTcode() {
        return tcode;
    }

    public void setTcode(String tcode) {
        this.tcode = tcode;
    }

    public void setTlevel(String tlevel) {
        this.tlevel = tlevel;
    }
}

/*
 * Holds one string with a no-arg constructor and accessors. The entity classes use it as the type
 * of several Gson-mapped fields and unwrap it through their null-checking ...Origin getters.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import java.io.Serializable;

public class Base64String implements Serializable {
    private String originString;

    public Base64String() {
    }

    public Base64String(String originString) {
        this.originString = originString;
    }

    public String getOriginString() {
        return originString;
    }

    public void setOriginString(String originString) {
        this.originString = originString;
    }
}

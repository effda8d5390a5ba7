/*
 * Holds one private name with no accessors; it is separate from the generated greenDAO User
 * entity.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import java.io.Serializable;

public class User implements Serializable{
    private String name;
}

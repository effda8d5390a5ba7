/*
 * Gives the generated DBArticle columns a model-package type, adding no fields.
 */
package cn.zallafen.gov.putuonews.provider.model.entity;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;

import java.io.Serializable;

public class Article extends DBArticle implements Serializable{
}

/*
 * Generates greenDAO source for the app's local database: it builds a schema with two entities,
 * User and DBArticle, and writes entity classes into the pojo package and DAOs and tests into
 * their own packages. It is a standalone main, run by hand. It writes into another project's
 * source folder, so each run overwrites the generated classes there.
 */
package cn.zallafen.gov.putuonews.provider.dal.dao.geneator;

import de.greenrobot.daogenerator.DaoGenerator;
import de.greenrobot.daogenerator.Entity;
import de.greenrobot.daogenerator.Schema;

public class DaoEntityGenerator {

    /**
     * Becomes the schema version in the generated database code, which compares it with an
     * installed database's version; raise it whenever an entity's columns change.
     */
    public static final int VERSION = 2;

    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(VERSION, "cn.zallafen.gov.putuonews.generate.greendao.pojo");

        schema.setDefaultJavaPackageDao("cn.zallafen.gov.putuonews.generate.greendao.dao");
        schema.setDefaultJavaPackageTest("cn.zallafen.gov.putuonews.generate.greendao.test");
        // Keep sections let hand-written code placed between the generated keep markers survive
        // regeneration.
        schema.enableKeepSectionsByDefault();
        // Active entities get update, delete and refresh methods that work through the DaoSession
        // they were loaded from.
        schema.enableActiveEntitiesByDefault();

        Entity person = schema.addEntity("User");

        person.implementsSerializable();

        person.addLongProperty("id").primaryKey().autoincrement();
        person.addStringProperty("username").notNull();
        person.addStringProperty("cname");
        person.addStringProperty("email");
        person.addLongProperty("birth");


        Entity articleEntity = schema.addEntity("DBArticle");

        articleEntity.implementsSerializable();

        // The Long _id is the local autoincrement row key; id below is a separate required int
        // column with no unique constraint.
        articleEntity.addLongProperty("_id").primaryKey().autoincrement();
        articleEntity.addIntProperty("id").notNull();

        articleEntity.addIntProperty("typeId").notNull();

        articleEntity.addStringProperty("title");
        articleEntity.addStringProperty("content");
        articleEntity.addStringProperty("summary");
        articleEntity.addStringProperty("author");
        articleEntity.addStringProperty("time");
        articleEntity.addLongProperty("updateTime").notNull();

        // The output path is relative to the working directory, so this must run from a directory
        // whose parent holds putuo_newsapp.
        new DaoGenerator().generateAll(schema, "../putuo_newsapp/PuTuoNews/src-generate-greendao");
    }

}

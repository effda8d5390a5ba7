/*
 * Maps DBArticle objects to rows of the DBARTICLE SQLite table through greenDAO's AbstractDao. It
 * creates and drops the table, binds entity fields into statements, reads cursor rows into new or
 * existing entities, and writes the generated row id back after an insert. Properties,
 * createTable, bindValues and readEntity share one column order: the property with ordinal n is
 * table column n, cursor column offset+n and statement parameter n+1. The Long _id key may be null
 * until insert; eight columns are NOT NULL and six text columns are nullable.
 */
package cn.zallafen.gov.putuonews.generate.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.zallafen.gov.putuonews.generate.greendao.pojo.DBArticle;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBARTICLE".
*/
public class DBArticleDao extends AbstractDao<DBArticle, Long> {

    public static final String TABLENAME = "DBARTICLE";

    /**
     * Properties of entity DBArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; only _id is the key.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_ID");
        public final static Property Id = new Property(1, int.class, "id", false, "ID");
        public final static Property TypeId = new Property(2, int.class, "typeId", false, "TYPE_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Summary = new Property(5, String.class, "summary", false, "SUMMARY");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property Time = new Property(7, String.class, "time", false, "TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        /**
         * Property names here differ in case from the column names (isMail maps to ISMAIL), so
         * queries should go through these constants.
         */
        public final static Property isMail = new Property(9, String.class, "isMail", false, "ISMAIL");
        public final static Property leaderpic = new Property(10, String.class, "leaderpic", false, "LEADERPIC");
        public final static Property attachment = new Property(11, String.class, "attachment", false, "ATTACHMENT");
        public final static Property isnews = new Property(12, String.class, "isnews", false, "ISNEWS");
        public final static Property itemname = new Property(13, String.class, "itemname", false, "ITEMNAME");
        public final static Property subTitle = new Property(14, String.class, "subTitle", false, "SUBTITLE");
    };

    /**
     * Kept so attachEntity can give each loaded entity this session; it stays null when the
     * one-argument constructor is used.
     */
    private DaoSession daoSession;


    public DBArticleDao(DaoConfig config) {
        super(config);
    }
    
    public DBArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the ordinals in Properties, because binding and reading use
        // positions, not names.
        db.execSQL("CREATE TABLE " + constraint + "'DBARTICLE' (" + //
                "'_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "'ID' INTEGER NOT NULL ," + // 1: id
                "'TYPE_ID' INTEGER NOT NULL ," + // 2: typeId
                "'TITLE' TEXT NOT NULL ," + // 3: title
                "'CONTENT' TEXT NOT NULL ," + // 4: content
                "'SUMMARY' TEXT NOT NULL ," + // 5: summary
                "'AUTHOR' TEXT NOT NULL ," + // 6: author
                "'TIME' TEXT NOT NULL ," + // 7: time
                "'UPDATE_TIME' INTEGER NOT NULL ," + // 8: updateTime
                "'ISMAIL' TEXT NULL ," + // 9: isMail
                "'LEADERPIC' TEXT NULL ," + // 10: leaderpic
                "'ATTACHMENT' TEXT NULL ," + // 11: attachment
                "'ISNEWS' TEXT NULL ," + // 12: isnews
                "'ITEMNAME' TEXT NULL," + // 13: itemname
                "'SUBTITLE' TEXT NULL);"); // 14: subTitle
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DBARTICLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DBArticle entity) {
        // The statement can be reused across entities, so old bindings are cleared first;
        // otherwise a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.get_id();
        if (id != null) {
            // A null _id leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks the row id on
            // insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getTypeId());
        // The NOT NULL text fields are bound without null checks, and Android's bindString throws
        // IllegalArgumentException on null, so title, content, summary, author and time must be
        // set before saving.
        stmt.bindString(4, entity.getTitle());
        stmt.bindString(5, entity.getContent());
        stmt.bindString(6, entity.getSummary());
        stmt.bindString(7, entity.getAuthor());
        stmt.bindString(8, entity.getTime());
        stmt.bindLong(9, entity.getUpdateTime());

        // Nullable columns are left unbound (NULL) when the value is missing
        String ismail = entity.getIsMail();
        if (ismail != null) {
            stmt.bindString(10, ismail);
        }

        String leaderpic = entity.getLeaderpic();
        if (leaderpic != null) {
            stmt.bindString(11, leaderpic);
        }

        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(12, attachment);
        }

        String isnews = entity.getIsnews();
        if (isnews != null) {
            stmt.bindString(13, isnews);
        }

        String itemname = entity.getItemname();
        if (itemname != null) {
            stmt.bindString(14, itemname);
        }
        String subTitle = entity.getSubTitle();
        if (subTitle !=null){
            // SUBTITLE has ordinal 14, so it binds at parameter 15 (ordinal plus one).
            stmt.bindString(15,subTitle);
        }
    }

    @Override
    protected void attachEntity(DBArticle entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class attaches it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's slice of the cursor, starting at offset; a
        // NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DBArticle readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; for example with offset 0 the title comes from
        // column 3 and subTitle from column 14.
        DBArticle entity = new DBArticle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.getInt(offset + 1), // id
            cursor.getInt(offset + 2), // typeId
            cursor.getString(offset + 3), // title
            cursor.getString(offset + 4), // content
            cursor.getString(offset + 5), // summary
            cursor.getString(offset + 6), // author
            cursor.getString(offset + 7), // time
            cursor.getLong(offset + 8), // updateTime
            cursor.getString(offset + 9), // isMail
            cursor.getString(offset + 10), // leaderpic
            cursor.getString(offset + 11), // attachment
            cursor.getString(offset + 12), // isnews
            cursor.getString(offset + 13), // itemname
            cursor.getString(offset + 14) // subTitle
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DBArticle entity, int offset) {
        // Fills an existing entity in place with the same column positions as the constructor form
        // above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setTypeId(cursor.getInt(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        entity.setContent(cursor.getString(offset + 4));
        entity.setSummary(cursor.getString(offset + 5));
        entity.setAuthor(cursor.getString(offset + 6));
        entity.setTime(cursor.getString(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setIsMail(cursor.getString(offset + 9));
        entity.setLeaderpic(cursor.getString(offset + 10));
        entity.setAttachment(cursor.getString(offset + 11));
        entity.setIsnews(cursor.getString(offset + 12));
        entity.setItemname(cursor.getString(offset + 13));
        entity.setSubTitle(cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DBArticle entity, long rowId) {
        // After an insert, the row id SQLite assigned is written into the entity, so a later
        // getKey returns it.
        entity.set_id(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DBArticle entity) {
        // A null entity, or one not yet inserted, has no key and gives null.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class update rows in place for entities that already have a
        // key.
        return true;
    }
    
}

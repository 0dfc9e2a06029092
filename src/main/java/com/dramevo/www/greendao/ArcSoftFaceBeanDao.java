/*
 * Maps ArcSoftFaceBean objects to table ARC_SOFT_FACE_BEAN for greenDAO's AbstractDao, with an
 * autoincrement id key and a nullable MOBILE text column. The column order set in Properties (0
 * id, 1 mobile) is the order in which bindValues binds statement parameters and readEntity reads
 * cursor columns, so the table, the binders and the readers must change together. A null id is
 * left unbound on insert, so SQLite assigns the key, and updateKeyAfterInsert writes the new row
 * id back into the entity.
 */
package com.dramevo.www.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dramevo.www.arcsoftface.ArcSoftFaceBean;

/** 
 * DAO for table "ARC_SOFT_FACE_BEAN".
*/
public class ArcSoftFaceBeanDao extends AbstractDao<ArcSoftFaceBean, Long> {

    public static final String TABLENAME = "ARC_SOFT_FACE_BEAN";

    /**
     * Properties of entity ArcSoftFaceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key, stored in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
    }


    public ArcSoftFaceBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ArcSoftFaceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ARC_SOFT_FACE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE\" TEXT);"); // 1: mobile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ARC_SOFT_FACE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArcSoftFaceBean entity) {
        // Cleared first so that a field that is null on this entity does not keep the value bound
        // for the previous one; unbound parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1: id is 1 and mobile is 2, one above their Properties
            // ordinals.
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ArcSoftFaceBean entity) {
        // The same binding for a plain SQLiteStatement; it must stay identical to the
        // DatabaseStatement version.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 3, the id is read
        // from column 3 and mobile from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ArcSoftFaceBean readEntity(Cursor cursor, int offset) {
        ArcSoftFaceBean entity = new ArcSoftFaceBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // mobile
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ArcSoftFaceBean entity, int offset) {
        // Refills an existing entity in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ArcSoftFaceBean entity, long rowId) {
        // The rowId that SQLite assigned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ArcSoftFaceBean entity) {
        // A null entity yields a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ArcSoftFaceBean entity) {
        // An entity with no id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps QrOffLine entities to and from the QR_OFF_LINE table for greenDAO. Properties, createTable,
 * both bindValues overloads and the cursor readers share one column order: id, qrCode, time, name,
 * then the three counts. After an insert, the row id SQLite assigns is copied back into the
 * entity, where getKey and hasKey can see it.
 */
package cn.velravo.webexpo.butler.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.velravo.webexpo.butler.model.QrOffLine;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "QR_OFF_LINE".
*/
public class QrOffLineDao extends AbstractDao<QrOffLine, Long> {

    public static final String TABLENAME = "QR_OFF_LINE";

    /**
     * Properties of entity QrOffLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position and must match createTable and the cursor
         * offsets; the last is the real column name, so id is stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QrCode = new Property(1, String.class, "qrCode", false, "QR_CODE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property TotalScanCount = new Property(4, int.class, "totalScanCount", false, "TOTAL_SCAN_COUNT");
        public final static Property OfflineScanCount = new Property(5, int.class, "offlineScanCount", false, "OFFLINE_SCAN_COUNT");
        public final static Property FailedCount = new Property(6, int.class, "failedCount", false, "FAILED_COUNT");
    }


    public QrOffLineDao(DaoConfig config) {
        super(config);
    }
    
    public QrOffLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns the row id when NULL is inserted; the
        // NOT NULL counts match the primitive int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"QR_OFF_LINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"QR_CODE\" TEXT," + // 1: qrCode
                "\"TIME\" TEXT," + // 2: time
                "\"NAME\" TEXT," + // 3: name
                "\"TOTAL_SCAN_COUNT\" INTEGER NOT NULL ," + // 4: totalScanCount
                "\"OFFLINE_SCAN_COUNT\" INTEGER NOT NULL ," + // 5: offlineScanCount
                "\"FAILED_COUNT\" INTEGER NOT NULL );"); // 6: failedCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QR_OFF_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QrOffLine entity) {
        // A null field is skipped rather than bound, so clearing first makes it NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(2, qrCode);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // Statement slots are 1-based, one above the Property ordinal, so totalScanCount (ordinal
        // 4) goes to slot 5.
        stmt.bindLong(5, entity.getTotalScanCount());
        stmt.bindLong(6, entity.getOfflineScanCount());
        stmt.bindLong(7, entity.getFailedCount());
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must change together if columns are
     * added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QrOffLine entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String qrCode = entity.getQrCode();
        if (qrCode != null) {
            stmt.bindString(2, qrCode);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getTotalScanCount());
        stmt.bindLong(6, entity.getOfflineScanCount());
        stmt.bindLong(7, entity.getFailedCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QrOffLine readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 5, qrCode comes from
        // column 6 and failedCount from column 11. Text columns turn NULL into null.
        QrOffLine entity = new QrOffLine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // qrCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // totalScanCount
            cursor.getInt(offset + 5), // offlineScanCount
            cursor.getInt(offset + 6) // failedCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QrOffLine entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQrCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotalScanCount(cursor.getInt(offset + 4));
        entity.setOfflineScanCount(cursor.getInt(offset + 5));
        entity.setFailedCount(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QrOffLine entity, long rowId) {
        // Writes the assigned row id into the entity so later updates and deletes can find the
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QrOffLine entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QrOffLine entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

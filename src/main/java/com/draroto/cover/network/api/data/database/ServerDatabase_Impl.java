/*
 * Implements the ServerDatabase contract with a single table, auth_info_server_tb, holding an
 * autoincrement id, user_id and token. createOpenHelper connects a Room delegate to the SQLite
 * open helper, so creating, opening, migrating and validating the schema all go through the
 * delegate's callbacks. The invalidation tracker watches the same table so observers learn of
 * writes. clearAllTables empties it in a transaction and then reclaims file space.
 */
package com.draroto.cover.network.api.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cover.core.data.network.auth.dao.AuthInfoServerDao;
import app.cover.core.data.network.auth.dao.AuthInfoServerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ServerDatabase_Impl extends ServerDatabase {
    @Override
    public void clearAllTables() {
        // Room throws if this runs on the main thread, because the delete, checkpoint and VACUUM
        // below are blocking disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper()
                                 .getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `auth_info_server_tb`");
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in finally so it closes even if the DELETE throws; in that case
            // the delete is rolled back.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletion reaches the main database
            // file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)")
               .close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps are empty and only auth_info_server_tb is
        // tracked for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "auth_info_server_tb");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The delegate carries schema version 1; the first string passed after it matches the one
        // written into room_master_table, and Room compares the two on open to detect a schema
        // mismatch.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration,
                new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(final SupportSQLiteDatabase db) {
                        // IF NOT EXISTS makes table creation harmless if it is repeated against an
                        // existing file.
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS `auth_info_server_tb` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT " +
                                        "NOT NULL, `token` " +
                                        "TEXT NOT NULL)");
                        db.execSQL(
                                "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Row 42 is the single row Room reads back from room_master_table; INSERT
                        // OR REPLACE keeps it at one row.
                        db.execSQL(
                                "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, " +
                                        "'9ece85fc0880b8b849cb2970e51b83d5')");
                    }

                    @Override
                    public void dropAllTables(final SupportSQLiteDatabase db) {
                        db.execSQL("DROP TABLE IF EXISTS `auth_info_server_tb`");
                        // Listeners are told about a destructive migration only after the table is
                        // dropped; a null list means no callbacks were registered.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i)
                                          .onDestructiveMigration(db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(final SupportSQLiteDatabase db) {
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i)
                                          .onCreate(db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(final SupportSQLiteDatabase db) {
                        // The open database is stored and the invalidation tracker is set up
                        // before user callbacks run, so their queries already see change tracking.
                        mDatabase = db;
                        internalInitInvalidationTracker(db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i)
                                          .onOpen(db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(final SupportSQLiteDatabase db) {
                    }

                    @Override
                    public void onPostMigrate(final SupportSQLiteDatabase db) {

                        // Runs after each migration to remove full-text-search sync triggers.
                        DBUtil.dropFtsSyncTriggers(db);
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                        // Each Column gives name, type, not-null flag and primary key position;
                        // only id is at position 1, and user_id and token use 0 because they are
                        // not part of the key.
                        final HashMap<String, TableInfo.Column> _columnsAuthInfoServerTb =
                                new HashMap<String, TableInfo.Column>(3);
                        _columnsAuthInfoServerTb.put("id",
                                new TableInfo.Column("id", "INTEGER", true, 1, null,
                                        1));
                        _columnsAuthInfoServerTb.put("user_id",
                                new TableInfo.Column("user_id", "TEXT", true, 0, null,
                                        1));
                        _columnsAuthInfoServerTb.put("token",
                                new TableInfo.Column("token", "TEXT", true, 0, null,
                                        1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysAuthInfoServerTb =
                                new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesAuthInfoServerTb =
                                new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoAuthInfoServerTb =
                                new TableInfo("auth_info_server_tb",
                                        _columnsAuthInfoServerTb,
                                        _foreignKeysAuthInfoServerTb,
                                        _indicesAuthInfoServerTb);
                        // Reads the table as it actually exists in the file, then compares
                        // columns, foreign keys and indices against the expected definition.
                        final TableInfo _existingAuthInfoServerTb =
                                TableInfo.read(db,
                                        "auth_info_server_tb");
                        // A mismatch returns false with the expected and found layouts in the
                        // message, and Room reports it as an error instead of opening the
                        // database.
                        if (!_infoAuthInfoServerTb.equals(_existingAuthInfoServerTb)) {
                            return new RoomOpenHelper.ValidationResult(false,
                                    "auth_info_server_tb(com.draroto.cover.network.api.data.entities.AuthInfoServer).\n"
                                            + " Expected:\n" + _infoAuthInfoServerTb + "\n"
                                            + " Found:\n" + _existingAuthInfoServerTb);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "9ece85fc0880b8b849cb2970e51b83d5", "a0a91c9a8b742fda21f1128f9cf43fda");
        // The Room callback is wrapped in a SQLite helper configuration under the configured file
        // name and built by the configured factory, so create, upgrade and open events reach the
        // delegate above.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder =
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap =
                new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO class to the converters it requires so Room can check that they were
        // supplied when the database was built.
        _typeConvertersMap.put(AuthInfoServerDao.class, AuthInfoServerDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}

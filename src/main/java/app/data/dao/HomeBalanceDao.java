/*
 * Stores and reads balance rows matched by userId in the home_balance table, offering a suspending
 * write, RxJava Maybe and Completable calls, and a Kotlin Flow that re-emits on change. Every
 * write goes through one replace-on-conflict insert adapter, so updateBalance and upsertBalance
 * store identically, while deletes match on userId alone. Each read binds its query once, when the
 * method is called, and decodes at most the first row into a BalanceEntity, converting the update
 * column through Converters. Every database step runs inside an explicit transaction on the shared
 * RoomDatabase.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.BalanceEntity;

import com.draroto.core.data.database.Converters;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import io.reactivex.Completable;
import io.reactivex.Maybe;

public final class HomeBalanceDao extends BalanceDao{

    private final RoomDatabase database;
    private final EntityInsertionAdapter<BalanceEntity> insertAdapter;
    /**
     * Deletes by userId only; current, pending and update on the passed entity play no part.
     */
    private final EntityDeletionOrUpdateAdapter<BalanceEntity> deleteAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public HomeBalanceDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<BalanceEntity>(__db) {
            @Override
            public String createQuery() {
                // The update column is backquoted because UPDATE is an SQL keyword. With OR
                // REPLACE, writing a conflicting row overwrites the old one, which lets this
                // insert act as an update.
                return "INSERT OR REPLACE INTO `home_balance` (`userId`,`current`,`pending`,`update`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BalanceEntity entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
                // current and pending are ints bound as longs and read back with getInt, so a
                // value such as 1500 round-trips unchanged.
                statement.bindLong(2, entity.getCurrent());
                statement.bindLong(3, entity.getPending());
                // A null Long from Converters becomes SQL NULL, which the readers pass back
                // through Converters.fromTimestamp.
                final Long _tmp = Converters.dateToTimestamp(entity.getUpdate());
                if (_tmp == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, _tmp);
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BalanceEntity>(__db) {
            @Override
            public String createQuery() {
                // With a null userId the WHERE clause matches nothing, so the table is left
                // unchanged.
                return "DELETE FROM `home_balance` WHERE `userId` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final BalanceEntity entity) {
                if (entity.getUserId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getUserId());
                }
            }
        };
    }

    @Override
    public Object updateBalance(final BalanceEntity balance,
            final Continuation<? super Unit> $completion) {
        // Suspends until the replace-insert commits.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    insertAdapter.insert(balance);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Maybe<BalanceEntity> streamBalance(final String id) {
        // The query is bound once here, not once per subscription; every later run of the callable
        // reuses these arguments.
        final String _sql = "Select * from home_balance where userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // userId = NULL is false for every row, so a null id finds nothing.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // Maybe.fromCallable runs nothing until subscribed and repeats the read on each
        // subscription. A null return completes the Maybe without a value, which is how a missing
        // row is reported.
        return Maybe.fromCallable(new Callable<BalanceEntity>() {
            @Override
            public BalanceEntity call() throws Exception {
                // The transaction makes the column lookups and the row decode see one state of the
                // table.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
                        final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "update");
                        final BalanceEntity _result;
                        // Only the first row is decoded; any further rows are ignored.
                        if (_cursor.moveToFirst()) {
                            final String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            }
                            final int _tmpCurrent;
                            // current and pending map to primitive ints, so they are read without
                            // the null checks used for userId and update.
                            _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
                            final int _tmpPending;
                            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
                            final Date _tmpUpdate;
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfUpdate)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfUpdate);
                            }
                            _tmpUpdate = Converters.fromTimestamp(_tmp);
                            _result = new BalanceEntity(_tmpUserId, _tmpCurrent, _tmpPending, _tmpUpdate);
                        } else {
                            _result = null;
                        }
                        // Marking success lets endTransaction close the read-only transaction
                        // without a rollback.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // Returns the pooled query once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<BalanceEntity> observeBalance(final String id) {
        final String _sql = "Select * from home_balance where userId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // createFlow watches home_balance and reruns the callable after each change to that table,
        // emitting the newest row or null. For example, an upsertBalance for the same userId
        // causes a fresh emission with the new amounts.
        return CoroutinesRoom.createFlow(database, true, new String[] {"home_balance"}, new Callable<BalanceEntity>() {
            @Override
            public BalanceEntity call() throws Exception {
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
                        final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "current");
                        final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
                        final int _cursorIndexOfUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "update");
                        final BalanceEntity _result;
                        if (_cursor.moveToFirst()) {
                            final String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            }
                            final int _tmpCurrent;
                            _tmpCurrent = _cursor.getInt(_cursorIndexOfCurrent);
                            final int _tmpPending;
                            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
                            final Date _tmpUpdate;
                            final Long _tmp;
                            if (_cursor.isNull(_cursorIndexOfUpdate)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getLong(_cursorIndexOfUpdate);
                            }
                            _tmpUpdate = Converters.fromTimestamp(_tmp);
                            _result = new BalanceEntity(_tmpUserId, _tmpCurrent, _tmpPending, _tmpUpdate);
                        } else {
                            // This null reaches the Flow collector as a value, so an absent or
                            // deleted row appears as an emitted null and does not end the flow.
                            _result = null;
                        }
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // Returns the pooled query once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Completable deleteBalance(final BalanceEntity balance) {
        // Nothing is deleted until the Completable is subscribed, and each subscription runs the
        // delete again in its own transaction.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // handle binds the entity's userId and runs the DELETE; if no row matches, the
                    // Completable still completes.
                    deleteAdapter.handle(balance);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable upsertBalance(final BalanceEntity balance) {
        // Uses the same storage path as updateBalance, offered as a Completable:
        // replace-on-conflict lets it both add a new balance and overwrite an existing one.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // If the insert throws, setTransactionSuccessful is skipped, endTransaction
                    // rolls back and the Completable signals the error.
                    insertAdapter.insert(balance);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }
}

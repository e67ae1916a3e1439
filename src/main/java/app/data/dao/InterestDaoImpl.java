/*
 * Keeps a list of interests, each with a code, name, icon URL and selected flag, in the interests
 * table and exposes it as a live list. All of the methods named for transaction values act on this
 * interests table. They are a batch insert that replaces rows clashing on the key, a delete of
 * every row, and a Flow that re-runs SELECT * after each change. Writes run as suspend calls, each
 * in its own transaction, and the selected flag is stored as a number and read back as a boolean.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.InterestEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of TransactionValueDao over the interests table, keyed by iabCode.
 */
public final class InterestDaoImpl extends TransactionValueDao {

    /**
     * Owning database for the adapters and the query.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<InterestEntity> insertAdapter;
    /**
     * A single DELETE statement reused across calls through acquire and release.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public InterestDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<InterestEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites an interest whose key already exists, so re-saving a list
                // with changed selections updates those rows.
                return "INSERT OR REPLACE INTO `interests` (`iabCode`,`name`,`iconUrl`,`isSelected`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final InterestEntity entity) {
                // The three strings are bound with no null check, so code, name and icon URL must
                // be non-null on insert.
                statement.bindString(1, entity.getIabCode());
                statement.bindString(2, entity.getName());
                statement.bindString(3, entity.getIconUrl());
                // SQLite has no boolean type, so the flag is stored as 1 for selected and 0
                // otherwise.
                statement.bindLong(4, entity.isSelected() ? 1 : 0);
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM interests";
            }
        };
    }

    @Override
    public Object insertTransactionValues(final List<InterestEntity> transactionValues,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole list commits or none of it does. A failing row skips
                // setTransactionSuccessful and endTransaction rolls back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(transactionValues);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearTransactionValues(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released after endTransaction in the finally
                // block, so the statement is returned even when the delete throws.
                final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<InterestEntity>> observeTransactionValues() {
        final String _sql = "SELECT * FROM interests";
        // Acquired once for the flow and reused on each re-query. No arguments are needed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false reads outside a transaction. Each committed insert or clear on interests
        // makes the flow emit a new list.
        return CoroutinesRoom.createFlow(database, false, new String[] {"interests"}, new Callable<List<InterestEntity>>() {
            @Override
            public List<InterestEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Positions come from column names, so a schema reorder does not break the
                    // mapping. A missing column throws.
                    final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iabCode");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "iconUrl");
                    final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    // Sized to the row count. An empty table gives an empty list.
                    final List<InterestEntity> _result = new ArrayList<InterestEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Any nonzero stored flag reads back as true: 1 gives true and 0 gives
                        // false.
                        _result.add(new InterestEntity(_cursor.getString(_cursorIndexOfIabCode),
                                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfIconUrl),
                                _cursor.getInt(_cursorIndexOfIsSelected) != 0));
                    }
                    return _result;
                } finally {
                    // Closed on every path, because each emission opens a fresh cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, because every re-run of the flow
                // reuses the query.
                _statement.release();
            }
        });
    }
}

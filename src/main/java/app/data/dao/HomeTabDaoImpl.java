/*
 * Persists the home screen's tabs in home_tabs and serves them back as a live list. Inserts and
 * the clear-all delete each run as a suspend call in their own transaction. On the way in,
 * Converters turn each tab's type and item list into text; on the way out, the matching Converters
 * methods parse them back. The read side is a Flow that re-runs SELECT * and rebuilds every tab
 * whenever home_tabs is written. A clear followed by an insert therefore reaches collectors as
 * separate table changes.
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

import app.data.entities.HomeTabEntity;

import com.draroto.core.data.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of HomeTabDao over the home_tabs table. A tab's items are kept as one JSON
 * text column.
 */
public final class HomeTabDaoImpl extends HomeTabDao {

    /**
     * Owning database that backs both statements and the query.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<HomeTabEntity> insertAdapter;
    /**
     * A single DELETE statement shared between calls, checked out per use by acquire and release.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public HomeTabDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<HomeTabEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a tab that clashes on the table's key instead of failing
                // the batch.
                return "INSERT OR REPLACE INTO `home_tabs` (`tab_name`,`type`,`items`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HomeTabEntity entity) {
                // All three values are bound with no null check, so a tab's name, type and items
                // must be non-null when it is saved.
                statement.bindString(1, entity.getTab_name());
                statement.bindString(2, Converters.fromTransactionTypeToString(entity.getType()));
                statement.bindString(3, Converters.fromHomeItemListToString(entity.getItems()));
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM home_tabs";
            }
        };
    }

    @Override
    public Object insertHomeTabs(final List<HomeTabEntity> examples,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One transaction covers the whole list. If any tab fails, endTransaction runs
                // without setTransactionSuccessful and none of the list is kept.
                database.beginTransaction();
                try {
                    insertAdapter.insert(examples);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearHomeTabs(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Taken before the transaction and released after endTransaction in the finally
                // block, so the shared statement goes back even if the delete throws.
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
    public Flow<List<HomeTabEntity>> observeHomeTabs() {
        final String _sql = "SELECT * FROM home_tabs";
        // Acquired once with no arguments and reused for every re-query of the flow.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false runs the read outside a transaction. Any committed write to home_tabs
        // makes Room call again and emit a new list.
        return CoroutinesRoom.createFlow(database, false, new String[] {"home_tabs"}, new Callable<List<HomeTabEntity>>() {
            @Override
            public List<HomeTabEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Looked up by name so the column order in the table does not matter. A
                    // missing column throws here.
                    final int _cursorIndexOfTabName = CursorUtil.getColumnIndexOrThrow(_cursor, "tab_name");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
                    // An empty table emits an empty list rather than null.
                    final List<HomeTabEntity> _result = new ArrayList<HomeTabEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Type and items are parsed back from the text written by the matching
                        // Converters methods on insert, so the two directions must stay in step.
                        _result.add(new HomeTabEntity(_cursor.getString(_cursorIndexOfTabName),
                                Converters.fromStringToTransactionType(_cursor.getString(_cursorIndexOfType)),
                                Converters.fromStringToHomeItemList(_cursor.getString(_cursorIndexOfItems))));
                    }
                    return _result;
                } finally {
                    // Closed on every path, since a new cursor is opened for each emission.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when the callable is collected, because the flow keeps reusing
                // this query.
                _statement.release();
            }
        });
    }
}

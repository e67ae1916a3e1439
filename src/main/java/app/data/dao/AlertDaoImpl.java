/*
 * Stores and reads alert rows in the alert_tb table through Room. insertAlerts writes a whole list
 * in one transaction, replacing conflicting rows, and loadAlerts reads back one user's alerts
 * newest first; both suspend through CoroutinesRoom. The database handle and the insert adapter
 * are built once in the constructor and shared by every call. The received date passes through
 * Converters in both directions, so its column holds a nullable Long.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.AlertEntity;

import com.draroto.core.data.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlertDaoImpl extends AlertDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<AlertEntity> insertAdapter;

    /**
     * No converter classes are reported; Converters is called directly by the bind and read code
     * instead.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public AlertDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<AlertEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that breaks a uniqueness constraint overwrites the
                // existing row instead of failing, so writing the same alert twice leaves one row.
                return "INSERT OR REPLACE INTO `alert_tb` (`id`,`user_id`,`received_date`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AlertEntity entity) {
                // Null fields go through bindNull so the column gets SQL NULL; positions 1 to 3
                // follow the column order in the query.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUserId());
                }
                // A null Long from Converters is stored as NULL, and any other value is stored as
                // an integer in received_date.
                final Long _tmp = Converters.dateToTimestamp(entity.getReceivedDate());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, _tmp);
                }
            }
        };
        // The delete-all statement is created but never kept or executed.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `alert_tb`";
            }
        };
    }

    @Override
    public Object insertAlerts(final List<AlertEntity> alerts,
            final Continuation<? super Unit> $completion) {
        // The true flag tells Room this is a write. The explicit transaction below makes the whole
        // list commit or roll back together.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // If any row throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back every row, so a list is never stored in part.
                    insertAdapter.insert(alerts);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object loadAlerts(final String id,
            final Continuation<? super List<AlertEntity>> $completion) {
        // Descending order puts the newest received_date first; SQLite sorts NULL lowest, so rows
        // without a date come last.
        final String _sql = "Select * from alert_tb where user_id = ? order by received_date desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // user_id = NULL is never true in SQL, so a null id yields an empty list, not every alert.
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        // The signal lets Room stop the running query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<AlertEntity>>() {
            @Override
            public List<AlertEntity> call() throws Exception {
                // The statement is bound outside the callable and released in its finally, so each
                // call of loadAlerts runs the query once.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
                    // For zero rows the loop never runs and an empty list is returned.
                    final List<AlertEntity> _result = new ArrayList<AlertEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final AlertEntity _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpUserId;
                        if (_cursor.isNull(_cursorIndexOfUserId)) {
                            _tmpUserId = null;
                        } else {
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        }
                        final Date _tmpReceivedDate;
                        final Long _tmp;
                        if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getLong(_cursorIndexOfReceivedDate);
                        }
                        _tmpReceivedDate = Converters.fromTimestamp(_tmp);
                        _item = new AlertEntity(_tmpId, _tmpUserId, _tmpReceivedDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed and the pooled query released even when a column lookup
                    // throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }
}

/*
 * Stores streak rows in the `streak` table through Room and offers a suspending clear, a
 * suspending batch insert and an observable list of rows. The constructor builds the insertion
 * adapter and the shared delete statement once, and both suspending methods run them inside a
 * database transaction through CoroutinesRoom.execute. observeRewards returns a Flow that re-runs
 * its query after each committed change to `streak`, so rows written by insertRewards or removed
 * by clearRewards reach collectors as a fresh list ordered by id. The levels list is kept as one
 * string column through Converters.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.StreakEntity;

import com.draroto.core.data.database.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreakDao extends RewardDao {
  // Database used by every adapter, statement and query in this class; it supplies the
  // transactions and the change tracking that drives the flow.
  private final RoomDatabase database;

  // Built once and reused for every insert; for each entity, bind fills the seven placeholders in
  // the order the insert lists its columns.
  private final EntityInsertionAdapter<StreakEntity> insertionAdapter;

  // Shared statement that deletes every streak row; callers acquire it before use and release it
  // afterwards so it can be reused.
  private final SharedSQLiteStatement deleteAdapter;

  public StreakDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StreakEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE overwrites an existing row that collides on a unique or primary key
        // instead of failing. The column order fixes the bind indexes below, from current_level at
        // 1 to mins_left at 7, so reordering one means reordering the other.
        return "INSERT OR REPLACE INTO `streak` (`current_level`,`days_in_a_row`,`done_today`,`id`,`levels`,`transaction_type`,`mins_left`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StreakEntity entity) {
        statement.bindLong(1, entity.getCurrentLevel());
        statement.bindLong(2, entity.getDaysInARow());
        // SQLite has no boolean type, so done_today is stored as 1 for true and 0 for false; the
        // read side maps any nonzero value back to true.
        final int _tmp = entity.getDoneToday() ? 1 : 0;
        statement.bindLong(3, _tmp);
        statement.bindLong(4, entity.getId());
        // When the converter returns null, the column is bound to SQL NULL rather than to a
        // string.
        final String _tmp_1 = Converters.fromIntListToString(entity.getLevels());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        if (entity.getTransactionType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getTransactionType());
        }
        statement.bindLong(7, entity.getMinsLeft());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "Delete from streak";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearRewards(@NonNull final Continuation<? super Unit> continuation) {
    // The true flag runs the callable inside a Room transaction, off the caller's thread; the
    // Object returned is the suspend result as seen from Java.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released only in the finally block
        // after endTransaction, so it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertRewards(@NonNull final List<StreakEntity> streaks,
      @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // The whole list is written in one transaction: if any insert throws,
          // setTransactionSuccessful is skipped and endTransaction rolls the batch back.
          insertionAdapter.insert(streaks);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<StreakEntity>> observeRewards() {
    final String _sql = "Select * from streak order by id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Only the streak table is watched; false means the read runs outside a transaction, and the
    // same acquired query is reused on every re-run.
    return CoroutinesRoom.createFlow(database, false, new String[] {"streak"}, new Callable<List<StreakEntity>>() {
      @Override
      @NonNull
      public List<StreakEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter, but a
          // missing column throws.
          final int _cursorIndexOfCurrentLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "current_level");
          final int _cursorIndexOfDaysInARow = CursorUtil.getColumnIndexOrThrow(_cursor, "days_in_a_row");
          final int _cursorIndexOfDoneToday = CursorUtil.getColumnIndexOrThrow(_cursor, "done_today");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLevels = CursorUtil.getColumnIndexOrThrow(_cursor, "levels");
          final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
          final int _cursorIndexOfMinsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_left");
          final List<StreakEntity> _result = new ArrayList<StreakEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StreakEntity _item;
            final int _tmpCurrentLevel;
            _tmpCurrentLevel = _cursor.getInt(_cursorIndexOfCurrentLevel);
            final int _tmpDaysInARow;
            _tmpDaysInARow = _cursor.getInt(_cursorIndexOfDaysInARow);
            final boolean _tmpDoneToday;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDoneToday);
            _tmpDoneToday = _tmp != 0;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final List<Integer> _tmpLevels;
            final String _tmp_1;
            // A NULL levels column is passed to the converter as null instead of being read as a
            // string.
            if (_cursor.isNull(_cursorIndexOfLevels)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
            }
            _tmpLevels = Converters.fromStringToIntList(_tmp_1);
            final String _tmpTransactionType;
            if (_cursor.isNull(_cursorIndexOfTransactionType)) {
              _tmpTransactionType = null;
            } else {
              _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
            }
            final int _tmpMinsLeft;
            _tmpMinsLeft = _cursor.getInt(_cursorIndexOfMinsLeft);
            _item = new StreakEntity(_tmpCurrentLevel,_tmpDaysInARow,_tmpDoneToday,_tmpId,_tmpLevels,_tmpTransactionType,_tmpMinsLeft);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once the callable is garbage collected, since the flow
        // may re-run it any number of times before then.
        _statement.release();
      }
    });
  }
}

/*
 * Keeps rows of a `video` table with a single remaining column and offers a blocking clear, an
 * observable read and a suspending upsert. The constructor builds an INSERT OR REPLACE adapter and
 * a shared delete statement once. observeSettings returns a Flow that re-reads the table after
 * each committed change, so values written by upsertSettings or removed by clearCache reach
 * collectors as a new VideoEntity, or as null once the table is empty.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.VideoEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao extends SettingsDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<VideoEntity> insertionAdapter;

  private final SharedSQLiteStatement deleteAdapter;

  public VideoDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VideoEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Only remaining is written. Whether this overwrites an existing row depends on the
        // table's keys, because INSERT OR REPLACE replaces a row only when a unique or primary key
        // conflicts.
        return "INSERT OR REPLACE INTO `video` (`remaining`) VALUES (?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final VideoEntity entity) {
        statement.bindLong(1, entity.getRemaining());
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM video";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void clearCache() {
    // This method blocks instead of suspending; Room first checks that the caller is not inside a
    // suspending Room transaction and throws if it is.
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public Flow<VideoEntity> observeSettings() {
    final String _sql = "SELECT * FROM video";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches the video table and reads outside a transaction; the callable may return
    // null, so collectors must handle null emissions.
    return CoroutinesRoom.createFlow(database, false, new String[] {"video"}, new Callable<VideoEntity>() {
      @Override
      @Nullable
      public VideoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfRemaining = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining");
          // Only the first row is read; an empty table yields null
          final VideoEntity _result;
          if (_cursor.moveToFirst()) {
            final int _tmpRemaining;
            _tmpRemaining = _cursor.getInt(_cursorIndexOfRemaining);
            _result = new VideoEntity(_tmpRemaining);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once the callable is garbage collected, since each
        // change re-runs it until then.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertSettings(@NonNull final VideoEntity video,
      @NonNull final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // A single entity is written in its own transaction; if the insert throws,
          // endTransaction rolls it back and nothing is kept.
          insertionAdapter.insert(video);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}

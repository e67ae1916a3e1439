/*
 * Stores and reads reward rows in the SQLite table reward_tb through Room, and exposes each
 * operation as an RxJava Completable or Maybe that does nothing until it is subscribed. The
 * constructor builds three reusable statements on the shared RoomDatabase: an upsert that writes
 * all ten columns, a delete keyed on id, and a delete of every row in one cohort. The three read
 * methods bind their cohort argument as soon as they are called. On subscription they run the
 * query inside a transaction and turn each cursor row into a Reward, using the same
 * column-by-column mapping in each method. Writes also run in a transaction, so a batch either
 * commits whole or is rolled back.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.draroto.core.data.entities.Reward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Implements RewardDAO on top of one RoomDatabase. Every method here opens and ends its own
 * transaction on that database.
 */
public final class RewardDAO_Impl implements RewardDAO {
  /**
   * Shared by the adapters, the prepared delete statement and every read query. All begin and end
   * transaction calls go through it.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter. Because the SQL is INSERT OR REPLACE, a Reward whose id already exists
   * overwrites the stored row instead of failing the batch.
   */
  private final EntityInsertionAdapter<Reward> __insertionAdapterOfReward;

  /**
   * Delete adapter that matches only on id, so every other field of the Reward passed in is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Reward> __deletionAdapterOfReward;

  /**
   * Single statement reused across calls to deleteFromCohort. Each use pairs acquire() with
   * release().
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFromCohort;

  public RewardDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReward = new EntityInsertionAdapter<Reward>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 10 in bind() below. These exact names,
        // including the camelCase longDescription, must also match the names the read methods look
        // up.
        return "INSERT OR REPLACE INTO `reward_tb` (`id`,`cohort`,`name`,`short_description`,`longDescription`,`priority`,`value`,`icon_url`,`image_url`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reward value) {
        // id, priority and value are primitives, so they are bound directly. Each nullable string
        // is checked first and bound as SQL NULL, because the platform's bindString does not
        // accept a null value.
        statement.bindLong(1, value.getId());
        if (value.getCohort() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCohort());
        }
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getShortDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getShortDescription());
        }
        if (value.getLongDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLongDescription());
        }
        // priority goes to index 6 and value to index 7, as longs, matching their places in the
        // column list.
        statement.bindLong(6, value.getPriority());
        statement.bindLong(7, value.getValue());
        if (value.getIconUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getIconUrl());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getImageUrl());
        }
        if (value.getSource() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getSource());
        }
      }
    };
    this.__deletionAdapterOfReward = new EntityDeletionOrUpdateAdapter<Reward>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `reward_tb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Reward value) {
        // Only the key is bound. Deleting a Reward whose id is not stored changes no rows and is
        // not an error.
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFromCohort = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is bound freshly on each acquire in deleteFromCohort.
        String _query = "Delete from reward_tb where cohort = ?";
        return _query;
      }
    };
  }

  /**
   * Reward columns are plain strings and numbers, so no type converters are listed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final List<Reward> rewards) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go through one adapter call inside the transaction. If any row throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
          // batch.
          __insertionAdapterOfReward.insert(rewards);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final List<Reward> rewards) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the id delete once for each element of the list.
          __deletionAdapterOfReward.handleMultiple(rewards);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteFromCohort(final String cohort) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The argument is bound before the transaction starts. The statement is handed back by release()
        // in the same finally that ends the transaction, so it is returned even when execution
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFromCohort.acquire();
        // A null cohort binds SQL NULL. Because "cohort = NULL" is never true in SQL, a null
        // argument deletes no rows, even rows whose cohort is NULL.
        if (cohort == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, cohort);
        }
        __db.beginTransaction();
        try {
          // The affected-row count is not used. Deleting a cohort that has no rows completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFromCohort.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<Reward>> get(final String cohort) {
    final String _sql = "Select * from reward_tb where cohort = ?";
    // The query is acquired and bound when get() is called, not when it is subscribed, so the
    // cohort is fixed at call time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // As with the delete, a null cohort matches no rows and the result is an empty list.
    if (cohort == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cohort);
    }
    return Maybe.fromCallable(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the bound query on the database inside the transaction opened just above.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up once by name before the loop. If a column is missing
            // from the table, getColumnIndexOrThrow throws and the Maybe fails with that error.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCohort = CursorUtil.getColumnIndexOrThrow(_cursor, "cohort");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            // The list is sized from the row count, so it does not need to grow while rows are
            // added.
            final List<Reward> _result = new ArrayList<Reward>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Reward _item;
              final long _tmpId;
              // Reads each row in the same field order as the insert binds them. Each nullable
              // text column is checked with isNull before it is read.
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCohort;
              if (_cursor.isNull(_cursorIndexOfCohort)) {
                _tmpCohort = null;
              } else {
                _tmpCohort = _cursor.getString(_cursorIndexOfCohort);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpShortDescription;
              if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                _tmpShortDescription = null;
              } else {
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              }
              final String _tmpLongDescription;
              if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                _tmpLongDescription = null;
              } else {
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
              }
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpValue;
              _tmpValue = _cursor.getInt(_cursorIndexOfValue);
              final String _tmpIconUrl;
              if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                _tmpIconUrl = null;
              } else {
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              // The constructor arguments follow the table's column order, from id through source.
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
            }
            // Marks the transaction successful so that it is committed. The inner finally closes
            // the cursor before the outer finally ends the transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query goes back to RoomSQLiteQuery's pool only when this Callable is
      // garbage-collected, so every subscription reuses the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Reward>> getPaging(final String cohort, final int limit, final int offset) {
    final String _sql = "Select * from reward_tb where cohort = ? order by priority desc limit ? offset ?";
    final int _argCount = 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (cohort == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cohort);
    }
    _argIndex = 2;
    // limit and offset are bound as longs at indexes 2 and 3, after the cohort. In SQLite a
    // negative limit means no upper bound.
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    return Maybe.fromCallable(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the paged query inside the transaction. The rows come out already ordered and
          // limited by SQLite.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCohort = CursorUtil.getColumnIndexOrThrow(_cursor, "cohort");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final List<Reward> _result = new ArrayList<Reward>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Reward _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCohort;
              if (_cursor.isNull(_cursorIndexOfCohort)) {
                _tmpCohort = null;
              } else {
                _tmpCohort = _cursor.getString(_cursorIndexOfCohort);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpShortDescription;
              if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                _tmpShortDescription = null;
              } else {
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              }
              final String _tmpLongDescription;
              if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                _tmpLongDescription = null;
              } else {
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
              }
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpValue;
              _tmpValue = _cursor.getInt(_cursorIndexOfValue);
              final String _tmpIconUrl;
              if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                _tmpIconUrl = null;
              } else {
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              // Builds each page entry exactly as get() does, so a change to the Reward columns
              // must be made in all three read loops.
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
            }
            // Committed before returning. As in get(), the cursor is closed before the transaction
            // ends.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Returns the pooled query only on garbage collection, like the other reads.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Reward>> getByPoints(final String cohort) {
    final String _sql = "Select * from reward_tb where cohort = ? order by value asc";
    // One placeholder for the cohort. A null cohort again yields an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (cohort == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, cohort);
    }
    return Maybe.fromCallable(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction and cursor handling as the other two reads.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCohort = CursorUtil.getColumnIndexOrThrow(_cursor, "cohort");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "longDescription");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final List<Reward> _result = new ArrayList<Reward>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Reward _item;
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpCohort;
              if (_cursor.isNull(_cursorIndexOfCohort)) {
                _tmpCohort = null;
              } else {
                _tmpCohort = _cursor.getString(_cursorIndexOfCohort);
              }
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpShortDescription;
              if (_cursor.isNull(_cursorIndexOfShortDescription)) {
                _tmpShortDescription = null;
              } else {
                _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
              }
              final String _tmpLongDescription;
              if (_cursor.isNull(_cursorIndexOfLongDescription)) {
                _tmpLongDescription = null;
              } else {
                _tmpLongDescription = _cursor.getString(_cursorIndexOfLongDescription);
              }
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpValue;
              _tmpValue = _cursor.getInt(_cursorIndexOfValue);
              final String _tmpIconUrl;
              if (_cursor.isNull(_cursorIndexOfIconUrl)) {
                _tmpIconUrl = null;
              } else {
                _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
              }
              final String _tmpImageUrl;
              if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                _tmpImageUrl = null;
              } else {
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
              }
              final String _tmpSource;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmpSource = null;
              } else {
                _tmpSource = _cursor.getString(_cursorIndexOfSource);
              }
              // The row mapping is identical to get(). Only the ORDER BY clause differs.
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
            }
            // Committed before returning the sorted list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

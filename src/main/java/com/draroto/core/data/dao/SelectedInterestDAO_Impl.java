/*
 * Persists a user's interest selections in interest_selection_tb through Room, and wraps each
 * operation in an RxJava Completable or Maybe that runs only when subscribed. Writes go through an
 * upsert adapter and a shared delete-by-user statement. Reads select one user's rows, sorted by
 * iab_code either way or filtered by a sync status. Two columns are translated in both directions:
 * the selection flag is stored as 1 or 0, and the SyncStatus is turned into text and back through
 * Converters. The bind code and the three row-mapping loops must stay in step with those
 * conversions, and every read and write runs inside a database transaction.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.InterestSelection;
import com.draroto.core.data.types.SyncStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Implements SelectedInterestDAO on one RoomDatabase. Each method opens and ends its own
 * transaction.
 */
public final class SelectedInterestDAO_Impl implements SelectedInterestDAO {
  /**
   * Shared by the insert adapter, the clear statement and the read queries.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter. Under INSERT OR REPLACE, a row that clashes with an existing key replaces the
   * stored row instead of failing the batch.
   */
  private final EntityInsertionAdapter<InterestSelection> __insertionAdapterOfInterestSelection;

  /**
   * Reused delete-by-user statement. Each use pairs acquire() with release().
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelectedInterestDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInterestSelection = new EntityInsertionAdapter<InterestSelection>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 below, and the names must match
        // those the read loops look up.
        return "INSERT OR REPLACE INTO `interest_selection_tb` (`iab_code`,`code`,`is_selected`,`user_id`,`status`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, InterestSelection value) {
        // Each nullable text field is checked and bound as SQL NULL when absent, because the
        // platform's bindString does not accept null.
        if (value.getIabCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getIabCode());
        }
        if (value.getCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getCode());
        }
        final int _tmp;
        // The boolean is stored as an integer, 1 for selected and 0 otherwise. The reads treat any
        // nonzero value as true.
        _tmp = value.isSelected() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (value.getUserId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getUserId());
        }
        final String _tmp_1;
        // The status is stored as the text Converters produces. A null result from the converter
        // leaves the column NULL.
        _tmp_1 = Converters.fromSyncStatusToString(value.getStatus());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "Delete from interest_selection_tb where user_id = ?";
        return _query;
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final List<InterestSelection> interests) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // One adapter call writes every selection in the list. An empty list writes nothing, but
          // the transaction still commits.
          __insertionAdapterOfInterestSelection.insert(interests);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clear(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The argument is bound before the transaction begins. The statement is handed back by
        // release() in the finally next to endTransaction, even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        // A null userId binds SQL NULL, and "user_id = NULL" is never true, so nothing is deleted.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        __db.beginTransaction();
        try {
          // The deleted-row count is not used, so clearing a user with no rows completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<InterestSelection>> getAllOrderedByCodeAscSelections(final String userId) {
    final String _sql = "Select * from interest_selection_tb where user_id = ? order by iab_code asc";
    // The statement is bound when the method is called, so a later change to userId does not
    // affect it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<List<InterestSelection>>() {
      @Override
      public List<InterestSelection> call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs inside the transaction. A missing column makes getColumnIndexOrThrow throw, and
          // the Maybe then fails.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<InterestSelection> _result = new ArrayList<InterestSelection>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InterestSelection _item;
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final boolean _tmpIsSelected;
              final int _tmp;
              // The flag is read back as an int, and any nonzero value becomes true. A stored 1
              // and a stored 2 both read as selected.
              _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp != 0;
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final SyncStatus _tmpStatus;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
              }
              // The converter is called even when the column is NULL, so what a null status
              // becomes depends on Converters.
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_1);
              _item = new InterestSelection(_tmpIabCode,_tmpCode,_tmpIsSelected,_tmpUserId,_tmpStatus);
              _result.add(_item);
            }
            // Committed before returning. The inner finally closes the cursor before
            // endTransaction runs in the outer finally.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound query goes back to the pool only when this Callable is garbage-collected, so all
      // subscriptions share it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<InterestSelection>> getAllOrderedByCodeDescSelections(final String userId) {
    final String _sql = "Select * from interest_selection_tb where user_id = ? order by iab_code desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<List<InterestSelection>>() {
      @Override
      public List<InterestSelection> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction and cursor handling as the ascending variant. Only the ORDER BY
          // clause differs.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<InterestSelection> _result = new ArrayList<InterestSelection>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InterestSelection _item;
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final boolean _tmpIsSelected;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp != 0;
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final SyncStatus _tmpStatus;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
              }
              // The status mapping here must stay in step with the other two read loops and with
              // the insert's bind.
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_1);
              _item = new InterestSelection(_tmpIabCode,_tmpCode,_tmpIsSelected,_tmpUserId,_tmpStatus);
              _result.add(_item);
            }
            // Commit happens before the result list is returned.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<InterestSelection>> getByStatusSelection(final String userId,
      final SyncStatus status) {
    final String _sql = "Select * from interest_selection_tb where user_id = ? and status = ?";
    final int _argCount = 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    final String _tmp;
    // The status is converted with the same converter the insert uses, so the bound text matches
    // what was stored. If the converter returns null, "status = NULL" matches nothing and the list
    // is empty.
    _tmp = Converters.fromSyncStatusToString(status);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<InterestSelection>>() {
      @Override
      public List<InterestSelection> call() throws Exception {
        __db.beginTransaction();
        try {
          // Both arguments were bound before subscription, so the filter is fixed when the method
          // is called.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<InterestSelection> _result = new ArrayList<InterestSelection>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final InterestSelection _item;
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpCode;
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCode = null;
              } else {
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
              }
              final boolean _tmpIsSelected;
              // The names _tmp_1 and _tmp_2 differ from the other loops only because _tmp already
              // holds the converted filter argument.
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSelected);
              _tmpIsSelected = _tmp_1 != 0;
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final SyncStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              // The status is converted back from text, the reverse of the bind-side conversion.
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_2);
              _item = new InterestSelection(_tmpIabCode,_tmpCode,_tmpIsSelected,_tmpUserId,_tmpStatus);
              _result.add(_item);
            }
            // Committed before returning. An empty match still yields an empty list, not an empty
            // Maybe.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is returned only when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

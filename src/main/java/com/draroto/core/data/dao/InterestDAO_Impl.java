/*
 * Keeps one user's Interest rows in step with the database. insert writes a batch through a shared
 * insertion adapter. clear deletes the user's rows with one shared prepared statement. Three
 * readers rebuild Interest objects from a cursor, either sorted by iab_code in either direction or
 * filtered by sync status. Both shared statements are built once in the constructor and reused by
 * every call. Keyword lists and SyncStatus values are stored in whatever text form the paired
 * Converters methods write and read back.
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
import com.draroto.core.data.entities.Interest;
import com.draroto.core.data.types.SyncStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Data access for interest_tb, where every query is filtered by user_id. The database work sits
 * inside a Callable passed to Completable.fromCallable or Maybe.fromCallable, so it runs when that
 * Callable is called, not when these methods return.
 */
@SuppressWarnings("unchecked")
public final class InterestDAO_Impl implements InterestDAO {
  /**
   * Shared by the adapters and every Callable. Each transaction begun on it is ended in a finally
   * block, so a thrown exception ends it without setTransactionSuccessful and the work is rolled
   * back.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused by each insert. Its bind method must fill the nine placeholders in
   * exactly the column order that createQuery lists.
   */
  private final EntityInsertionAdapter<Interest> insertionAdapterOfInterest;

  /**
   * Reusable delete statement for clear. Each acquire there is paired with a release in a finally
   * block, so the statement goes back even when the delete throws.
   */
  private final SharedSQLiteStatement preparedStmtOfClear;

  public InterestDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a row that conflicts on a unique or primary key is replaced rather
    // than rejected, so inserting an already stored interest again overwrites it.
    this.insertionAdapterOfInterest = new EntityInsertionAdapter<Interest>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `interest_tb` (`id`,`user_id`,`iab_code`,`img_icon`,`keywords`,`selected`,`priority`,`order`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Interest entity) {
        // Placeholders are 1-based and follow the column list: 1 id, 2 user_id, 3 iab_code, 4
        // img_icon, 5 keywords, 6 selected, 7 priority, 8 order, 9 status.
        statement.bindLong(1, entity.getId());
        // Android's bindString rejects null, so each nullable text value is checked first and
        // bound as NULL instead.
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        if (entity.getIabCode() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getIabCode());
        }
        if (entity.getImgIcon() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getImgIcon());
        }
        // The keyword list is flattened to one string by Converters, and a null result from the
        // converter is stored as NULL.
        final String _tmp = Converters.fromStringListToString(entity.getKeywords());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        // SQLite has no boolean type, so selected is stored as 1 for true and 0 for false.
        final int _tmp_1 = entity.isSelected() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindLong(7, entity.getPriority());
        statement.bindLong(8, entity.getOrder());
        final String _tmp_2 = Converters.fromSyncStatusToString(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
      }
    };
    // The user_id placeholder is left unbound here and bound on each call to clear.
    this.preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from interest_tb where user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because Converters is only called through static methods, so no
   * converter instances need to be supplied.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final List<Interest> interests) {
    // One transaction wraps the whole batch. Either every interest in the list is written, or, if
    // one insert throws, none of them are.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfInterest.insert(interests);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable clear(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound inside call, so each subscription uses the userId
        // passed in. A null userId binds NULL, and user_id = NULL is never true in SQL, so nothing
        // is deleted.
        final SupportSQLiteStatement _stmt = preparedStmtOfClear.acquire();
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        db.beginTransaction();
        try {
          // The count of deleted rows is discarded. The Completable only reports completion or an
          // error.
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          // Released after endTransaction, so the shared statement returns to Room for reuse
          // whether the delete succeeded or threw.
          preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<Interest>> getAllOrderedByCodeAsc(final String userId) {
    final String _sql = "Select * from interest_tb where user_id = ? order by iab_code asc";
    // The argument is bound now, when the method is called, not when the Maybe is subscribed. The
    // query object holds that userId until the Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        // The cursor walk and all row mapping happen inside the transaction.
        // setTransactionSuccessful is reached only after every row has been converted.
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if any of the nine columns is absent from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            // The list is sized to the row count. With no matching rows it stays empty rather than
            // null, so the Maybe emits an empty list instead of completing without a value.
            final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpImgIcon;
              if (_cursor.isNull(_cursorIndexOfImgIcon)) {
                _tmpImgIcon = null;
              } else {
                _tmpImgIcon = _cursor.getString(_cursorIndexOfImgIcon);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfKeywords)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfKeywords);
              }
              // A NULL keywords column reaches Converters as null, and the list returned for that
              // case is whatever that converter gives back.
              final List<String> _tmpKeywords = Converters.fromStringToStringList(_tmp);
              final boolean _tmpSelected;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
              // Any nonzero integer reads as true. For example, a stored 2 gives selected = true
              // and 0 gives false.
              _tmpSelected = _tmp_1 != 0;
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final SyncStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_2);
              // Arguments are positional. Priority and order are both int, so swapping them would
              // still compile but store each value in the other field.
              final Interest _item = new Interest(_tmpId,_tmpUserId,_tmpIabCode,_tmpImgIcon,_tmpKeywords,_tmpSelected,_tmpPriority,_tmpOrder,_tmpStatus);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      // The query object goes back to Room's pool only when this Callable is garbage collected.
      // Until then, its bound userId stays available each time the Maybe runs the Callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Interest>> getAllOrderedByCodeDesc(final String userId) {
    // Only the sort direction differs from the ascending reader. The row mapping below is repeated
    // in all three readers, so a change to the columns must be made in each.
    final String _sql = "Select * from interest_tb where user_id = ? order by iab_code desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpImgIcon;
              if (_cursor.isNull(_cursorIndexOfImgIcon)) {
                _tmpImgIcon = null;
              } else {
                _tmpImgIcon = _cursor.getString(_cursorIndexOfImgIcon);
              }
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfKeywords)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfKeywords);
              }
              final List<String> _tmpKeywords = Converters.fromStringToStringList(_tmp);
              final boolean _tmpSelected;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
              _tmpSelected = _tmp_1 != 0;
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final SyncStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_2);
              final Interest _item = new Interest(_tmpId,_tmpUserId,_tmpIabCode,_tmpImgIcon,_tmpKeywords,_tmpSelected,_tmpPriority,_tmpOrder,_tmpStatus);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Interest>> getByStatus(final String userId, final SyncStatus status) {
    // The status is converted to its stored string before binding, so the filter compares against
    // the same form the adapter writes. If the conversion gives null, NULL is bound, which matches
    // no row under =.
    final String _sql = "Select * from interest_tb where user_id = ? and status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    final String _tmp = Converters.fromSyncStatusToString(status);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfIabCode = CursorUtil.getColumnIndexOrThrow(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "keywords");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final String _tmpIabCode;
              if (_cursor.isNull(_cursorIndexOfIabCode)) {
                _tmpIabCode = null;
              } else {
                _tmpIabCode = _cursor.getString(_cursorIndexOfIabCode);
              }
              final String _tmpImgIcon;
              if (_cursor.isNull(_cursorIndexOfImgIcon)) {
                _tmpImgIcon = null;
              } else {
                _tmpImgIcon = _cursor.getString(_cursorIndexOfImgIcon);
              }
              // The name _tmp is already taken by the converted status parameter, so the
              // temporaries in this loop are numbered one higher than in the other two readers.
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfKeywords)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfKeywords);
              }
              final List<String> _tmpKeywords = Converters.fromStringToStringList(_tmp_1);
              final boolean _tmpSelected;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
              _tmpSelected = _tmp_2 != 0;
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final int _tmpOrder;
              _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
              final SyncStatus _tmpStatus;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToSyncStatus(_tmp_3);
              final Interest _item = new Interest(_tmpId,_tmpUserId,_tmpIabCode,_tmpImgIcon,_tmpKeywords,_tmpSelected,_tmpPriority,_tmpOrder,_tmpStatus);
              _result.add(_item);
            }
            db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Returns the two-argument query object to the pool once this Callable is collected, as in
        // the other readers.
        _statement.release();
      }
    });
  }
}

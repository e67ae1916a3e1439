/*
 * Stores and reads an AppInfo record in app_info_tb through Room, returning RxJava types so no
 * database work happens until a subscriber subscribes. insert writes a row, replacing one that has
 * the same id. read runs its query inside a transaction and returns the first row as an AppInfo,
 * or completes empty when the table has no rows.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draroto.core.data.entities.AppInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Maybe;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppInfoDAO_Impl implements AppInfoDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppInfo> __insertionAdapterOfAppInfo;

  public AppInfoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppInfo = new EntityInsertionAdapter<AppInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means writing an AppInfo whose id already exists overwrites that row instead
        // of failing.
        return "INSERT OR REPLACE INTO `app_info_tb` (`id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppInfo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final AppInfo data) {
    // Nothing touches the database until subscription; an exception from the insert reaches the
    // subscriber as an error and the transaction is not committed.
    return Completable.fromCallable(new Callable<Void>() {
       @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppInfo.insert(data);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Maybe<AppInfo> read() {
    final String _sql = "Select * from app_info_tb";
    // The pooled query is acquired when read() is called, before any subscription, and is shared
    // by the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<AppInfo>() {
       @Override
      public AppInfo call() throws Exception {
        __db.beginTransaction();
        try {
          AppInfo _result = null;
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Only the first row is used; with no rows the callable returns null, and
            // Maybe.fromCallable then completes empty rather than signalling an error.
            if(_cursor.moveToFirst()) {
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              _result = new AppInfo(_tmpId);
            }
            // Marked successful before returning so the read-only transaction ends normally; the
            // cursor is closed in the inner finally either way.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled query is released once the callable is no longer reachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}

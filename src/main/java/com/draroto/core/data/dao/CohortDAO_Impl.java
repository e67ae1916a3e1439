/*
 * Stores and fetches Cohort records in cohort_tb, turning their list, date and transaction-value
 * fields into single column values through Converters. Inserts replace any conflicting row, and
 * lookup by name returns at most one Cohort through a Maybe that completes empty when nothing
 * matches. Both operations run lazily, each inside its own transaction, when subscribed.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.Cohort;
import com.draroto.cover.architecture.domain.model.TransactionValues;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class CohortDAO_Impl implements CohortDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Cohort> __insertionAdapterOfCohort;

  public CohortDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCohort = new EntityInsertionAdapter<Cohort>(__db) {
      @Override
      public String createQuery() {
        // No id column is written; a row that conflicts with an existing key in cohort_tb is
        // replaced rather than rejected.
        return "INSERT OR REPLACE INTO `cohort_tb` (`name`,`ad_units`,`last_update`,`transaction_values`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Cohort value) {
        if (value.getName() == null) {
          __stmt.bindNull(1);
        } else {
          __stmt.bindString(1, value.getName());
        }
        final String _tmp;
        // The ad unit list is stored as one string made by Converters, and the read path parses it
        // back with the matching converter.
        _tmp = Converters.fromStringListToString(value.getAdUnits());
        if (_tmp == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = Converters.dateToTimestamp(value.getLastUpdate());
        if (_tmp_1 == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindLong(3, _tmp_1);
        }
        final String _tmp_2;
        // The TransactionValues list is likewise flattened to one text value; a null from the
        // converter is stored as NULL.
        _tmp_2 = Converters.fromTransactionValueEntityListToString(value.getTransactionValues());
        if (_tmp_2 == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, _tmp_2);
        }
      }
    };
  }

  @Override
  public Completable insert(final Cohort data) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Unlike the Challenge insert this writes a single Cohort, still inside a transaction so
          // a failure leaves the table unchanged.
          __insertionAdapterOfCohort.insert(data);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<Cohort> getByName(final String name) {
    final String _sql = "Select * from cohort_tb where name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name binds NULL, and since name = NULL is never true in SQL, the query then returns
    // no rows and the Maybe completes empty.
    if (name == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, name);
    }
    return Maybe.fromCallable(new Callable<Cohort>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public Cohort call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAdUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_units");
            final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
            final int _cursorIndexOfTransactionValues = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_values");
            final Cohort _result;
            // Only the first matching row is mapped; if several rows share the name, the others
            // are ignored.
            if (_cursor.moveToFirst()) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final List<String> _tmpAdUnits;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfAdUnits)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfAdUnits);
              }
              _tmpAdUnits = Converters.fromStringToStringList(_tmp);
              final Date _tmpLastUpdate;
              final Long _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdate);
              }
              _tmpLastUpdate = Converters.fromTimestamp(_tmp_1);
              final List<TransactionValues> _tmpTransactionValues;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfTransactionValues)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfTransactionValues);
              }
              _tmpTransactionValues = Converters.fromStringToTransactionValueEntityList(_tmp_2);
              _result = new Cohort(_tmpName,_tmpAdUnits,_tmpLastUpdate,_tmpTransactionValues);
            } else {
              // A null result makes Maybe.fromCallable complete without a value instead of
              // emitting, so subscribers see "not found" as completion.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Converters is only used through static calls, so the list of required converter instances is
    // empty.
    return Collections.emptyList();
  }
}

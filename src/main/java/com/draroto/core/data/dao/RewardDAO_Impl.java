package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.c1.c;
import androidx.room.f0;
import androidx.room.g0;
import androidx.room.s0;
import androidx.room.v0;
import androidx.room.y0;

import com.draroto.core.data.entities.Reward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p.w.a.f;

import t.b.b;
import t.b.j;

/**
 * Room data access for reward_tb. Each write returns deferred work built around a Callable. Each
 * read binds its arguments when the method is called, and the query runs only when the Callable
 * runs.
 */
public final class RewardDAO_Impl implements RewardDAO {
  private final s0 __db;

  private final g0<Reward> __insertionAdapterOfReward;

  private final f0<Reward> __deletionAdapterOfReward;

  private final y0 __preparedStmtOfDeleteFromCohort;

  public RewardDAO_Impl(s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfReward = new g0<Reward>(__db) {
      @Override
      public String d() {
        // The column order here fixes parameter positions 1 to 10 used in g(). Reordering one side
        // without the other stores values in the wrong columns. A row that collides with an
        // existing one on a unique constraint replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `reward_tb` (`id`,`cohort`,`name`,`short_description`,`longDescription`,`priority`,`value`,`icon_url`,`image_url`,`source`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f statement, Reward value) {
        // id, priority and value are primitives and are always bound directly. Every String field
        // takes a separate branch when it is null.
        statement.Z1(1, value.getId());
        if (value.getCohort() == null) {
          statement.H2(2);
        } else {
          statement.C1(2, value.getCohort());
        }
        if (value.getName() == null) {
          statement.H2(3);
        } else {
          statement.C1(3, value.getName());
        }
        if (value.getShortDescription() == null) {
          statement.H2(4);
        } else {
          statement.C1(4, value.getShortDescription());
        }
        if (value.getLongDescription() == null) {
          statement.H2(5);
        } else {
          statement.C1(5, value.getLongDescription());
        }
        statement.Z1(6, value.getPriority());
        statement.Z1(7, value.getValue());
        if (value.getIconUrl() == null) {
          statement.H2(8);
        } else {
          statement.C1(8, value.getIconUrl());
        }
        if (value.getImageUrl() == null) {
          statement.H2(9);
        } else {
          statement.C1(9, value.getImageUrl());
        }
        if (value.getSource() == null) {
          statement.H2(10);
        } else {
          statement.C1(10, value.getSource());
        }
      }
    };
    this.__deletionAdapterOfReward = new f0<Reward>(__db) {
      @Override
      public String d() {
        // Only the id is matched. Any other field of a Reward passed for deletion has no effect on
        // which row is removed.
        return "DELETE FROM `reward_tb` WHERE `id` = ?";
      }

      @Override
      public void g(f statement, Reward value) {
        statement.Z1(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteFromCohort = new y0(__db) {
      @Override
      public String d() {
        // In SQL a comparison with NULL is never true, so rows whose cohort is null are not
        // removed by this statement, whatever is passed.
        String _query = "Delete from reward_tb where cohort = ?";
        return _query;
      }
    };
  }

  /**
   * No type converters are needed, since every column maps to a long, int or String field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public b insert(final List<Reward> rewards) {
    return b.n(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If anything throws before the success mark, the finally block ends the transaction
        // without it. The whole list is then left uncommitted, so the batch goes in completely or
        // not at all.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReward.h(rewards);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public b delete(final List<Reward> rewards) {
    return b.n(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfReward.i(rewards);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public b deleteFromCohort(final String cohort) {
    return b.n(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The argument is bound before the transaction starts. The statement is handed back to f()
        // in the same finally that ends the transaction, so it is returned even when execution
        // throws.
        final f _stmt = __preparedStmtOfDeleteFromCohort.a();
        if (cohort == null) {
          _stmt.H2(1);
        } else {
          _stmt.C1(1, cohort);
        }
        __db.beginTransaction();
        try {
          _stmt.M();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteFromCohort.f(_stmt);
        }
      }
    });
  }

  @Override
  public j<List<Reward>> get(final String cohort) {
    // The argument is bound now, when get() is called, not when the query runs. A null cohort
    // matches no row, because an SQL comparison with NULL is never true.
    final String _sql = "Select * from reward_tb where cohort = ?";
    final v0 _statement = v0.a(_sql, 1);
    if (cohort == null) {
      _statement.H2(1);
    } else {
      _statement.C1(1, cohort);
    }
    return j.l(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        // The read runs inside a transaction. The cursor is closed in the inner finally before the
        // transaction ends in the outer one.
        __db.beginTransaction();
        try {
          final Cursor _cursor = c.c(__db, _statement, false, null);
          try {
            // Select * fixes no column order, so each position is looked up by name once, before
            // the row loop, and reused for every row. These names must match the table exactly,
            // including longDescription, the only one not in snake_case.
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfCohort = androidx.room.c1.b.e(_cursor, "cohort");
            final int _cursorIndexOfName = androidx.room.c1.b.e(_cursor, "name");
            final int _cursorIndexOfShortDescription = androidx.room.c1.b.e(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = androidx.room.c1.b.e(_cursor, "longDescription");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfValue = androidx.room.c1.b.e(_cursor, "value");
            final int _cursorIndexOfIconUrl = androidx.room.c1.b.e(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = androidx.room.c1.b.e(_cursor, "image_url");
            final int _cursorIndexOfSource = androidx.room.c1.b.e(_cursor, "source");
            // The list is sized to the row count. An empty result yields an empty list, never
            // null.
            final List<Reward> _result = new ArrayList<Reward>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Reward _item;
              final long _tmpId;
              // id, priority and value are read without a null check, unlike the text columns.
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
              // The argument order follows the Reward constructor. Swapping two String values
              // would still compile and would silently mix fields.
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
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

      // Nothing in call() releases the statement, so repeated calls reuse it with the same bound
      // arguments. It is handed to x() only when this Callable is finalized.
      @Override
      protected void finalize() {
        _statement.x();
      }
    });
  }

  @Override
  public j<List<Reward>> getPaging(final String cohort, final int limit, final int offset) {
    // Highest priority comes first. For example, limit 20 and offset 40 skip the first 40 matching
    // rows and return at most the next 20, which are rows 41 to 60. Rows with equal priority have
    // no defined relative order. In SQLite a negative limit means no upper bound.
    final String _sql = "Select * from reward_tb where cohort = ? order by priority desc limit ? offset ?";
    final int _argCount = 3;
    final v0 _statement = v0.a(_sql, _argCount);
    int _argIndex = 1;
    if (cohort == null) {
      _statement.H2(_argIndex);
    } else {
      _statement.C1(_argIndex, cohort);
    }
    _argIndex = 2;
    // Positions 2 and 3 must stay in the order limit, then offset, to match the SQL.
    _statement.Z1(_argIndex, limit);
    _argIndex = 3;
    _statement.Z1(_argIndex, offset);
    return j.l(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = c.c(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfCohort = androidx.room.c1.b.e(_cursor, "cohort");
            final int _cursorIndexOfName = androidx.room.c1.b.e(_cursor, "name");
            final int _cursorIndexOfShortDescription = androidx.room.c1.b.e(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = androidx.room.c1.b.e(_cursor, "longDescription");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfValue = androidx.room.c1.b.e(_cursor, "value");
            final int _cursorIndexOfIconUrl = androidx.room.c1.b.e(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = androidx.room.c1.b.e(_cursor, "image_url");
            final int _cursorIndexOfSource = androidx.room.c1.b.e(_cursor, "source");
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
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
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

      @Override
      protected void finalize() {
        _statement.x();
      }
    });
  }

  @Override
  public j<List<Reward>> getByPoints(final String cohort) {
    // Lowest value comes first. Rows with equal value have no defined relative order. A null
    // cohort matches no row, as in get().
    final String _sql = "Select * from reward_tb where cohort = ? order by value asc";
    final v0 _statement = v0.a(_sql, 1);
    if (cohort == null) {
      _statement.H2(1);
    } else {
      _statement.C1(1, cohort);
    }
    return j.l(new Callable<List<Reward>>() {
      @Override
      public List<Reward> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = c.c(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfCohort = androidx.room.c1.b.e(_cursor, "cohort");
            final int _cursorIndexOfName = androidx.room.c1.b.e(_cursor, "name");
            final int _cursorIndexOfShortDescription = androidx.room.c1.b.e(_cursor, "short_description");
            final int _cursorIndexOfLongDescription = androidx.room.c1.b.e(_cursor, "longDescription");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfValue = androidx.room.c1.b.e(_cursor, "value");
            final int _cursorIndexOfIconUrl = androidx.room.c1.b.e(_cursor, "icon_url");
            final int _cursorIndexOfImageUrl = androidx.room.c1.b.e(_cursor, "image_url");
            final int _cursorIndexOfSource = androidx.room.c1.b.e(_cursor, "source");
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
              _item = new Reward(_tmpId,_tmpCohort,_tmpName,_tmpShortDescription,_tmpLongDescription,_tmpPriority,_tmpValue,_tmpIconUrl,_tmpImageUrl,_tmpSource);
              _result.add(_item);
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

      @Override
      protected void finalize() {
        _statement.x();
      }
    });
  }
}

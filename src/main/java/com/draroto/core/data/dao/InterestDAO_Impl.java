package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.c1.c;
import androidx.room.g0;
import androidx.room.s0;
import androidx.room.v0;
import androidx.room.y0;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.Interest;
import com.draroto.core.data.types.SyncStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import p.w.a.f;

import t.b.b;
import t.b.j;

/**
 * Data access for interest_tb, where every query is filtered by user_id. The database work sits
 * inside a Callable passed to b.n or j.l, so it runs when that Callable is called, not when these
 * methods return.
 */
@SuppressWarnings("unchecked")
public final class InterestDAO_Impl implements InterestDAO {
  private final s0 db;

  private final g0<Interest> insertionAdapterOfInterest;

  private final y0 preparedStmtOfClear;

  public InterestDAO_Impl(s0 __db) {
    this.db = __db;
    this.insertionAdapterOfInterest = new g0<Interest>(__db) {
      @Override
      public String d() {
        // INSERT OR REPLACE means a row that clashes with an existing key replaces it instead of
        // failing, so re-inserting an interest overwrites all nine columns. Bind positions 1–9
        // below follow this column list, so reordering columns means renumbering every bind.
        return "INSERT OR REPLACE INTO `interest_tb` (`id`,`user_id`,`iab_code`,`img_icon`,`keywords`,`selected`,`priority`,`order`,`status`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void g(f statement, Interest entity) {
        statement.Z1(1, entity.getId());
        if (entity.getUserId() == null) {
          statement.H2(2);
        } else {
          statement.C1(2, entity.getUserId());
        }
        if (entity.getIabCode() == null) {
          statement.H2(3);
        } else {
          statement.C1(3, entity.getIabCode());
        }
        if (entity.getImgIcon() == null) {
          statement.H2(4);
        } else {
          statement.C1(4, entity.getImgIcon());
        }
        // Keywords are kept as one string. They only round-trip if
        // Converters.fromStringToStringList on the read side matches this conversion. A null
        // result from the converter takes its own branch.
        final String _tmp = Converters.fromStringListToString(entity.getKeywords());
        if (_tmp == null) {
          statement.H2(5);
        } else {
          statement.C1(5, _tmp);
        }
        // Stored as 1 or 0. The read side treats any nonzero value as selected.
        final int _tmp_1 = entity.isSelected() ? 1 : 0;
        statement.Z1(6, _tmp_1);
        statement.Z1(7, entity.getPriority());
        statement.Z1(8, entity.getOrder());
        // Status is stored as the string from fromSyncStatusToString. getByStatus converts its
        // argument the same way, so the two must agree or the filter finds nothing.
        final String _tmp_2 = Converters.fromSyncStatusToString(entity.getStatus());
        if (_tmp_2 == null) {
          statement.H2(9);
        } else {
          statement.C1(9, _tmp_2);
        }
      }
    };
    this.preparedStmtOfClear = new y0(__db) {
      @Override
      public String d() {
        // A row whose user_id is NULL never satisfies user_id = ?, so such rows are never deleted
        // here.
        final String _query = "Delete from interest_tb where user_id = ?";
        return _query;
      }
    };
  }

  /**
   * No converter classes are listed, because the Converters methods here are called statically.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public b insert(final List<Interest> interests) {
    return b.n(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfInterest.h(interests);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public b clear(final String userId) {
    return b.n(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement obtained here is passed back to preparedStmtOfClear in the finally below,
        // after the transaction ends, on both success and failure.
        final f _stmt = preparedStmtOfClear.a();
        if (userId == null) {
          _stmt.H2(1);
        } else {
          _stmt.C1(1, userId);
        }
        db.beginTransaction();
        try {
          _stmt.M();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          preparedStmtOfClear.f(_stmt);
        }
      }
    });
  }

  @Override
  public j<List<Interest>> getAllOrderedByCodeAsc(final String userId) {
    // SQLite sorts NULL before every other value, so interests with no iab_code come first here
    // and last in the descending query.
    final String _sql = "Select * from interest_tb where user_id = ? order by iab_code asc";
    // userId is bound now, when this method is called, not inside call(). Every later call of the
    // Callable reuses this bound statement and value.
    final v0 _statement = v0.a(_sql, 1);
    if (userId == null) {
      _statement.H2(1);
    } else {
      _statement.C1(1, userId);
    }
    return j.l(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        // The inner finally closes the cursor before the outer one ends the transaction. An
        // exception while mapping rows skips setTransactionSuccessful.
        db.beginTransaction();
        try {
          final Cursor _cursor = c.c(db, _statement, false, null);
          try {
            // Each index is fetched once here and reused for every row.
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfUserId = androidx.room.c1.b.e(_cursor, "user_id");
            final int _cursorIndexOfIabCode = androidx.room.c1.b.e(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = androidx.room.c1.b.e(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = androidx.room.c1.b.e(_cursor, "keywords");
            final int _cursorIndexOfSelected = androidx.room.c1.b.e(_cursor, "selected");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfOrder = androidx.room.c1.b.e(_cursor, "order");
            final int _cursorIndexOfStatus = androidx.room.c1.b.e(_cursor, "status");
            // Sized from the row count. With no matching rows the result is an empty list, never
            // null.
            final List<Interest> _result = new ArrayList<Interest>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final long _tmpId;
              // id, selected, priority and order are read without an isNull check, unlike the
              // string columns.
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
              // Any nonzero stored value reads as true, e.g. 2 gives selected.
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
        _statement.x();
      }
    });
  }

  @Override
  public j<List<Interest>> getAllOrderedByCodeDesc(final String userId) {
    // Same as getAllOrderedByCodeAsc except the direction, so rows with NULL iab_code come last.
    final String _sql = "Select * from interest_tb where user_id = ? order by iab_code desc";
    final v0 _statement = v0.a(_sql, 1);
    if (userId == null) {
      _statement.H2(1);
    } else {
      _statement.C1(1, userId);
    }
    return j.l(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = c.c(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfUserId = androidx.room.c1.b.e(_cursor, "user_id");
            final int _cursorIndexOfIabCode = androidx.room.c1.b.e(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = androidx.room.c1.b.e(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = androidx.room.c1.b.e(_cursor, "keywords");
            final int _cursorIndexOfSelected = androidx.room.c1.b.e(_cursor, "selected");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfOrder = androidx.room.c1.b.e(_cursor, "order");
            final int _cursorIndexOfStatus = androidx.room.c1.b.e(_cursor, "status");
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
        _statement.x();
      }
    });
  }

  @Override
  public j<List<Interest>> getByStatus(final String userId, final SyncStatus status) {
    // Both tests use =, so rows with NULL in user_id or status are never returned.
    final String _sql = "Select * from interest_tb where user_id = ? and status = ?";
    final v0 _statement = v0.a(_sql, 2);
    if (userId == null) {
      _statement.H2(1);
    } else {
      _statement.C1(1, userId);
    }
    // status passes through the same converter used on insert, so the stored and queried strings
    // agree.
    final String _tmp = Converters.fromSyncStatusToString(status);
    if (_tmp == null) {
      _statement.H2(2);
    } else {
      _statement.C1(2, _tmp);
    }
    return j.l(new Callable<List<Interest>>() {
      @Override
      public List<Interest> call() throws Exception {
        db.beginTransaction();
        try {
          final Cursor _cursor = c.c(db, _statement, false, null);
          try {
            final int _cursorIndexOfId = androidx.room.c1.b.e(_cursor, "id");
            final int _cursorIndexOfUserId = androidx.room.c1.b.e(_cursor, "user_id");
            final int _cursorIndexOfIabCode = androidx.room.c1.b.e(_cursor, "iab_code");
            final int _cursorIndexOfImgIcon = androidx.room.c1.b.e(_cursor, "img_icon");
            final int _cursorIndexOfKeywords = androidx.room.c1.b.e(_cursor, "keywords");
            final int _cursorIndexOfSelected = androidx.room.c1.b.e(_cursor, "selected");
            final int _cursorIndexOfPriority = androidx.room.c1.b.e(_cursor, "priority");
            final int _cursorIndexOfOrder = androidx.room.c1.b.e(_cursor, "order");
            final int _cursorIndexOfStatus = androidx.room.c1.b.e(_cursor, "status");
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
        _statement.x();
      }
    });
  }
}

/*
 * Saves and loads the points record kept for a user. Its four TransactionValue groups (cover,
 * interstitial, video and welcome) are flattened into prefixed columns of point_info_tb. insert
 * writes one PointInfo inside a transaction through an adapter built once in the constructor. get
 * reads the first row matching the user and rebuilds the nested groups. Both sides depend on one
 * 18-column layout: user_id, last_update, then four columns per group in the order value,
 * daily_limit, limited, pacing. last_update passes through Converters as a Long timestamp in both
 * directions.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.PointInfo;
import com.draroto.core.data.entities.TransactionValue;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Unlike the Interest queries, get here reads without a transaction, and no delete statement is
 * kept.
 */
@SuppressWarnings("unchecked")
public final class PointInfoDAO_Impl implements PointInfoDAO {
  /**
   * Shared by the insertion adapter and both Callables.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter<PointInfo> insertionAdapterOfPointInfo;

  public PointInfoDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    // INSERT OR REPLACE means a PointInfo that conflicts on a unique or primary key replaces the
    // existing row, so calling insert again with the same key overwrites the stored values.
    this.insertionAdapterOfPointInfo = new EntityInsertionAdapter<PointInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `point_info_tb` (`user_id`,`last_update`,`covervalue`,`coverdaily_limit`,`coverlimited`,`coverpacing`,`intervalue`,`interdaily_limit`,`interlimited`,`interpacing`,`videovalue`,`videodaily_limit`,`videolimited`,`videopacing`,`welcomevalue`,`welcomedaily_limit`,`welcomelimited`,`welcomepacing`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PointInfo entity) {
        // Placeholder 1 is user_id and 2 is last_update. The groups then take four placeholders
        // each: cover 3–6, interstitial 7–10, video 11–14, welcome 15–18.
        if (entity.getUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getUserId());
        }
        // Stored as the Long from Converters.dateToTimestamp, or as NULL when that conversion
        // gives null.
        final Long _tmp = Converters.dateToTimestamp(entity.getLastUpdate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // A present group binds value and daily limit as integers, limited as 1 or 0, and pacing
        // as text or NULL. An absent group binds NULL in all four columns, which is the shape get
        // reads back as null.
        final TransactionValue _tmpCover = entity.getCover();
        if (_tmpCover != null) {
          statement.bindLong(3, _tmpCover.getValue());
          statement.bindLong(4, _tmpCover.getDailyLimit());
          final int _tmp_1 = _tmpCover.getLimited() ? 1 : 0;
          statement.bindLong(5, _tmp_1);
          if (_tmpCover.getPacing() == null) {
            statement.bindNull(6);
          } else {
            statement.bindString(6, _tmpCover.getPacing());
          }
        } else {
          statement.bindNull(3);
          statement.bindNull(4);
          statement.bindNull(5);
          statement.bindNull(6);
        }
        // Same binding as cover, moved up by four placeholders to the inter-prefixed columns.
        final TransactionValue _tmpInterstitial = entity.getInterstitial();
        if (_tmpInterstitial != null) {
          statement.bindLong(7, _tmpInterstitial.getValue());
          statement.bindLong(8, _tmpInterstitial.getDailyLimit());
          final int _tmp_2 = _tmpInterstitial.getLimited() ? 1 : 0;
          statement.bindLong(9, _tmp_2);
          if (_tmpInterstitial.getPacing() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpInterstitial.getPacing());
          }
        } else {
          statement.bindNull(7);
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
        }
        // Same binding again, at placeholders 11–14 for the video columns.
        final TransactionValue _tmpVideo = entity.getVideo();
        if (_tmpVideo != null) {
          statement.bindLong(11, _tmpVideo.getValue());
          statement.bindLong(12, _tmpVideo.getDailyLimit());
          final int _tmp_3 = _tmpVideo.getLimited() ? 1 : 0;
          statement.bindLong(13, _tmp_3);
          if (_tmpVideo.getPacing() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpVideo.getPacing());
          }
        } else {
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
        }
        // The last group, at placeholders 15–18. The highest index must stay equal to the 18
        // placeholders in the query.
        final TransactionValue _tmpWelcome = entity.getWelcome();
        if (_tmpWelcome != null) {
          statement.bindLong(15, _tmpWelcome.getValue());
          statement.bindLong(16, _tmpWelcome.getDailyLimit());
          final int _tmp_4 = _tmpWelcome.getLimited() ? 1 : 0;
          statement.bindLong(17, _tmp_4);
          if (_tmpWelcome.getPacing() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpWelcome.getPacing());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
        }
      }
    };
  }

  /**
   * Returns an empty list because Converters is only called through static methods.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Completable insert(final PointInfo pointInfo) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // One transaction wraps the single insert, and it is rolled back if the insert throws
        // before setTransactionSuccessful.
        db.beginTransaction();
        try {
          insertionAdapterOfPointInfo.insert(pointInfo);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<PointInfo> get(final String userId) {
    final String _sql = "Select * from point_info_tb where user_id = ?";
    // userId is bound here, at call time. The query object keeps it until the Callable runs on
    // subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<PointInfo>() {
      @Override
      public PointInfo call() throws Exception {
        // A single query with no transaction around it. The cursor is closed in the finally block
        // whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          // Column names join the group prefix to the field name. The suffixes _1, _2 and _3 mark
          // the interstitial, video and welcome indexes.
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "covervalue");
          final int _cursorIndexOfDailyLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "coverdaily_limit");
          final int _cursorIndexOfLimited = CursorUtil.getColumnIndexOrThrow(_cursor, "coverlimited");
          final int _cursorIndexOfPacing = CursorUtil.getColumnIndexOrThrow(_cursor, "coverpacing");
          final int _cursorIndexOfValue_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "intervalue");
          final int _cursorIndexOfDailyLimit_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "interdaily_limit");
          final int _cursorIndexOfLimited_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "interlimited");
          final int _cursorIndexOfPacing_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "interpacing");
          final int _cursorIndexOfValue_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "videovalue");
          final int _cursorIndexOfDailyLimit_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "videodaily_limit");
          final int _cursorIndexOfLimited_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "videolimited");
          final int _cursorIndexOfPacing_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "videopacing");
          final int _cursorIndexOfValue_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomevalue");
          final int _cursorIndexOfDailyLimit_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomedaily_limit");
          final int _cursorIndexOfLimited_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomelimited");
          final int _cursorIndexOfPacing_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomepacing");
          final PointInfo _result;
          // Only the first row is read. When no row matches, _result stays null, and
          // Maybe.fromCallable treats a null return as completing empty with no value emitted.
          if (_cursor.moveToFirst()) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final Date _tmpLastUpdate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastUpdate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastUpdate);
            }
            // A NULL last_update column reaches Converters.fromTimestamp as a null Long.
            _tmpLastUpdate = Converters.fromTimestamp(_tmp);
            final TransactionValue _tmpCover;
            // The group becomes null only when all four of its columns are NULL, which mirrors
            // what bind writes for a missing group. If any one column holds a value, the object is
            // built from the columns as they stand.
            if (_cursor.isNull(_cursorIndexOfValue) && _cursor.isNull(_cursorIndexOfDailyLimit) && _cursor.isNull(_cursorIndexOfLimited) && _cursor.isNull(_cursorIndexOfPacing)) {
              _tmpCover = null;
            } else {
              final int _tmpValue;
              _tmpValue = _cursor.getInt(_cursorIndexOfValue);
              final int _tmpDailyLimit;
              _tmpDailyLimit = _cursor.getInt(_cursorIndexOfDailyLimit);
              final boolean _tmpLimited;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfLimited);
              // Any nonzero stored integer reads as true. For example, 1 gives limited = true and
              // 0 gives false.
              _tmpLimited = _tmp_1 != 0;
              final String _tmpPacing;
              if (_cursor.isNull(_cursorIndexOfPacing)) {
                _tmpPacing = null;
              } else {
                _tmpPacing = _cursor.getString(_cursorIndexOfPacing);
              }
              _tmpCover = new TransactionValue(_tmpValue,_tmpDailyLimit,_tmpLimited,_tmpPacing);
            }
            final TransactionValue _tmpInterstitial;
            // Same null test and rebuild as cover, applied to the inter-prefixed columns.
            if (_cursor.isNull(_cursorIndexOfValue_1) && _cursor.isNull(_cursorIndexOfDailyLimit_1) && _cursor.isNull(_cursorIndexOfLimited_1) && _cursor.isNull(_cursorIndexOfPacing_1)) {
              _tmpInterstitial = null;
            } else {
              final int _tmpValue_1;
              _tmpValue_1 = _cursor.getInt(_cursorIndexOfValue_1);
              final int _tmpDailyLimit_1;
              _tmpDailyLimit_1 = _cursor.getInt(_cursorIndexOfDailyLimit_1);
              final boolean _tmpLimited_1;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfLimited_1);
              _tmpLimited_1 = _tmp_2 != 0;
              final String _tmpPacing_1;
              if (_cursor.isNull(_cursorIndexOfPacing_1)) {
                _tmpPacing_1 = null;
              } else {
                _tmpPacing_1 = _cursor.getString(_cursorIndexOfPacing_1);
              }
              _tmpInterstitial = new TransactionValue(_tmpValue_1,_tmpDailyLimit_1,_tmpLimited_1,_tmpPacing_1);
            }
            final TransactionValue _tmpVideo;
            // Same pattern for the video columns.
            if (_cursor.isNull(_cursorIndexOfValue_2) && _cursor.isNull(_cursorIndexOfDailyLimit_2) && _cursor.isNull(_cursorIndexOfLimited_2) && _cursor.isNull(_cursorIndexOfPacing_2)) {
              _tmpVideo = null;
            } else {
              final int _tmpValue_2;
              _tmpValue_2 = _cursor.getInt(_cursorIndexOfValue_2);
              final int _tmpDailyLimit_2;
              _tmpDailyLimit_2 = _cursor.getInt(_cursorIndexOfDailyLimit_2);
              final boolean _tmpLimited_2;
              final int _tmp_3;
              _tmp_3 = _cursor.getInt(_cursorIndexOfLimited_2);
              _tmpLimited_2 = _tmp_3 != 0;
              final String _tmpPacing_2;
              if (_cursor.isNull(_cursorIndexOfPacing_2)) {
                _tmpPacing_2 = null;
              } else {
                _tmpPacing_2 = _cursor.getString(_cursorIndexOfPacing_2);
              }
              _tmpVideo = new TransactionValue(_tmpValue_2,_tmpDailyLimit_2,_tmpLimited_2,_tmpPacing_2);
            }
            final TransactionValue _tmpWelcome;
            // Same pattern for the welcome columns.
            if (_cursor.isNull(_cursorIndexOfValue_3) && _cursor.isNull(_cursorIndexOfDailyLimit_3) && _cursor.isNull(_cursorIndexOfLimited_3) && _cursor.isNull(_cursorIndexOfPacing_3)) {
              _tmpWelcome = null;
            } else {
              final int _tmpValue_3;
              _tmpValue_3 = _cursor.getInt(_cursorIndexOfValue_3);
              final int _tmpDailyLimit_3;
              _tmpDailyLimit_3 = _cursor.getInt(_cursorIndexOfDailyLimit_3);
              final boolean _tmpLimited_3;
              final int _tmp_4;
              _tmp_4 = _cursor.getInt(_cursorIndexOfLimited_3);
              _tmpLimited_3 = _tmp_4 != 0;
              final String _tmpPacing_3;
              if (_cursor.isNull(_cursorIndexOfPacing_3)) {
                _tmpPacing_3 = null;
              } else {
                _tmpPacing_3 = _cursor.getString(_cursorIndexOfPacing_3);
              }
              _tmpWelcome = new TransactionValue(_tmpValue_3,_tmpDailyLimit_3,_tmpLimited_3,_tmpPacing_3);
            }
            // The constructor takes lastUpdate last, although the table stores it second. The
            // argument order follows the constructor, not the column order.
            _result = new PointInfo(_tmpUserId,_tmpCover,_tmpInterstitial,_tmpVideo,_tmpWelcome,_tmpLastUpdate);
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
        // Returns the query object to Room's pool only when this Callable is garbage collected.
        _statement.release();
      }
    });
  }
}

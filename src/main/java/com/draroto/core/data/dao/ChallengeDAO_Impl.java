/*
 * Maps challenge rows in the SQLite table challenge_tb to Challenge objects for Room, exposing
 * each operation as a lazy RxJava source that touches the database only when subscribed. Writes go
 * through an insert-or-replace adapter and two reusable statements, one wiping the table and one
 * rewriting selected columns of a single row by id. The read path runs a full-table query inside a
 * transaction and turns every cursor row into a Challenge. Nullable values, booleans, dates and
 * the transaction type are converted in both directions so each read mirrors the write binding.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.Challenge;
import com.draroto.core.data.types.TransactionType;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChallengeDAO_Impl implements ChallengeDAO {
  private final RoomDatabase __db;

  /**
   * Binds one Challenge to the twenty-placeholder insert; Room reuses the compiled statement for
   * every element of a list.
   */
  private final EntityInsertionAdapter<Challenge> __insertionAdapterOfChallenge;

  /**
   * Compiled once and shared; callers must acquire it and release it again so the next caller can
   * reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Holds the seven-parameter update; binding positions must follow the order of the placeholders
   * in its SQL text.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateChallengeTitle;

  public ChallengeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChallenge = new EntityInsertionAdapter<Challenge>(__db) {
      @Override
      public String createQuery() {
        // The explicit id is part of the insert, so a Challenge whose id already exists replaces
        // that row instead of failing or adding a duplicate.
        return "INSERT OR REPLACE INTO `challenge_tb` (`id`,`transaction_type`,`name`,`description`,`reward_points`,`button_text`,`button_secondary_text`,`button_main_icon_url`,`button_secondary_icon_url`,`progression_target`,`snooze_time`,`priority`,`auto_start`,`active`,`progress_id`,`percentage_complete`,`progress`,`awarded_at`,`progress_status`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Challenge value) {
        // Positions 1 to 20 follow the column list of the insert above; adding or reordering a
        // column means changing both the SQL text and these bind calls.
        __stmt.bindLong(1, value.getId());
        final String _tmp;
        // TransactionType is stored as text through Converters; a null result is written as SQL
        // NULL rather than as a string.
        _tmp = Converters.fromTransactionTypeToString(value.getTransaction_type());
        if (_tmp == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, _tmp);
        }
        if (value.getName() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getName());
        }
        if (value.getDescription() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getDescription());
        }
        __stmt.bindLong(5, value.getReward_points());
        if (value.getButton_text() == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, value.getButton_text());
        }
        if (value.getButton_secondary_text() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getButton_secondary_text());
        }
        if (value.getButton_main_icon_url() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindString(8, value.getButton_main_icon_url());
        }
        if (value.getButton_secondary_icon_url() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getButton_secondary_icon_url());
        }
        __stmt.bindLong(10, value.getProgression_target());
        __stmt.bindLong(11, value.getSnooze_time());
        __stmt.bindLong(12, value.getPriority());
        final int _tmp_1;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the read path treats
        // any non-zero value as true.
        _tmp_1 = value.getAuto_start() ? 1 : 0;
        __stmt.bindLong(13, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getActive() ? 1 : 0;
        __stmt.bindLong(14, _tmp_2);
        // Progress id, percentage and progress are boxed and may be absent, so each gets an
        // explicit NULL instead of being unboxed.
        if (value.getProgress_id() == null) {
          __stmt.bindNull(15);
        } else {
          __stmt.bindLong(15, value.getProgress_id());
        }
        if (value.getPercentage_complete() == null) {
          __stmt.bindNull(16);
        } else {
          // The Float percentage is widened to double for binding and narrowed back with getFloat
          // when read.
          __stmt.bindDouble(16, value.getPercentage_complete());
        }
        if (value.getProgress() == null) {
          __stmt.bindNull(17);
        } else {
          __stmt.bindLong(17, value.getProgress());
        }
        final Long _tmp_3;
        // The Date is turned into a Long timestamp by Converters; a null date, or a null timestamp
        // from the converter, becomes NULL.
        _tmp_3 = Converters.dateToTimestamp(value.getAwarded_at());
        if (_tmp_3 == null) {
          __stmt.bindNull(18);
        } else {
          __stmt.bindLong(18, _tmp_3);
        }
        if (value.getProgress_status() == null) {
          __stmt.bindNull(19);
        } else {
          __stmt.bindString(19, value.getProgress_status());
        }
        if (value.getUser_id() == null) {
          __stmt.bindNull(20);
        } else {
          __stmt.bindString(20, value.getUser_id());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every challenge row is removed in one statement.
        final String _query = "Delete from challenge_tb";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChallengeTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is name, percentage_complete, description, reward_points, priority,
        // button_text and then id, which is why updateChallengeTitle binds id last at position 7.
        final String _query = "Update challenge_tb set name = ?, percentage_complete = ?, description = ?, reward_points = ?, priority = ?, button_text = ? where id =?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final List<Challenge> challenges) {
    // Nothing runs when insert is called; the callable runs on each subscription, on whatever
    // scheduler the subscriber chooses.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // One transaction covers the whole list, so either every challenge is written or, if any
        // row throws, endTransaction rolls all of them back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChallenge.insert(challenges);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the transaction and released in the finally block, so the shared
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateChallengeTitle(final int id, final String title, final int progress,
      final String description, final int points, final int priority,
      final String buttonText) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The title goes into the name column at position 1, and a null title or description or
        // button text clears that column to NULL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChallengeTitle.acquire();
        if (title == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, title);
        }
        // The int progress fills the percentage_complete slot and is stored as a whole number.
        _stmt.bindLong(2, progress);
        if (description == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, description);
        }
        _stmt.bindLong(4, points);
        _stmt.bindLong(5, priority);
        if (buttonText == null) {
          _stmt.bindNull(6);
        } else {
          _stmt.bindString(6, buttonText);
        }
        _stmt.bindLong(7, id);
        __db.beginTransaction();
        try {
          // An id that matches no row updates nothing; the row count is not checked, so the
          // Completable still completes normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateChallengeTitle.release(_stmt);
        }
      }
    });
  }

  @Override
  public Maybe<List<Challenge>> getAllChallenges() {
    final String _sql = "Select * from challenge_tb";
    // The query is acquired when getAllChallenges is called, not when subscribed, and is held by
    // the callable until that object is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<Challenge>>() {
      @Override
      protected void finalize() {
        // Returns the pooled query object only when the callable is garbage collected, so repeated
        // subscriptions to one Maybe reuse the same query.
        _statement.release();
      }

      @Override
      public List<Challenge> call() throws Exception {
        // The read is wrapped in a transaction so the cursor sees one consistent state of the
        // table while all rows are copied.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Indexes are looked up once by column name, so the loop below does not depend on the
            // physical column order; a missing column throws here before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfRewardPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "reward_points");
            final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
            final int _cursorIndexOfButtonSecondaryText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_secondary_text");
            final int _cursorIndexOfButtonMainIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_main_icon_url");
            final int _cursorIndexOfButtonSecondaryIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "button_secondary_icon_url");
            final int _cursorIndexOfProgressionTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "progression_target");
            final int _cursorIndexOfSnoozeTime = CursorUtil.getColumnIndexOrThrow(_cursor, "snooze_time");
            final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
            final int _cursorIndexOfAutoStart = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_start");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_id");
            final int _cursorIndexOfPercentageComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_complete");
            final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
            final int _cursorIndexOfAwardedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "awarded_at");
            final int _cursorIndexOfProgressStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_status");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            // The list is sized from the row count; an empty table yields an empty list, which the
            // Maybe still emits as a value.
            final List<Challenge> _result = new ArrayList<Challenge>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Challenge _item;
              final int _tmpId;
              _tmpId = _cursor.getInt(_cursorIndexOfId);
              final TransactionType _tmpTransaction_type;
              final String _tmp;
              // NULL is checked before getString so a missing transaction type reaches the
              // converter as null rather than as text.
              if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTransactionType);
              }
              _tmpTransaction_type = Converters.fromStringToTransactionType(_tmp);
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final int _tmpReward_points;
              _tmpReward_points = _cursor.getInt(_cursorIndexOfRewardPoints);
              final String _tmpButton_text;
              if (_cursor.isNull(_cursorIndexOfButtonText)) {
                _tmpButton_text = null;
              } else {
                _tmpButton_text = _cursor.getString(_cursorIndexOfButtonText);
              }
              final String _tmpButton_secondary_text;
              if (_cursor.isNull(_cursorIndexOfButtonSecondaryText)) {
                _tmpButton_secondary_text = null;
              } else {
                _tmpButton_secondary_text = _cursor.getString(_cursorIndexOfButtonSecondaryText);
              }
              final String _tmpButton_main_icon_url;
              if (_cursor.isNull(_cursorIndexOfButtonMainIconUrl)) {
                _tmpButton_main_icon_url = null;
              } else {
                _tmpButton_main_icon_url = _cursor.getString(_cursorIndexOfButtonMainIconUrl);
              }
              final String _tmpButton_secondary_icon_url;
              if (_cursor.isNull(_cursorIndexOfButtonSecondaryIconUrl)) {
                _tmpButton_secondary_icon_url = null;
              } else {
                _tmpButton_secondary_icon_url = _cursor.getString(_cursorIndexOfButtonSecondaryIconUrl);
              }
              final int _tmpProgression_target;
              _tmpProgression_target = _cursor.getInt(_cursorIndexOfProgressionTarget);
              final int _tmpSnooze_time;
              _tmpSnooze_time = _cursor.getInt(_cursorIndexOfSnoozeTime);
              final int _tmpPriority;
              _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
              final boolean _tmpAuto_start;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfAutoStart);
              // Reverses the 1/0 encoding from the insert, for example a stored 2 would also read
              // as true.
              _tmpAuto_start = _tmp_1 != 0;
              final boolean _tmpActive;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
              _tmpActive = _tmp_2 != 0;
              final Integer _tmpProgress_id;
              if (_cursor.isNull(_cursorIndexOfProgressId)) {
                _tmpProgress_id = null;
              } else {
                _tmpProgress_id = _cursor.getInt(_cursorIndexOfProgressId);
              }
              final Float _tmpPercentage_complete;
              if (_cursor.isNull(_cursorIndexOfPercentageComplete)) {
                _tmpPercentage_complete = null;
              } else {
                _tmpPercentage_complete = _cursor.getFloat(_cursorIndexOfPercentageComplete);
              }
              final Integer _tmpProgress;
              if (_cursor.isNull(_cursorIndexOfProgress)) {
                _tmpProgress = null;
              } else {
                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
              }
              final Date _tmpAwarded_at;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfAwardedAt)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfAwardedAt);
              }
              // The timestamp is turned back into a Date by Converters, and a NULL column passes
              // null into the converter.
              _tmpAwarded_at = Converters.fromTimestamp(_tmp_3);
              final String _tmpProgress_status;
              if (_cursor.isNull(_cursorIndexOfProgressStatus)) {
                _tmpProgress_status = null;
              } else {
                _tmpProgress_status = _cursor.getString(_cursorIndexOfProgressStatus);
              }
              final String _tmpUser_id;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUser_id = null;
              } else {
                _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
              }
              // Arguments follow the Challenge constructor order, which matches the table column
              // order used by the insert.
              _item = new Challenge(_tmpId,_tmpTransaction_type,_tmpName,_tmpDescription,_tmpReward_points,_tmpButton_text,_tmpButton_secondary_text,_tmpButton_main_icon_url,_tmpButton_secondary_icon_url,_tmpProgression_target,_tmpSnooze_time,_tmpPriority,_tmpAuto_start,_tmpActive,_tmpProgress_id,_tmpPercentage_complete,_tmpProgress,_tmpAwarded_at,_tmpProgress_status,_tmpUser_id);
              _result.add(_item);
            }
            // Marking success before returning lets endTransaction commit the read; the cursor is
            // closed first by the inner finally.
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
    // Converters is only called through static methods here, so no converter instances need to be
    // supplied.
    return Collections.emptyList();
  }
}

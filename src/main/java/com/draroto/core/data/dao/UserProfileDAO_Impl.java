package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.UserProfile;
import com.draroto.core.data.types.Gender;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Stores one UserProfile row per user_id in user_profile_tb. As in the other DAOs, the database
 * work runs only when the returned Completable or Maybe is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDAO_Impl implements UserProfileDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  private final EntityDeletionOrUpdateAdapter<UserProfile> __deletionAdapterOfUserProfile;

  public UserProfileDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // A profile saved again for the same user_id replaces the stored row.
        return "INSERT OR REPLACE INTO `user_profile_tb` (`email`,`name`,`phone_number`,`gender`,`dob`,`verified_email`,`verified_phone`,`active`,`last_login`,`date_joined`,`user_id`,`cohort`,`last_update`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        bindString(stmt, 1, value.getEmail());
        bindString(stmt, 2, value.getName());
        bindString(stmt, 3, value.getPhone());
        bindString(stmt, 4, Converters.fromGenderToString(value.getGender()));
        bindString(stmt, 5, value.getDob());
        stmt.bindLong(6, value.isVerifiedEmail() ? 1 : 0);
        stmt.bindLong(7, value.isVerifiedPhone() ? 1 : 0);
        stmt.bindLong(8, value.isActive() ? 1 : 0);
        bindLong(stmt, 9, Converters.dateToTimestamp(value.getLastLogin()));
        bindLong(stmt, 10, Converters.dateToTimestamp(value.getDateJoined()));
        bindString(stmt, 11, value.getUserId());
        bindString(stmt, 12, value.getCohort());
        bindLong(stmt, 13, Converters.dateToTimestamp(value.getLastUpdate()));
      }
    };
    this.__deletionAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_profile_tb` WHERE `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        bindString(stmt, 1, value.getUserId());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void bindLong(SupportSQLiteStatement stmt, int index, Long value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindLong(index, value);
    }
  }

  @Override
  public Completable insert(final UserProfile userProfile) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserProfile.insert(userProfile);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final UserProfile userProfile) {
    // Rows are matched by user_id only.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUserProfile.handle(userProfile);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Maybe<UserProfile> read(final String userId) {
    final String _sql = "Select * from user_profile_tb where user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    return Maybe.fromCallable(new Callable<UserProfile>() {
      @Override
      public UserProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfDob = CursorUtil.getColumnIndexOrThrow(_cursor, "dob");
          final int _cursorIndexOfVerifiedEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_email");
          final int _cursorIndexOfVerifiedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "verified_phone");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfLastLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login");
          final int _cursorIndexOfDateJoined = CursorUtil.getColumnIndexOrThrow(_cursor, "date_joined");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfCohort = CursorUtil.getColumnIndexOrThrow(_cursor, "cohort");
          final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
          // Only the first row is read. With no row the callable returns null and the Maybe
          // completes empty.
          if (!_cursor.moveToFirst()) {
            return null;
          }
          final Date _tmpLastUpdate = Converters.fromTimestamp(
              _cursor.isNull(_cursorIndexOfLastUpdate) ? null : _cursor.getLong(_cursorIndexOfLastUpdate));
          final UserProfile _result = new UserProfile(_cursor.getString(_cursorIndexOfUserId),
              _cursor.getString(_cursorIndexOfCohort), _tmpLastUpdate);
          _result.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
          _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
          _result.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
          final Gender _tmpGender = Converters.fromStringToGender(
              _cursor.isNull(_cursorIndexOfGender) ? null : _cursor.getString(_cursorIndexOfGender));
          _result.setGender(_tmpGender);
          _result.setDob(_cursor.isNull(_cursorIndexOfDob) ? null : _cursor.getString(_cursorIndexOfDob));
          _result.setVerifiedEmail(_cursor.getInt(_cursorIndexOfVerifiedEmail) != 0);
          _result.setVerifiedPhone(_cursor.getInt(_cursorIndexOfVerifiedPhone) != 0);
          _result.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
          _result.setLastLogin(Converters.fromTimestamp(
              _cursor.isNull(_cursorIndexOfLastLogin) ? null : _cursor.getLong(_cursorIndexOfLastLogin)));
          _result.setDateJoined(Converters.fromTimestamp(
              _cursor.isNull(_cursorIndexOfDateJoined) ? null : _cursor.getLong(_cursorIndexOfDateJoined)));
          return _result;
        } finally {
          _cursor.close();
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

/*
 * Persists Event records in event_tb, supporting insert, a full wipe of the table, and a read of
 * all events sorted by their created text. Map-valued parameters are stored as strings through
 * Converters and parsed back on read. Each operation is a lazy RxJava source: writes run in
 * transactions and a shared delete statement is acquired and released per run. On read, the row id
 * is applied after construction because the Event constructor takes every column except id.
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
import com.draroto.core.data.entities.Event;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class EventDAO_Impl implements EventDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public EventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an Event that was never saved goes in without an
        // explicit id value and the database picks one; any other id replaces the row with that
        // id.
        return "INSERT OR REPLACE INTO `event_tb` (`id`,`description`,`event_type`,`event_action`,`parameter_string`,`parameter_integer`,`event_source`,`created`,`data`,`user`,`app_id`,`screen_name`,`screen_class`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement __stmt, Event value) {
        // Binding position 1 feeds the nullif above, so a default id of 0 never reaches the table
        // as a literal 0.
        __stmt.bindLong(1, value.getId());
        if (value.getDescription() == null) {
          __stmt.bindNull(2);
        } else {
          __stmt.bindString(2, value.getDescription());
        }
        if (value.getEvent_type() == null) {
          __stmt.bindNull(3);
        } else {
          __stmt.bindString(3, value.getEvent_type());
        }
        if (value.getEvent_action() == null) {
          __stmt.bindNull(4);
        } else {
          __stmt.bindString(4, value.getEvent_action());
        }
        final String _tmp;
        // The String-valued and Integer-valued parameter maps each become one text column; a
        // converter result of null is written as NULL.
        _tmp = Converters.fromMapOfStringsToString(value.getParameter_string());
        if (_tmp == null) {
          __stmt.bindNull(5);
        } else {
          __stmt.bindString(5, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = Converters.fromMapOfIntsToString(value.getParameter_integer());
        if (_tmp_1 == null) {
          __stmt.bindNull(6);
        } else {
          __stmt.bindString(6, _tmp_1);
        }
        if (value.getEvent_source() == null) {
          __stmt.bindNull(7);
        } else {
          __stmt.bindString(7, value.getEvent_source());
        }
        if (value.getCreated() == null) {
          __stmt.bindNull(8);
        } else {
          __stmt.bindString(8, value.getCreated());
        }
        if (value.getData() == null) {
          __stmt.bindNull(9);
        } else {
          __stmt.bindString(9, value.getData());
        }
        // The user id is written to the column named user, which the read path also reads by that
        // name.
        if (value.getUser_id() == null) {
          __stmt.bindNull(10);
        } else {
          __stmt.bindString(10, value.getUser_id());
        }
        if (value.getApp_id() == null) {
          __stmt.bindNull(11);
        } else {
          __stmt.bindString(11, value.getApp_id());
        }
        if (value.getScreen_name() == null) {
          __stmt.bindNull(12);
        } else {
          __stmt.bindString(12, value.getScreen_name());
        }
        if (value.getScreen_class() == null) {
          __stmt.bindNull(13);
        } else {
          __stmt.bindString(13, value.getScreen_class());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every event in one statement with no condition.
        final String _query = "DELETE FROM event_tb";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final Event event) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // A single Event is written inside a transaction, so a failing bind or insert leaves
          // nothing behind.
          __insertionAdapterOfEvent.insert(event);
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
        // The shared statement is released in finally after the transaction ends, so it is
        // returned to the pool even if the delete throws.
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
  public Maybe<List<Event>> getAllEventsOrderedByDateAsc() {
    // created is stored as a String, so ordering compares text: "10" sorts before "9", and
    // timestamps only sort by time when they share a fixed-width format.
    final String _sql = "Select * from event_tb order by created asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<List<Event>>() {
      @Override
      protected void finalize() {
        // The pooled query is returned only when the callable is finalized, so it stays bound to
        // this Maybe for all of its subscriptions.
        _statement.release();
      }

      @Override
      public List<Event> call() throws Exception {
        // Unlike the Challenge and Cohort reads this query runs without a transaction, relying on
        // the single statement for its view of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
          final int _cursorIndexOfParameterString = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter_string");
          final int _cursorIndexOfParameterInteger = CursorUtil.getColumnIndexOrThrow(_cursor, "parameter_integer");
          final int _cursorIndexOfEventSource = CursorUtil.getColumnIndexOrThrow(_cursor, "event_source");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfUser = CursorUtil.getColumnIndexOrThrow(_cursor, "user");
          final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
          final int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_name");
          final int _cursorIndexOfScreenClass = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_class");
          // Pre-sized from the row count; with no rows the list is empty and the Maybe still emits
          // it.
          final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Event _item;
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmpEvent_type;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEvent_type = null;
            } else {
              _tmpEvent_type = _cursor.getString(_cursorIndexOfEventType);
            }
            final String _tmpEvent_action;
            if (_cursor.isNull(_cursorIndexOfEventAction)) {
              _tmpEvent_action = null;
            } else {
              _tmpEvent_action = _cursor.getString(_cursorIndexOfEventAction);
            }
            final Map<String, String> _tmpParameter_string;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfParameterString)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfParameterString);
            }
            _tmpParameter_string = Converters.fromStringToMapOfStrings(_tmp);
            final Map<String, Integer> _tmpParameter_integer;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfParameterInteger)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfParameterInteger);
            }
            // The integer map is parsed by the converter as it is named, the reverse of
            // fromMapOfIntsToString used on insert.
            _tmpParameter_integer = Converters.fromIntToMapOfStrings(_tmp_1);
            final String _tmpEvent_source;
            if (_cursor.isNull(_cursorIndexOfEventSource)) {
              _tmpEvent_source = null;
            } else {
              _tmpEvent_source = _cursor.getString(_cursorIndexOfEventSource);
            }
            final String _tmpCreated;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmpCreated = null;
            } else {
              _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final String _tmpUser_id;
            if (_cursor.isNull(_cursorIndexOfUser)) {
              _tmpUser_id = null;
            } else {
              _tmpUser_id = _cursor.getString(_cursorIndexOfUser);
            }
            final String _tmpApp_id;
            if (_cursor.isNull(_cursorIndexOfAppId)) {
              _tmpApp_id = null;
            } else {
              _tmpApp_id = _cursor.getString(_cursorIndexOfAppId);
            }
            final String _tmpScreen_name;
            if (_cursor.isNull(_cursorIndexOfScreenName)) {
              _tmpScreen_name = null;
            } else {
              _tmpScreen_name = _cursor.getString(_cursorIndexOfScreenName);
            }
            final String _tmpScreen_class;
            if (_cursor.isNull(_cursorIndexOfScreenClass)) {
              _tmpScreen_class = null;
            } else {
              _tmpScreen_class = _cursor.getString(_cursorIndexOfScreenClass);
            }
            // The constructor has no id argument, so the id is set afterwards from the cursor as a
            // long.
            _item = new Event(_tmpDescription,_tmpEvent_type,_tmpEvent_action,_tmpParameter_string,_tmpParameter_integer,_tmpEvent_source,_tmpCreated,_tmpData,_tmpUser_id,_tmpApp_id,_tmpScreen_name,_tmpScreen_class);
            _item.setId(_cursor.getLong(_cursorIndexOfId));
            _result.add(_item);
          }
          // The cursor is closed in finally after the list is built, whether the loop finishes or
          // throws.
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Converters is called only through static methods, so no converter instances are required.
    return Collections.emptyList();
  }
}

/*
 * Maps AdResponseEntity objects to and from rows of ad_response_tb through the Room database
 * passed to the constructor. Writes go through two adapters built once in the constructor: one
 * binds all 22 columns for an INSERT OR ABORT, the other binds only the id for a DELETE. Each
 * write method wraps its adapter call in a transaction that commits only if the call returns, so a
 * failing batch leaves the table as it was. Reads acquire a pooled query, copy each cursor row
 * field by field into a new entity, and close the cursor and release the query in a finally block.
 */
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
import com.draroto.core.data.entities.AdResponseEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AdResponseDao_Impl implements AdResponseDao {
  // Database shared by every method; all statements, cursors and transactions below run against
  // it.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by both insert methods; its bind positions must stay
  // in step with the column list in its query.
  private final EntityInsertionAdapter<AdResponseEntity> __insertionAdapterOfAdResponseEntity;

  // Used by both delete methods; it reads nothing from an entity but its id.
  private final EntityDeletionOrUpdateAdapter<AdResponseEntity> __deletionAdapterOfAdResponseEntity;

  // Only builds the two adapters; no query runs until a DAO method is called.
  public AdResponseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAdResponseEntity = new EntityInsertionAdapter<AdResponseEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives the n-th listed column, so bind below must use the same order;
        // for example rewarded_video_currency_amount is the seventh column and is bound at index
        // 7. nullif(?, 0) turns a bound id of 0 into NULL, so an id of 0 tells the database that
        // no key was given, while any other id is stored as is. OR ABORT makes a constraint
        // conflict, such as a duplicate id, throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `ad_response_tb` (`id`,`ad_type`,`ad_unit_id`,`full_ad_type`,`network_type`,`rewarded_video_currency_name`,`rewarded_video_currency_amount`,`redirect_url`,`click_tracking_url`,`impression_tracking_url`,`fail_over_url`,`request_id`,`width`,`height`,`ad_timeout_delay_millis`,`refresh_time_millis`,`dsp_creative_id`,`scrollable`,`response_body`,`custom_event_class_name`,`timestamp`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdResponseEntity value) {
        // id is a primitive, so it is bound without a null check; a value of 0 is turned into NULL
        // by the query.
        stmt.bindLong(1, value.getId());
        // Each nullable String follows the same pattern: a null field is written as SQL NULL,
        // anything else as text at its fixed position.
        if (value.getAdType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAdType());
        }
        if (value.getAdUnitId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAdUnitId());
        }
        if (value.getFullAdType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFullAdType());
        }
        if (value.getNetworkType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNetworkType());
        }
        if (value.getRewardedVideoCurrencyName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRewardedVideoCurrencyName());
        }
        if (value.getRewardedVideoCurrencyAmount() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRewardedVideoCurrencyAmount());
        }
        if (value.getRedirectUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRedirectUrl());
        }
        if (value.getClickTrackingUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClickTrackingUrl());
        }
        if (value.getImpressionTrackingUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getImpressionTrackingUrl());
        }
        if (value.getFailoverUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFailoverUrl());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRequestId());
        }
        // Boxed Integer fields are checked for null before being unboxed into bindLong, so a
        // missing width is stored as NULL instead of throwing a NullPointerException.
        if (value.getWidth() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getWidth());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getHeight());
        }
        if (value.getAdTimeoutDelayMillis() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAdTimeoutDelayMillis());
        }
        if (value.getRefreshTimeMillis() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getRefreshTimeMillis());
        }
        if (value.getDspCreativeId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getDspCreativeId());
        }
        // SQLite has no boolean type, so scrollable is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.isScrollable() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        if (value.getResponseBody() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getResponseBody());
        }
        if (value.getCustomEventClassName() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCustomEventClassName());
        }
        // timestamp is a primitive and is always written; getOldest orders rows by this column.
        stmt.bindLong(21, value.getTimestamp());
        final String _tmp_1;
        // The extras map is stored as one string produced by Converters; if the converter returns
        // null the column is stored as NULL.
        _tmp_1 = Converters.fromMapOfStringsToString(value.getExtras());
        if (_tmp_1 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_1);
        }
      }
    };
    // Deletion adapter shared by both delete methods; it is separate from the insert adapter
    // because it binds a single value.
    this.__deletionAdapterOfAdResponseEntity = new EntityDeletionOrUpdateAdapter<AdResponseEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by id, so the other fields of the passed entity need not match the
        // stored row; an id with no row deletes nothing.
        return "DELETE FROM `ad_response_tb` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AdResponseEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  // Converters is used only through static methods, so no converter instances need to be supplied
  // for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public int delete(final AdResponseEntity entity) {
    // Room check that this blocking call is not made from inside a suspending transaction on the
    // same database.
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the delete back.
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows whose id matched, so 0 means the entity was not stored.
      _total += __deletionAdapterOfAdResponseEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AdResponseEntity> getAll() {
    final String _sql = "Select * from ad_response_tb";
    // Taken from a shared pool with no bind arguments; it must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs on the calling thread and blocks until the cursor is available.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before any row is read, so the order in which
      // SELECT * returns columns does not matter; a missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_unit_id");
      final int _cursorIndexOfFullAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "full_ad_type");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
      final int _cursorIndexOfRewardedVideoCurrencyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rewarded_video_currency_name");
      final int _cursorIndexOfRewardedVideoCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewarded_video_currency_amount");
      final int _cursorIndexOfRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_url");
      final int _cursorIndexOfClickTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "click_tracking_url");
      final int _cursorIndexOfImpressionTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_tracking_url");
      final int _cursorIndexOfFailoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_over_url");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfAdTimeoutDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_timeout_delay_millis");
      final int _cursorIndexOfRefreshTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time_millis");
      final int _cursorIndexOfDspCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dsp_creative_id");
      final int _cursorIndexOfScrollable = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollable");
      final int _cursorIndexOfResponseBody = CursorUtil.getColumnIndexOrThrow(_cursor, "response_body");
      final int _cursorIndexOfCustomEventClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_event_class_name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      // Sized from the row count so the list does not grow while rows are added; an empty table
      // yields an empty list, never null.
      final List<AdResponseEntity> _result = new ArrayList<AdResponseEntity>(_cursor.getCount());
      // Each row becomes a new entity; fields are copied one by one through setters, checking
      // isNull first for nullable columns so absent values stay null.
      while(_cursor.moveToNext()) {
        final AdResponseEntity _item;
        _item = new AdResponseEntity();
        final long _tmpId;
        // id and timestamp are read directly with no null check because the entity holds them as
        // primitives.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        _item.setAdType(_tmpAdType);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        _item.setAdUnitId(_tmpAdUnitId);
        final String _tmpFullAdType;
        if (_cursor.isNull(_cursorIndexOfFullAdType)) {
          _tmpFullAdType = null;
        } else {
          _tmpFullAdType = _cursor.getString(_cursorIndexOfFullAdType);
        }
        _item.setFullAdType(_tmpFullAdType);
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _item.setNetworkType(_tmpNetworkType);
        final String _tmpRewardedVideoCurrencyName;
        if (_cursor.isNull(_cursorIndexOfRewardedVideoCurrencyName)) {
          _tmpRewardedVideoCurrencyName = null;
        } else {
          _tmpRewardedVideoCurrencyName = _cursor.getString(_cursorIndexOfRewardedVideoCurrencyName);
        }
        _item.setRewardedVideoCurrencyName(_tmpRewardedVideoCurrencyName);
        final String _tmpRewardedVideoCurrencyAmount;
        if (_cursor.isNull(_cursorIndexOfRewardedVideoCurrencyAmount)) {
          _tmpRewardedVideoCurrencyAmount = null;
        } else {
          _tmpRewardedVideoCurrencyAmount = _cursor.getString(_cursorIndexOfRewardedVideoCurrencyAmount);
        }
        _item.setRewardedVideoCurrencyAmount(_tmpRewardedVideoCurrencyAmount);
        final String _tmpRedirectUrl;
        if (_cursor.isNull(_cursorIndexOfRedirectUrl)) {
          _tmpRedirectUrl = null;
        } else {
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
        }
        _item.setRedirectUrl(_tmpRedirectUrl);
        final String _tmpClickTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfClickTrackingUrl)) {
          _tmpClickTrackingUrl = null;
        } else {
          _tmpClickTrackingUrl = _cursor.getString(_cursorIndexOfClickTrackingUrl);
        }
        _item.setClickTrackingUrl(_tmpClickTrackingUrl);
        final String _tmpImpressionTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfImpressionTrackingUrl)) {
          _tmpImpressionTrackingUrl = null;
        } else {
          _tmpImpressionTrackingUrl = _cursor.getString(_cursorIndexOfImpressionTrackingUrl);
        }
        _item.setImpressionTrackingUrl(_tmpImpressionTrackingUrl);
        final String _tmpFailoverUrl;
        if (_cursor.isNull(_cursorIndexOfFailoverUrl)) {
          _tmpFailoverUrl = null;
        } else {
          _tmpFailoverUrl = _cursor.getString(_cursorIndexOfFailoverUrl);
        }
        _item.setFailoverUrl(_tmpFailoverUrl);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _item.setRequestId(_tmpRequestId);
        // Integer fields come back boxed: isNull keeps a NULL column as null instead of a number,
        // and present values are read with getInt.
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _item.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _item.setHeight(_tmpHeight);
        final Integer _tmpAdTimeoutDelayMillis;
        if (_cursor.isNull(_cursorIndexOfAdTimeoutDelayMillis)) {
          _tmpAdTimeoutDelayMillis = null;
        } else {
          _tmpAdTimeoutDelayMillis = _cursor.getInt(_cursorIndexOfAdTimeoutDelayMillis);
        }
        _item.setAdTimeoutDelayMillis(_tmpAdTimeoutDelayMillis);
        final Integer _tmpRefreshTimeMillis;
        if (_cursor.isNull(_cursorIndexOfRefreshTimeMillis)) {
          _tmpRefreshTimeMillis = null;
        } else {
          _tmpRefreshTimeMillis = _cursor.getInt(_cursorIndexOfRefreshTimeMillis);
        }
        _item.setRefreshTimeMillis(_tmpRefreshTimeMillis);
        final String _tmpDspCreativeId;
        if (_cursor.isNull(_cursorIndexOfDspCreativeId)) {
          _tmpDspCreativeId = null;
        } else {
          _tmpDspCreativeId = _cursor.getString(_cursorIndexOfDspCreativeId);
        }
        _item.setDspCreativeId(_tmpDspCreativeId);
        // Any nonzero stored value reads as true, which matches the 1 or 0 written by the insert
        // adapter.
        final boolean _tmpScrollable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfScrollable);
        _tmpScrollable = _tmp != 0;
        _item.setScrollable(_tmpScrollable);
        final String _tmpResponseBody;
        if (_cursor.isNull(_cursorIndexOfResponseBody)) {
          _tmpResponseBody = null;
        } else {
          _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
        }
        _item.setResponseBody(_tmpResponseBody);
        final String _tmpCustomEventClassName;
        if (_cursor.isNull(_cursorIndexOfCustomEventClassName)) {
          _tmpCustomEventClassName = null;
        } else {
          _tmpCustomEventClassName = _cursor.getString(_cursorIndexOfCustomEventClassName);
        }
        _item.setCustomEventClassName(_tmpCustomEventClassName);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.setTimestamp(_tmpTimestamp);
        // The stored string, or null for a NULL column, is handed to Converters to rebuild the map
        // that was written at insert time.
        final Map<String, String> _tmpExtras;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
        }
        _tmpExtras = Converters.fromStringToMapOfStrings(_tmp_1);
        _item.setExtras(_tmpExtras);
        // Rows are added in cursor order; the query has no ORDER BY, so no particular order is
        // requested.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only once its
      // cursor is done; this runs on success and on any exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCount() {
    // Same acquire, query and release pattern as getAll, but only the single count value is read.
    final String _sql = "Select count(*) from ad_response_tb";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row; the fallback to 0 covers a cursor that has no rows at all.
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // The count is read by position because the query returns one unnamed column.
        _tmp = _cursor.getInt(0);
        _result = _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdResponseEntity getOldest() {
    // Ascending timestamp with limit 1 picks the row with the smallest timestamp; when several
    // rows share it, the query adds no tie-break.
    final String _sql = "Select * from ad_response_tb order by timestamp asc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved by name, as in getAll, before checking whether any row exists.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_type");
      final int _cursorIndexOfAdUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_unit_id");
      final int _cursorIndexOfFullAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "full_ad_type");
      final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
      final int _cursorIndexOfRewardedVideoCurrencyName = CursorUtil.getColumnIndexOrThrow(_cursor, "rewarded_video_currency_name");
      final int _cursorIndexOfRewardedVideoCurrencyAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "rewarded_video_currency_amount");
      final int _cursorIndexOfRedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "redirect_url");
      final int _cursorIndexOfClickTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "click_tracking_url");
      final int _cursorIndexOfImpressionTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "impression_tracking_url");
      final int _cursorIndexOfFailoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "fail_over_url");
      final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfAdTimeoutDelayMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_timeout_delay_millis");
      final int _cursorIndexOfRefreshTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "refresh_time_millis");
      final int _cursorIndexOfDspCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dsp_creative_id");
      final int _cursorIndexOfScrollable = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollable");
      final int _cursorIndexOfResponseBody = CursorUtil.getColumnIndexOrThrow(_cursor, "response_body");
      final int _cursorIndexOfCustomEventClassName = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_event_class_name");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final AdResponseEntity _result;
      // An empty table gives no row, so the method returns null instead of throwing; callers must
      // check for it.
      if(_cursor.moveToFirst()) {
        // Row mapping is the same as in getAll, column for column.
        _result = new AdResponseEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpAdType;
        if (_cursor.isNull(_cursorIndexOfAdType)) {
          _tmpAdType = null;
        } else {
          _tmpAdType = _cursor.getString(_cursorIndexOfAdType);
        }
        _result.setAdType(_tmpAdType);
        final String _tmpAdUnitId;
        if (_cursor.isNull(_cursorIndexOfAdUnitId)) {
          _tmpAdUnitId = null;
        } else {
          _tmpAdUnitId = _cursor.getString(_cursorIndexOfAdUnitId);
        }
        _result.setAdUnitId(_tmpAdUnitId);
        final String _tmpFullAdType;
        if (_cursor.isNull(_cursorIndexOfFullAdType)) {
          _tmpFullAdType = null;
        } else {
          _tmpFullAdType = _cursor.getString(_cursorIndexOfFullAdType);
        }
        _result.setFullAdType(_tmpFullAdType);
        final String _tmpNetworkType;
        if (_cursor.isNull(_cursorIndexOfNetworkType)) {
          _tmpNetworkType = null;
        } else {
          _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
        }
        _result.setNetworkType(_tmpNetworkType);
        final String _tmpRewardedVideoCurrencyName;
        if (_cursor.isNull(_cursorIndexOfRewardedVideoCurrencyName)) {
          _tmpRewardedVideoCurrencyName = null;
        } else {
          _tmpRewardedVideoCurrencyName = _cursor.getString(_cursorIndexOfRewardedVideoCurrencyName);
        }
        _result.setRewardedVideoCurrencyName(_tmpRewardedVideoCurrencyName);
        final String _tmpRewardedVideoCurrencyAmount;
        if (_cursor.isNull(_cursorIndexOfRewardedVideoCurrencyAmount)) {
          _tmpRewardedVideoCurrencyAmount = null;
        } else {
          _tmpRewardedVideoCurrencyAmount = _cursor.getString(_cursorIndexOfRewardedVideoCurrencyAmount);
        }
        _result.setRewardedVideoCurrencyAmount(_tmpRewardedVideoCurrencyAmount);
        final String _tmpRedirectUrl;
        if (_cursor.isNull(_cursorIndexOfRedirectUrl)) {
          _tmpRedirectUrl = null;
        } else {
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfRedirectUrl);
        }
        _result.setRedirectUrl(_tmpRedirectUrl);
        final String _tmpClickTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfClickTrackingUrl)) {
          _tmpClickTrackingUrl = null;
        } else {
          _tmpClickTrackingUrl = _cursor.getString(_cursorIndexOfClickTrackingUrl);
        }
        _result.setClickTrackingUrl(_tmpClickTrackingUrl);
        final String _tmpImpressionTrackingUrl;
        if (_cursor.isNull(_cursorIndexOfImpressionTrackingUrl)) {
          _tmpImpressionTrackingUrl = null;
        } else {
          _tmpImpressionTrackingUrl = _cursor.getString(_cursorIndexOfImpressionTrackingUrl);
        }
        _result.setImpressionTrackingUrl(_tmpImpressionTrackingUrl);
        final String _tmpFailoverUrl;
        if (_cursor.isNull(_cursorIndexOfFailoverUrl)) {
          _tmpFailoverUrl = null;
        } else {
          _tmpFailoverUrl = _cursor.getString(_cursorIndexOfFailoverUrl);
        }
        _result.setFailoverUrl(_tmpFailoverUrl);
        final String _tmpRequestId;
        if (_cursor.isNull(_cursorIndexOfRequestId)) {
          _tmpRequestId = null;
        } else {
          _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
        }
        _result.setRequestId(_tmpRequestId);
        final Integer _tmpWidth;
        if (_cursor.isNull(_cursorIndexOfWidth)) {
          _tmpWidth = null;
        } else {
          _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
        }
        _result.setWidth(_tmpWidth);
        final Integer _tmpHeight;
        if (_cursor.isNull(_cursorIndexOfHeight)) {
          _tmpHeight = null;
        } else {
          _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
        }
        _result.setHeight(_tmpHeight);
        final Integer _tmpAdTimeoutDelayMillis;
        if (_cursor.isNull(_cursorIndexOfAdTimeoutDelayMillis)) {
          _tmpAdTimeoutDelayMillis = null;
        } else {
          _tmpAdTimeoutDelayMillis = _cursor.getInt(_cursorIndexOfAdTimeoutDelayMillis);
        }
        _result.setAdTimeoutDelayMillis(_tmpAdTimeoutDelayMillis);
        final Integer _tmpRefreshTimeMillis;
        if (_cursor.isNull(_cursorIndexOfRefreshTimeMillis)) {
          _tmpRefreshTimeMillis = null;
        } else {
          _tmpRefreshTimeMillis = _cursor.getInt(_cursorIndexOfRefreshTimeMillis);
        }
        _result.setRefreshTimeMillis(_tmpRefreshTimeMillis);
        final String _tmpDspCreativeId;
        if (_cursor.isNull(_cursorIndexOfDspCreativeId)) {
          _tmpDspCreativeId = null;
        } else {
          _tmpDspCreativeId = _cursor.getString(_cursorIndexOfDspCreativeId);
        }
        _result.setDspCreativeId(_tmpDspCreativeId);
        final boolean _tmpScrollable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfScrollable);
        _tmpScrollable = _tmp != 0;
        _result.setScrollable(_tmpScrollable);
        final String _tmpResponseBody;
        if (_cursor.isNull(_cursorIndexOfResponseBody)) {
          _tmpResponseBody = null;
        } else {
          _tmpResponseBody = _cursor.getString(_cursorIndexOfResponseBody);
        }
        _result.setResponseBody(_tmpResponseBody);
        final String _tmpCustomEventClassName;
        if (_cursor.isNull(_cursorIndexOfCustomEventClassName)) {
          _tmpCustomEventClassName = null;
        } else {
          _tmpCustomEventClassName = _cursor.getString(_cursorIndexOfCustomEventClassName);
        }
        _result.setCustomEventClassName(_tmpCustomEventClassName);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.setTimestamp(_tmpTimestamp);
        final Map<String, String> _tmpExtras;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExtras)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExtras);
        }
        // extras are rebuilt from the stored string exactly as in getAll.
        _tmpExtras = Converters.fromStringToMapOfStrings(_tmp_1);
        _result.setExtras(_tmpExtras);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed whether a row was found, none was found, or a column
      // lookup threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final AdResponseEntity entity) {
    // Same transaction pattern as delete: the insert commits only after the adapter returns.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; a conflict under OR ABORT throws, so no id is returned and the
      // transaction is not committed.
      long _result = __insertionAdapterOfAdResponseEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final List<AdResponseEntity> obsolescence) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handleMultiple deletes by id once per entity and sums the affected rows; for example three
      // entities of which two are stored return 2, and all deletes commit together or not at all.
      _total += __deletionAdapterOfAdResponseEntity.handleMultiple(obsolescence);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insert(final List<AdResponseEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the list; one failing row throws and rolls back every
      // row of the batch, because all inserts share one transaction.
      long[] _result = __insertionAdapterOfAdResponseEntity.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}

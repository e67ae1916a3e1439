/*
 * Stores Transaction objects as rows of the transaction_tb table in a Room database and reads them
 * back. Each write is returned as an RxJava Completable and each read as a Maybe of a list. The
 * constructor builds three reusable statement holders (an INSERT OR REPLACE adapter, a
 * delete-by-id adapter and a delete-by-user statement), and the write methods share them through
 * the __db field. Nothing touches the database until a returned Completable or Maybe is
 * subscribed; each run then wraps its work in a database transaction that commits only if every
 * step finishes without throwing. The read methods bind their parameters at call time but run the
 * query later, and every one of them rebuilds a Transaction from the same nineteen columns,
 * folding the eleven extras columns into a nested TransactionExtras or null.
 */
package com.draroto.core.data.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.Transaction;
import com.draroto.core.data.entities.TransactionExtras;
import com.draroto.core.data.types.TransactionSource;
import com.draroto.core.data.types.TransactionStatus;
import com.draroto.core.data.types.TransactionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Implements TransactionDAO against one RoomDatabase; the statement holders created in the
 * constructor live as long as this object and are reused by every call made on it.
 */
public final class TransactionDAO_Impl implements TransactionDAO {
  /**
   * Every adapter, statement and transaction call goes through this database; the read methods
   * also pass it to DBUtil.query, so each query runs against the database whose transaction the
   * callable has just begun.
   */
  private final RoomDatabase __db;

  /**
   * Writes one row per entity with the 19-parameter INSERT OR REPLACE built below; bind fills the
   * parameters in the same order as the column list.
   */
  private final EntityInsertionAdapter<Transaction> __insertionAdapterOfTransaction;

  /**
   * Deletes by id only; every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Transaction> __deletionAdapterOfTransaction;

  /**
   * One delete-by-user statement shared by all clear calls; a caller acquires it, binds, executes
   * and releases it, as clear does, so the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only builds the statement holders; no SQL runs here.
   */
  public TransactionDAO_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter pairs the SQL text from createQuery with bind, which fills that
    // statement's parameters for one entity at a time.
    this.__insertionAdapterOfTransaction = new EntityInsertionAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter numbers used in bind: id is 1, the base columns
        // run through received_date at 8, and the eleven extras columns take 9 through 19. A row
        // that conflicts with an existing key or unique constraint is replaced instead of making
        // the insert fail.
        return "INSERT OR REPLACE INTO `transaction_tb` (`id`,`user_id`,`amount`,`source`,`type`,`status`,`created_date`,`received_date`,`creative_id`,`event_action`,`item_link`,`item_name`,`item_description`,`challenge_title`,`balance`,`transaction_type`,`streaks_days_in_a_row`,`type_detail`,`refund`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity inserted; every one of the 19 parameters is set on every call,
      // either to its value or to NULL, so no parameter keeps a value left over from the previous
      // entity bound to the reused statement.
      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Transaction entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUserId());
        }
        // amount is bound as an integer with no null branch; the read methods load it back with
        // getInt.
        statement.bindLong(3, entity.getAmount());
        // The three typed fields go through Converters to text; if a converter returns null the
        // column is stored as NULL, and the read path hands that NULL back to the matching
        // Converters method.
        final String _tmp = Converters.fromTransactionSourceToString(entity.getSource());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = Converters.fromTransactionTypeToString(entity.getType());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = Converters.fromTransactionStatusToString(entity.getStatus());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // Both dates are stored as the Long that Converters.dateToTimestamp returns, so the
        // queries sort on received_date as numbers; a null result stores NULL.
        final Long _tmp_3 = Converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        // received_date is the column every read method orders by.
        final Long _tmp_4 = Converters.dateToTimestamp(entity.getReceivedDate());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        // Extras are flattened into columns 9 to 19 of the same row; this null check decides
        // whether real values or eleven NULLs are bound.
        TransactionExtras extras = entity.getExtras();
        if (extras != null) {
          if (extras.getCreativeId() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, extras.getCreativeId());
          }
          if (extras.getEventAction() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, extras.getEventAction());
          }
          if (extras.getItemLink() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, extras.getItemLink());
          }
          if (extras.getItemName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, extras.getItemName());
          }
          if (extras.getItemDescription() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, extras.getItemDescription());
          }
          if (extras.getChallengeTitle() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, extras.getChallengeTitle());
          }
          // balance here and the streak count at parameter 17 are bound with bindLong and no null
          // branch, so a non-null extras object always stores non-NULL values in columns 15 and
          // 17. On read this makes the all-NULL test fail, and a TransactionExtras comes back even
          // if every string field in it was null.
          statement.bindLong(15, extras.getBalance());
          if (extras.getTransactionType() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, extras.getTransactionType());
          }
          statement.bindLong(17, extras.getDaysInRow());
          if (extras.getTypeDetail() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, extras.getTypeDetail());
          }
          // refund is a nullable Boolean stored in three states: true binds 1, false binds 0, null
          // binds NULL. The read side maps NULL back to null and any non-zero number to true.
          final Integer _tmp_5;
          if (extras.getRefund() == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = extras.getRefund() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmp_5);
          }
        } else {
          // With no extras every extras column is NULL, which is exactly the case the read
          // methods' eleven-way isNull test turns back into a null extras, so a null extras
          // round-trips as null.
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
        }
      }
    };
    // handle and handleMultiple run this DELETE once per entity, binding each through bind below.
    this.__deletionAdapterOfTransaction = new EntityDeletionOrUpdateAdapter<Transaction>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so deleting an entity whose other fields differ from the stored row
        // still removes that row; an id that matches nothing deletes nothing and raises no error.
        return "DELETE FROM `transaction_tb` WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final Transaction entity) {
        // A null id binds NULL, and since `id = NULL` is never true in SQL, such an entity deletes
        // no row.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    // The user id is a parameter, so one statement serves every user; clear binds it per call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the bound user regardless of status or date; a NULL parameter
        // matches no row.
        final String _query = "Delete from transaction_tb where user_id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts one entity only when the Completable is subscribed; each further subscription runs the
   * insert again.
   */
  @Override
  public Completable insert(final Transaction transaction) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The write runs inside a transaction; if insert throws, setTransactionSuccessful is
        // skipped, endTransaction in the finally ends the transaction without committing, and the
        // exception reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTransaction.insert(transaction);
          // Returning null lets Completable.fromCallable complete normally; the value itself is
          // discarded.
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Deletes each listed entity by id inside one transaction, so either every deletion commits or,
   * if one throws, none do. An empty list commits a transaction with no changes.
   */
  @Override
  public Completable delete(final List<Transaction> transactions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and executes the DELETE once per element in list order; the count
          // of removed rows it returns is discarded.
          __deletionAdapterOfTransaction.handleMultiple(transactions);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Batch form of insert: all entities go in under a single transaction, so a failure on, say, the
   * third of five entities also undoes the first two, and nothing from the batch is stored.
   */
  @Override
  public Completable insert(final List<Transaction> transactions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter reuses its one statement for every element, rebinding all 19 parameters
          // through bind each time.
          __insertionAdapterOfTransaction.insert(transactions);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Single-entity delete with the same commit-or-roll-back pattern as the list form; an id that
   * matches no row still completes normally.
   */
  @Override
  public Completable delete(final Transaction transaction) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the DELETE for this entity using only the id that the deletion adapter
          // binds.
          __deletionAdapterOfTransaction.handle(transaction);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Removes all rows of one user; unlike the adapter-based writes it drives the shared statement
   * by hand, so the acquire and release pairing below must stay intact.
   */
  @Override
  public Completable clear(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands out the shared statement for this run; it must be matched by the release
        // in the finally below.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        // Binding happens after acquire and before the transaction starts, so the value applies to
        // this execution only; a null user id binds NULL and the delete then removes nothing.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        // The delete commits only when executeUpdateDelete returns without throwing; its count of
        // removed rows is dropped.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction and runs even when the delete throws, so the shared
          // statement is never left marked as in use.
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns every row of the user, newest received_date first. The query runs on each
   * subscription; the Maybe emits the list, which is empty when the user has no rows, and never
   * completes empty because the callable never returns null.
   */
  @Override
  public Maybe<List<Transaction>> getAllTransactions(final String userId) {
    // SQLite sorts NULL below every other value, so with desc order rows lacking a received_date
    // come last; rows sharing a received_date have no fixed order among themselves.
    final String _sql = "Select * from transaction_tb where user_id = ? order by received_date desc";
    // The statement comes from a shared pool and is bound now, at call time rather than at
    // subscription; its release is tied to finalize below, so it stays bound for every later
    // subscription of the returned Maybe.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Each subscription invokes call, which runs the query and converts the rows on the
    // subscribing thread.
    return Maybe.fromCallable(new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // The query and the conversion of every row run inside one transaction, which is marked
        // successful only after the last row is built; any exception ends it without success and
        // reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          // false asks DBUtil not to copy the cursor into memory and null passes no cancellation
          // signal, so the live cursor is read directly and must be closed in the finally below.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are looked up by name once, before the loop, and rows are then read by
            // position. Each lookup throws if its column is absent from the result, which aborts
            // the read before any row is built.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "creative_id");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfItemLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
            final int _cursorIndexOfChallengeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_title");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfDaysInRow = CursorUtil.getColumnIndexOrThrow(_cursor, "streaks_days_in_a_row");
            final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "type_detail");
            final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
            // getCount sizes the list to the number of rows; an empty result never enters the loop
            // and an empty list is returned.
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            // moveToNext starts before the first row, so its first call lands on row one and the
            // loop stops after the last row.
            while (_cursor.moveToNext()) {
              final Transaction _item;
              final String _tmpId;
              // Text columns are checked with isNull first so that a stored NULL becomes a Java
              // null.
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final int _tmpAmount;
              // amount, balance and the streak count are read with getInt and no null check, so
              // these int values are always filled with a number.
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              final TransactionSource _tmpSource;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSource);
              }
              // The raw text, or null, goes to the converter paired with the one the insertion
              // adapter used, turning it back into a TransactionSource.
              _tmpSource = Converters.fromStringToTransactionSource(_tmp);
              final TransactionType _tmpType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = Converters.fromStringToTransactionType(_tmp_1);
              final TransactionStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToTransactionStatus(_tmp_2);
              final Date _tmpCreatedDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              // A NULL created_date gives a null Long, which is passed to Converters.fromTimestamp
              // as it is.
              _tmpCreatedDate = Converters.fromTimestamp(_tmp_3);
              final Date _tmpReceivedDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
              }
              _tmpReceivedDate = Converters.fromTimestamp(_tmp_4);
              final TransactionExtras _tmpExtras;
              // extras is null only when all eleven extras columns are NULL in this row; if even
              // one holds a value, say refund is 0 and the rest NULL, a TransactionExtras is built
              // with null in the missing text fields. Rows written with non-null extras always
              // have balance and the streak count set, so they never take the null branch.
              if (_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund)) {
                _tmpExtras = null;
              } else {
                final String _tmpCreativeId;
                if (_cursor.isNull(_cursorIndexOfCreativeId)) {
                  _tmpCreativeId = null;
                } else {
                  _tmpCreativeId = _cursor.getString(_cursorIndexOfCreativeId);
                }
                final String _tmpEventAction;
                if (_cursor.isNull(_cursorIndexOfEventAction)) {
                  _tmpEventAction = null;
                } else {
                  _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                }
                final String _tmpItemLink;
                if (_cursor.isNull(_cursorIndexOfItemLink)) {
                  _tmpItemLink = null;
                } else {
                  _tmpItemLink = _cursor.getString(_cursorIndexOfItemLink);
                }
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
                } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemDescription;
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                  _tmpItemDescription = null;
                } else {
                  _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
                }
                final String _tmpChallengeTitle;
                if (_cursor.isNull(_cursorIndexOfChallengeTitle)) {
                  _tmpChallengeTitle = null;
                } else {
                  _tmpChallengeTitle = _cursor.getString(_cursorIndexOfChallengeTitle);
                }
                final int _tmpBalance;
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                  _tmpTransactionType = null;
                } else {
                  _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final int _tmpDaysInRow;
                _tmpDaysInRow = _cursor.getInt(_cursorIndexOfDaysInRow);
                final String _tmpTypeDetail;
                if (_cursor.isNull(_cursorIndexOfTypeDetail)) {
                  _tmpTypeDetail = null;
                } else {
                  _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
                }
                final Boolean _tmpRefund;
                final Integer _tmp_5;
                // refund goes through an Integer first so that NULL stays distinct from 0 before
                // the number becomes a Boolean.
                if (_cursor.isNull(_cursorIndexOfRefund)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfRefund);
                }
                if (_tmp_5 == null) {
                  _tmpRefund = null;
                } else {
                  // Any non-zero value counts as true, so 1 and, for example, 5 both read as true,
                  // while 0 reads as false.
                  _tmpRefund = _tmp_5 != 0;
                }
                // Values are passed by position, in the same order the extras columns were read
                // from creative_id through refund.
                _tmpExtras = new TransactionExtras(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund);
              }
              // The Transaction gets the eight base values plus the extras object or null; the
              // list keeps the cursor's order, which is the query's ORDER BY.
              _item = new Transaction(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
              _result.add(_item);
            }
            // Marked successful only after the loop, so an exception while converting any row ends
            // the transaction without success instead of returning a partial list.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before endTransaction runs, on success and on failure alike.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is released only when this callable is garbage-collected, not at the
      // end of call, because the Maybe may invoke call again on another subscription and needs the
      // bindings made above.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Oldest-first page of the user's rows, at most rows of them, ordered by received_date
   * ascending. The limit is bound as a number: rows = 0 gives an empty list, and a negative value,
   * which SQLite treats as no limit, returns every row of the user.
   */
  @Override
  public Maybe<List<Transaction>> getAllOrderedByDateAsc(final String userId, final int rows) {
    // With ascending order, rows whose received_date is NULL sort first and fill the page before
    // any dated row.
    final String _sql = "Select * from transaction_tb where user_id = ? order by received_date asc limit ?";
    // Two parameters: the user id at 1 and the limit at 2, in the order the question marks appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The int is widened to long for binding; for example rows = 10 with 25 matching rows yields
    // the 10 earliest.
    _statement.bindLong(2, rows);
    // Same transactional read as getAllTransactions; only the SQL and the bindings differ, so a
    // change to the row mapping has to be made the same way in every read method.
    return Maybe.fromCallable(new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        __db.beginTransaction();
        try {
          // SQLite applies the limit after ordering, so the cursor holds no more than rows rows
          // when conversion starts.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "creative_id");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfItemLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
            final int _cursorIndexOfChallengeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_title");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfDaysInRow = CursorUtil.getColumnIndexOrThrow(_cursor, "streaks_days_in_a_row");
            final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "type_detail");
            final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Transaction _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final int _tmpAmount;
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              final TransactionSource _tmpSource;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSource);
              }
              _tmpSource = Converters.fromStringToTransactionSource(_tmp);
              final TransactionType _tmpType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = Converters.fromStringToTransactionType(_tmp_1);
              final TransactionStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToTransactionStatus(_tmp_2);
              final Date _tmpCreatedDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              // created_date is converted but takes no part in ordering; only received_date
              // decides the order of this page.
              _tmpCreatedDate = Converters.fromTimestamp(_tmp_3);
              final Date _tmpReceivedDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
              }
              _tmpReceivedDate = Converters.fromTimestamp(_tmp_4);
              final TransactionExtras _tmpExtras;
              // The isNull calls short-circuit, so the first non-NULL extras column ends the test
              // and sends the row to the else branch.
              if (_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund)) {
                _tmpExtras = null;
              } else {
                final String _tmpCreativeId;
                if (_cursor.isNull(_cursorIndexOfCreativeId)) {
                  _tmpCreativeId = null;
                } else {
                  _tmpCreativeId = _cursor.getString(_cursorIndexOfCreativeId);
                }
                final String _tmpEventAction;
                if (_cursor.isNull(_cursorIndexOfEventAction)) {
                  _tmpEventAction = null;
                } else {
                  _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                }
                final String _tmpItemLink;
                if (_cursor.isNull(_cursorIndexOfItemLink)) {
                  _tmpItemLink = null;
                } else {
                  _tmpItemLink = _cursor.getString(_cursorIndexOfItemLink);
                }
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
                } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemDescription;
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                  _tmpItemDescription = null;
                } else {
                  _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
                }
                final String _tmpChallengeTitle;
                if (_cursor.isNull(_cursorIndexOfChallengeTitle)) {
                  _tmpChallengeTitle = null;
                } else {
                  _tmpChallengeTitle = _cursor.getString(_cursorIndexOfChallengeTitle);
                }
                final int _tmpBalance;
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                  _tmpTransactionType = null;
                } else {
                  _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final int _tmpDaysInRow;
                // The streak count comes from the column streaks_days_in_a_row, the same column
                // bind writes from getDaysInRow.
                _tmpDaysInRow = _cursor.getInt(_cursorIndexOfDaysInRow);
                final String _tmpTypeDetail;
                if (_cursor.isNull(_cursorIndexOfTypeDetail)) {
                  _tmpTypeDetail = null;
                } else {
                  _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
                }
                final Boolean _tmpRefund;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfRefund)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfRefund);
                }
                if (_tmp_5 == null) {
                  _tmpRefund = null;
                } else {
                  _tmpRefund = _tmp_5 != 0;
                }
                _tmpExtras = new TransactionExtras(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund);
              }
              _item = new Transaction(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
              _result.add(_item);
            }
            // Fewer matching rows than the limit is not an error: with rows = 10 and 3 matching
            // rows the returned list holds 3 elements.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The two-parameter statement goes back to the pool only once this callable can no longer be
      // reached.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Newest-first page: the first rows rows by received_date descending, with NULL dates last. With
   * rows = 10 and 25 matching rows it yields the 10 most recent; getAllTransactions gives the same
   * order without a limit.
   */
  @Override
  public Maybe<List<Transaction>> getAllOrderedByDateDesc(final String userId, final int rows) {
    final String _sql = "Select * from transaction_tb where user_id = ? order by received_date desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // rows is bound after the user id, matching the limit placeholder that ends the SQL.
    _statement.bindLong(2, rows);
    return Maybe.fromCallable(new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        __db.beginTransaction();
        try {
          // The query text here differs from the one in getAllTransactions only by the trailing
          // limit.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "creative_id");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfItemLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
            final int _cursorIndexOfChallengeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_title");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfDaysInRow = CursorUtil.getColumnIndexOrThrow(_cursor, "streaks_days_in_a_row");
            final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "type_detail");
            final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Transaction _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final int _tmpAmount;
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              final TransactionSource _tmpSource;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfSource);
              }
              _tmpSource = Converters.fromStringToTransactionSource(_tmp);
              final TransactionType _tmpType;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = Converters.fromStringToTransactionType(_tmp_1);
              final TransactionStatus _tmpStatus;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToTransactionStatus(_tmp_2);
              final Date _tmpCreatedDate;
              final Long _tmp_3;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpCreatedDate = Converters.fromTimestamp(_tmp_3);
              final Date _tmpReceivedDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
              }
              // received_date is the sort key, so the Dates on successive elements run from newest
              // to oldest, with any null ones at the end of the list.
              _tmpReceivedDate = Converters.fromTimestamp(_tmp_4);
              final TransactionExtras _tmpExtras;
              if (_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund)) {
                _tmpExtras = null;
              } else {
                final String _tmpCreativeId;
                if (_cursor.isNull(_cursorIndexOfCreativeId)) {
                  _tmpCreativeId = null;
                } else {
                  _tmpCreativeId = _cursor.getString(_cursorIndexOfCreativeId);
                }
                final String _tmpEventAction;
                if (_cursor.isNull(_cursorIndexOfEventAction)) {
                  _tmpEventAction = null;
                } else {
                  _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                }
                final String _tmpItemLink;
                if (_cursor.isNull(_cursorIndexOfItemLink)) {
                  _tmpItemLink = null;
                } else {
                  _tmpItemLink = _cursor.getString(_cursorIndexOfItemLink);
                }
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
                } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemDescription;
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                  _tmpItemDescription = null;
                } else {
                  _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
                }
                final String _tmpChallengeTitle;
                if (_cursor.isNull(_cursorIndexOfChallengeTitle)) {
                  _tmpChallengeTitle = null;
                } else {
                  _tmpChallengeTitle = _cursor.getString(_cursorIndexOfChallengeTitle);
                }
                final int _tmpBalance;
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                  _tmpTransactionType = null;
                } else {
                  _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final int _tmpDaysInRow;
                _tmpDaysInRow = _cursor.getInt(_cursorIndexOfDaysInRow);
                final String _tmpTypeDetail;
                if (_cursor.isNull(_cursorIndexOfTypeDetail)) {
                  _tmpTypeDetail = null;
                } else {
                  _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
                }
                final Boolean _tmpRefund;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfRefund)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getInt(_cursorIndexOfRefund);
                }
                if (_tmp_5 == null) {
                  _tmpRefund = null;
                } else {
                  _tmpRefund = _tmp_5 != 0;
                }
                _tmpExtras = new TransactionExtras(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund);
              }
              _item = new Transaction(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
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
        _statement.release();
      }
    });
  }

  /**
   * Filters the user's rows by one status, newest first, with no limit. The status is turned into
   * text at call time by the same converter the insertion adapter uses, so the comparison is
   * against the form that was stored.
   */
  @Override
  public Maybe<List<Transaction>> getByStatusOrderedByDateDesc(final String userId,
      final TransactionStatus transactionStatus) {
    // Both conditions must hold; a row whose status column is NULL never matches, whatever status
    // is passed.
    final String _sql = "Select * from transaction_tb where user_id = ? and status = ? order by received_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // If the converter gives null for the passed status, parameter 2 is bound NULL and the query
    // returns an empty list, because `status = NULL` is never true.
    final String _tmp = Converters.fromTransactionStatusToString(transactionStatus);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp);
    }
    // Rows are mapped exactly as in the unfiltered readers; only the numbering of the temporaries
    // below shifts.
    return Maybe.fromCallable(new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "creative_id");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfItemLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
            final int _cursorIndexOfChallengeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_title");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfDaysInRow = CursorUtil.getColumnIndexOrThrow(_cursor, "streaks_days_in_a_row");
            final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "type_detail");
            final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Transaction _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final int _tmpAmount;
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              final TransactionSource _tmpSource;
              // Named _tmp_1 here because _tmp already holds the converted status parameter bound
              // above.
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSource);
              }
              _tmpSource = Converters.fromStringToTransactionSource(_tmp_1);
              final TransactionType _tmpType;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = Converters.fromStringToTransactionType(_tmp_2);
              final TransactionStatus _tmpStatus;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToTransactionStatus(_tmp_3);
              final Date _tmpCreatedDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpCreatedDate = Converters.fromTimestamp(_tmp_4);
              final Date _tmpReceivedDate;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfReceivedDate);
              }
              _tmpReceivedDate = Converters.fromTimestamp(_tmp_5);
              final TransactionExtras _tmpExtras;
              if (_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund)) {
                _tmpExtras = null;
              } else {
                final String _tmpCreativeId;
                if (_cursor.isNull(_cursorIndexOfCreativeId)) {
                  _tmpCreativeId = null;
                } else {
                  _tmpCreativeId = _cursor.getString(_cursorIndexOfCreativeId);
                }
                final String _tmpEventAction;
                if (_cursor.isNull(_cursorIndexOfEventAction)) {
                  _tmpEventAction = null;
                } else {
                  _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                }
                final String _tmpItemLink;
                if (_cursor.isNull(_cursorIndexOfItemLink)) {
                  _tmpItemLink = null;
                } else {
                  _tmpItemLink = _cursor.getString(_cursorIndexOfItemLink);
                }
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
                } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemDescription;
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                  _tmpItemDescription = null;
                } else {
                  _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
                }
                final String _tmpChallengeTitle;
                if (_cursor.isNull(_cursorIndexOfChallengeTitle)) {
                  _tmpChallengeTitle = null;
                } else {
                  _tmpChallengeTitle = _cursor.getString(_cursorIndexOfChallengeTitle);
                }
                final int _tmpBalance;
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                  _tmpTransactionType = null;
                } else {
                  _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final int _tmpDaysInRow;
                _tmpDaysInRow = _cursor.getInt(_cursorIndexOfDaysInRow);
                final String _tmpTypeDetail;
                if (_cursor.isNull(_cursorIndexOfTypeDetail)) {
                  _tmpTypeDetail = null;
                } else {
                  _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
                }
                final Boolean _tmpRefund;
                // _tmp_6 plays the role _tmp_5 plays in the unfiltered readers, holding refund as
                // a nullable Integer.
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfRefund)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfRefund);
                }
                if (_tmp_6 == null) {
                  _tmpRefund = null;
                } else {
                  _tmpRefund = _tmp_6 != 0;
                }
                _tmpExtras = new TransactionExtras(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund);
              }
              _item = new Transaction(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
              _result.add(_item);
            }
            // A query that matched nothing still commits and returns an empty list, not an empty
            // Maybe.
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
        _statement.release();
      }
    });
  }

  /**
   * Ascending counterpart of getByStatusOrderedByDateDesc: same filter and bindings, oldest
   * received_date first, with NULL dates ahead of all dated rows.
   */
  @Override
  public Maybe<List<Transaction>> getByStatusOrderedByDateAsc(final String userId,
      final TransactionStatus transactionStatus) {
    final String _sql = "Select * from transaction_tb where user_id = ? and status = ? order by received_date asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // Converted once here and bound into the statement, so every subscription filters on the
    // status as it was when this method was called.
    final String _tmp = Converters.fromTransactionStatusToString(transactionStatus);
    if (_tmp == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp);
    }
    return Maybe.fromCallable(new Callable<List<Transaction>>() {
      @Override
      public List<Transaction> call() throws Exception {
        // As in the other readers, the transaction is committed only when every matching row has
        // been turned into a Transaction.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
            final int _cursorIndexOfReceivedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "received_date");
            final int _cursorIndexOfCreativeId = CursorUtil.getColumnIndexOrThrow(_cursor, "creative_id");
            final int _cursorIndexOfEventAction = CursorUtil.getColumnIndexOrThrow(_cursor, "event_action");
            final int _cursorIndexOfItemLink = CursorUtil.getColumnIndexOrThrow(_cursor, "item_link");
            final int _cursorIndexOfItemName = CursorUtil.getColumnIndexOrThrow(_cursor, "item_name");
            final int _cursorIndexOfItemDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "item_description");
            final int _cursorIndexOfChallengeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "challenge_title");
            final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
            final int _cursorIndexOfTransactionType = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_type");
            final int _cursorIndexOfDaysInRow = CursorUtil.getColumnIndexOrThrow(_cursor, "streaks_days_in_a_row");
            final int _cursorIndexOfTypeDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "type_detail");
            final int _cursorIndexOfRefund = CursorUtil.getColumnIndexOrThrow(_cursor, "refund");
            final List<Transaction> _result = new ArrayList<Transaction>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Transaction _item;
              final String _tmpId;
              if (_cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getString(_cursorIndexOfId);
              }
              final String _tmpUserId;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpUserId = null;
              } else {
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
              }
              final int _tmpAmount;
              _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
              final TransactionSource _tmpSource;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSource)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSource);
              }
              _tmpSource = Converters.fromStringToTransactionSource(_tmp_1);
              final TransactionType _tmpType;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfType);
              }
              _tmpType = Converters.fromStringToTransactionType(_tmp_2);
              final TransactionStatus _tmpStatus;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfStatus)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfStatus);
              }
              _tmpStatus = Converters.fromStringToTransactionStatus(_tmp_3);
              final Date _tmpCreatedDate;
              final Long _tmp_4;
              if (_cursor.isNull(_cursorIndexOfCreatedDate)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getLong(_cursorIndexOfCreatedDate);
              }
              _tmpCreatedDate = Converters.fromTimestamp(_tmp_4);
              final Date _tmpReceivedDate;
              final Long _tmp_5;
              if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getLong(_cursorIndexOfReceivedDate);
              }
              _tmpReceivedDate = Converters.fromTimestamp(_tmp_5);
              final TransactionExtras _tmpExtras;
              if (_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund)) {
                _tmpExtras = null;
              } else {
                final String _tmpCreativeId;
                if (_cursor.isNull(_cursorIndexOfCreativeId)) {
                  _tmpCreativeId = null;
                } else {
                  _tmpCreativeId = _cursor.getString(_cursorIndexOfCreativeId);
                }
                final String _tmpEventAction;
                if (_cursor.isNull(_cursorIndexOfEventAction)) {
                  _tmpEventAction = null;
                } else {
                  _tmpEventAction = _cursor.getString(_cursorIndexOfEventAction);
                }
                final String _tmpItemLink;
                if (_cursor.isNull(_cursorIndexOfItemLink)) {
                  _tmpItemLink = null;
                } else {
                  _tmpItemLink = _cursor.getString(_cursorIndexOfItemLink);
                }
                final String _tmpItemName;
                if (_cursor.isNull(_cursorIndexOfItemName)) {
                  _tmpItemName = null;
                } else {
                  _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                }
                final String _tmpItemDescription;
                if (_cursor.isNull(_cursorIndexOfItemDescription)) {
                  _tmpItemDescription = null;
                } else {
                  _tmpItemDescription = _cursor.getString(_cursorIndexOfItemDescription);
                }
                final String _tmpChallengeTitle;
                if (_cursor.isNull(_cursorIndexOfChallengeTitle)) {
                  _tmpChallengeTitle = null;
                } else {
                  _tmpChallengeTitle = _cursor.getString(_cursorIndexOfChallengeTitle);
                }
                final int _tmpBalance;
                _tmpBalance = _cursor.getInt(_cursorIndexOfBalance);
                final String _tmpTransactionType;
                if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                  _tmpTransactionType = null;
                } else {
                  _tmpTransactionType = _cursor.getString(_cursorIndexOfTransactionType);
                }
                final int _tmpDaysInRow;
                _tmpDaysInRow = _cursor.getInt(_cursorIndexOfDaysInRow);
                final String _tmpTypeDetail;
                if (_cursor.isNull(_cursorIndexOfTypeDetail)) {
                  _tmpTypeDetail = null;
                } else {
                  _tmpTypeDetail = _cursor.getString(_cursorIndexOfTypeDetail);
                }
                final Boolean _tmpRefund;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfRefund)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getInt(_cursorIndexOfRefund);
                }
                if (_tmp_6 == null) {
                  _tmpRefund = null;
                } else {
                  _tmpRefund = _tmp_6 != 0;
                }
                _tmpExtras = new TransactionExtras(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund);
              }
              // List order follows received_date ascending; two rows with equal dates come back in
              // no guaranteed order.
              _item = new Transaction(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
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

      // Same deferred release as in the other readers; the statement returns to the pool only when
      // no subscription can invoke call again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Lists no converter classes for the database to supply, because this class calls the Converters
   * methods statically and holds no converter instance.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

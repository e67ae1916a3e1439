/*
 * Stores transaction records in the flat `transaction` table, where each record may carry an
 * optional extras object that can in turn hold an optional daily challenge. Writes go through an
 * INSERT OR REPLACE adapter that flattens the nested objects into trailing columns. Reads rebuild
 * the nesting by checking whether a whole group of columns is NULL. clearProgress and
 * insertProgress run as suspending Room transactions, while observeProgressByStatus returns a Flow
 * of one user's latest rows that re-queries after each change to the table. Source, type, status
 * and dates pass through Converters both ways.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.DailyChallengeEntity;
import app.data.entities.TransactionEntity;
import app.data.entities.TransactionExtrasEntity;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.types.TransactionSource;
import com.draroto.core.data.types.TransactionStatus;
import com.draroto.core.data.types.TransactionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao extends ProgressDao {
  // Database used by the insertion adapter, the delete statement and the observing query; it
  // supplies transactions and table change tracking.
  private final RoomDatabase database;

  // Built once and reused; bind maps one entity and its nested extras and challenge onto the 34
  // placeholders of the insert.
  private final EntityInsertionAdapter<TransactionEntity> insertionAdapter;

  // Shared statement that empties the whole table; it is acquired and released around each use.
  private final SharedSQLiteStatement deleteAdapter;

  public TransactionDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TransactionEntity>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // `transaction` is backquoted because TRANSACTION is an SQL keyword. The column list fixes
        // the bind indexes: 1 to 8 are the record's own fields, 9 to 19 the extras and 20 to 34
        // the challenge, so any change to the list must be matched in bind. A row that collides on
        // a unique or primary key is overwritten.
        return "INSERT OR REPLACE INTO `transaction` (`id`,`user_id`,`amount`,`source`,`type`,`status`,`created_date`,`received_date`,`creative_id`,`event_action`,`item_link`,`item_name`,`item_description`,`challenge_title`,`balance`,`transaction_type`,`streaks_days_in_a_row`,`type_detail`,`refund`,`dailyChallengeId`,`button_text`,`description`,`goal_rewarded`,`goal_survey`,`main_icon`,`name`,`open_date`,`percentage_complete`,`points`,`priority`,`progress_interstitial`,`progress_rewarded`,`secondary_icon`,`mins_left`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TransactionEntity entity) {
        // Id and user id may be null and are then stored as NULL.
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
        // amount is a primitive, so it is always bound as a number, 0 included.
        statement.bindLong(3, entity.getAmount());
        // Source, type and status are stored as the strings Converters produces for them; a null
        // result becomes NULL.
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
        // Dates are stored as the Long timestamps from Converters.dateToTimestamp, which lets
        // observeProgressByStatus sort received_date numerically; a null result becomes NULL.
        final Long _tmp_3 = Converters.dateToTimestamp(entity.getCreatedDate());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_3);
        }
        final Long _tmp_4 = Converters.dateToTimestamp(entity.getReceivedDate());
        if (_tmp_4 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_4);
        }
        // Embedded extras and challenge occupy columns 9-34; missing objects bind nulls
        final TransactionExtrasEntity _tmpExtras = entity.getExtras();
        if (_tmpExtras != null) {
          if (_tmpExtras.getCreativeId() == null) {
            statement.bindNull(9);
          } else {
            statement.bindString(9, _tmpExtras.getCreativeId());
          }
          if (_tmpExtras.getEventAction() == null) {
            statement.bindNull(10);
          } else {
            statement.bindString(10, _tmpExtras.getEventAction());
          }
          if (_tmpExtras.getItemLink() == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpExtras.getItemLink());
          }
          if (_tmpExtras.getItemName() == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpExtras.getItemName());
          }
          if (_tmpExtras.getItemDescription() == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpExtras.getItemDescription());
          }
          if (_tmpExtras.getChallengeTitle() == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpExtras.getChallengeTitle());
          }
          // Balance and days in a row are primitives bound even when zero, so a row written with
          // extras always has non-NULL values in columns 15 and 17. That keeps the read side's
          // all-NULL test false, and the extras come back non-null.
          statement.bindLong(15, _tmpExtras.getBalance());
          if (_tmpExtras.getTransactionType() == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpExtras.getTransactionType());
          }
          statement.bindLong(17, _tmpExtras.getDaysInRow());
          if (_tmpExtras.getTypeDetail() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpExtras.getTypeDetail());
          }
          // refund has three states: TRUE is stored as 1, FALSE as 0 and null as NULL, and the
          // read side maps them back to true, false and null.
          final Integer _tmp_5;
          if (_tmpExtras.getRefund() == null) {
            _tmp_5 = null;
          } else {
            _tmp_5 = _tmpExtras.getRefund() ? 1 : 0;
          }
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindLong(19, _tmp_5);
          }
          // The challenge lives inside the extras, so it is bound only when the extras exist;
          // otherwise the outer else branch clears its columns.
          final DailyChallengeEntity _tmpChallenge = _tmpExtras.getChallenge();
          if (_tmpChallenge != null) {
            // The challenge id, percentage (28), points (29), priority (30) and minutes left (34)
            // are primitives that are always bound, so a stored challenge always has non-NULL
            // columns and reads back as a non-null challenge.
            statement.bindLong(20, _tmpChallenge.getDailyChallengeId());
            if (_tmpChallenge.getButtonText() == null) {
              statement.bindNull(21);
            } else {
              statement.bindString(21, _tmpChallenge.getButtonText());
            }
            if (_tmpChallenge.getDescription() == null) {
              statement.bindNull(22);
            } else {
              statement.bindString(22, _tmpChallenge.getDescription());
            }
            if (_tmpChallenge.getGoalRewarded() == null) {
              statement.bindNull(23);
            } else {
              statement.bindLong(23, _tmpChallenge.getGoalRewarded());
            }
            if (_tmpChallenge.getGoalSurvey() == null) {
              statement.bindNull(24);
            } else {
              statement.bindLong(24, _tmpChallenge.getGoalSurvey());
            }
            if (_tmpChallenge.getMainIcon() == null) {
              statement.bindNull(25);
            } else {
              statement.bindString(25, _tmpChallenge.getMainIcon());
            }
            if (_tmpChallenge.getName() == null) {
              statement.bindNull(26);
            } else {
              statement.bindString(26, _tmpChallenge.getName());
            }
            if (_tmpChallenge.getOpenDate() == null) {
              statement.bindNull(27);
            } else {
              statement.bindString(27, _tmpChallenge.getOpenDate());
            }
            // The float percentage is widened to a double for binding and is read back with
            // getFloat.
            statement.bindDouble(28, _tmpChallenge.getPercentageComplete());
            statement.bindLong(29, _tmpChallenge.getPoints());
            statement.bindLong(30, _tmpChallenge.getPriority());
            if (_tmpChallenge.getProgressInterstitial() == null) {
              statement.bindNull(31);
            } else {
              statement.bindLong(31, _tmpChallenge.getProgressInterstitial());
            }
            if (_tmpChallenge.getProgressRewarded() == null) {
              statement.bindNull(32);
            } else {
              statement.bindLong(32, _tmpChallenge.getProgressRewarded());
            }
            if (_tmpChallenge.getSecondaryIcon() == null) {
              statement.bindNull(33);
            } else {
              statement.bindString(33, _tmpChallenge.getSecondaryIcon());
            }
            statement.bindLong(34, _tmpChallenge.getMinsLeft());
          } else {
            // Extras without a challenge: all fifteen challenge columns are set to NULL, which the
            // read side treats as no challenge.
            statement.bindNull(20);
            statement.bindNull(21);
            statement.bindNull(22);
            statement.bindNull(23);
            statement.bindNull(24);
            statement.bindNull(25);
            statement.bindNull(26);
            statement.bindNull(27);
            statement.bindNull(28);
            statement.bindNull(29);
            statement.bindNull(30);
            statement.bindNull(31);
            statement.bindNull(32);
            statement.bindNull(33);
            statement.bindNull(34);
          }
        } else {
          // With no extras, every column from 9 on must still be bound so that no earlier value is
          // left on the reused statement; the read side then returns null extras.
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
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
        }
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row for every user; there is no filter.
        return "DELETE FROM `transaction`";
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object clearProgress(@NonNull final Continuation<? super Unit> continuation) {
    // Runs the delete in a Room transaction off the caller's thread; the Object returned is the
    // suspend result as seen from Java.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction and released in finally after endTransaction, so the
        // statement is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  // Emits the rows whose user_id equals userId, newest received_date first, at most limit of them.
  // Both arguments are bound once here, so every re-run of the flow uses the same user and limit.
  @Override
  public Flow<List<TransactionEntity>> observeProgressByStatus(String userId, int limit) {
    final String _sql = "Select * from `transaction` where user_id = ? order by received_date desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL; because user_id = NULL is never true in SQL, the flow then emits
    // empty lists.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT means no limit. For example,
    // limit 20 with 50 matching rows emits the 20 with the largest received_date. Rows whose
    // received_date is NULL sort after all others in descending order.
    _statement.bindLong(_argIndex, limit);
    // The whole transaction table is watched, so a change to another user's rows also re-runs the
    // query and emits a new list.
    return CoroutinesRoom.createFlow(database, false, new String[] {"transaction"}, new Callable<List<TransactionEntity>>() {
      @Override
      @NonNull
      public List<TransactionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, so the order of SELECT * does not matter, but a missing
          // column throws.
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
          final int _cursorIndexOfDailyChallengeId = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyChallengeId");
          final int _cursorIndexOfButtonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfGoalRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_rewarded");
          final int _cursorIndexOfGoalSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_survey");
          final int _cursorIndexOfMainIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "main_icon");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfOpenDate = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date");
          final int _cursorIndexOfPercentageComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_complete");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfProgressInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_interstitial");
          final int _cursorIndexOfProgressRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_rewarded");
          final int _cursorIndexOfSecondaryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_icon");
          final int _cursorIndexOfMinsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_left");
          // Sized to the cursor's row count so the list does not grow while it is filled.
          final List<TransactionEntity> _result = new ArrayList<TransactionEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TransactionEntity _item;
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
            // On Android's SQLite cursors a NULL in a primitive column such as amount reads as 0.
            _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
            final TransactionSource _tmpSource;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSource);
            }
            // The raw string, or null for a NULL column, goes to Converters, which decides the
            // resulting source; type and status below follow the same pattern.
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
            // Stored timestamps are turned back into Date objects by Converters.fromTimestamp; a
            // NULL column passes null.
            _tmpCreatedDate = Converters.fromTimestamp(_tmp_3);
            final Date _tmpReceivedDate;
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfReceivedDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfReceivedDate);
            }
            _tmpReceivedDate = Converters.fromTimestamp(_tmp_4);
            // The embedded extras are absent only when all of their columns are null
            final TransactionExtrasEntity _tmpExtras;
            // The test covers all 26 extras and challenge columns. If even one of them is non-NULL
            // the extras are built, and a NULL balance or days in a row then reads as 0.
            if (!(_cursor.isNull(_cursorIndexOfCreativeId) && _cursor.isNull(_cursorIndexOfEventAction) && _cursor.isNull(_cursorIndexOfItemLink) && _cursor.isNull(_cursorIndexOfItemName) && _cursor.isNull(_cursorIndexOfItemDescription) && _cursor.isNull(_cursorIndexOfChallengeTitle) && _cursor.isNull(_cursorIndexOfBalance) && _cursor.isNull(_cursorIndexOfTransactionType) && _cursor.isNull(_cursorIndexOfDaysInRow) && _cursor.isNull(_cursorIndexOfTypeDetail) && _cursor.isNull(_cursorIndexOfRefund) && _cursor.isNull(_cursorIndexOfDailyChallengeId) && _cursor.isNull(_cursorIndexOfButtonText) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfGoalRewarded) && _cursor.isNull(_cursorIndexOfGoalSurvey) && _cursor.isNull(_cursorIndexOfMainIcon) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOpenDate) && _cursor.isNull(_cursorIndexOfPercentageComplete) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfProgressInterstitial) && _cursor.isNull(_cursorIndexOfProgressRewarded) && _cursor.isNull(_cursorIndexOfSecondaryIcon) && _cursor.isNull(_cursorIndexOfMinsLeft))) {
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
              // refund stays null for a NULL column; otherwise 0 gives false and any other
              // integer, such as 1 or 5, gives true.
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
              final DailyChallengeEntity _tmpChallenge;
              // The same rule applies one level down: the challenge is null only when all 15 of
              // its columns are NULL, so extras written without a challenge read back with a null
              // challenge.
              if (!(_cursor.isNull(_cursorIndexOfDailyChallengeId) && _cursor.isNull(_cursorIndexOfButtonText) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfGoalRewarded) && _cursor.isNull(_cursorIndexOfGoalSurvey) && _cursor.isNull(_cursorIndexOfMainIcon) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfOpenDate) && _cursor.isNull(_cursorIndexOfPercentageComplete) && _cursor.isNull(_cursorIndexOfPoints) && _cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfProgressInterstitial) && _cursor.isNull(_cursorIndexOfProgressRewarded) && _cursor.isNull(_cursorIndexOfSecondaryIcon) && _cursor.isNull(_cursorIndexOfMinsLeft))) {
                final int _tmpDailyChallengeId;
                // The id is a primitive, so when only other challenge columns are set it reads as
                // 0.
                _tmpDailyChallengeId = _cursor.getInt(_cursorIndexOfDailyChallengeId);
                final String _tmpButtonText;
                if (_cursor.isNull(_cursorIndexOfButtonText)) {
                  _tmpButtonText = null;
                } else {
                  _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                final Integer _tmpGoalRewarded;
                // goal_rewarded, goal_survey and the two progress values are nullable Integers, so
                // NULL stays null here instead of becoming 0.
                if (_cursor.isNull(_cursorIndexOfGoalRewarded)) {
                  _tmpGoalRewarded = null;
                } else {
                  _tmpGoalRewarded = _cursor.getInt(_cursorIndexOfGoalRewarded);
                }
                final Integer _tmpGoalSurvey;
                if (_cursor.isNull(_cursorIndexOfGoalSurvey)) {
                  _tmpGoalSurvey = null;
                } else {
                  _tmpGoalSurvey = _cursor.getInt(_cursorIndexOfGoalSurvey);
                }
                final String _tmpMainIcon;
                if (_cursor.isNull(_cursorIndexOfMainIcon)) {
                  _tmpMainIcon = null;
                } else {
                  _tmpMainIcon = _cursor.getString(_cursorIndexOfMainIcon);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpOpenDate;
                if (_cursor.isNull(_cursorIndexOfOpenDate)) {
                  _tmpOpenDate = null;
                } else {
                  _tmpOpenDate = _cursor.getString(_cursorIndexOfOpenDate);
                }
                final float _tmpPercentageComplete;
                _tmpPercentageComplete = _cursor.getFloat(_cursorIndexOfPercentageComplete);
                final int _tmpPoints;
                _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                final Integer _tmpProgressInterstitial;
                if (_cursor.isNull(_cursorIndexOfProgressInterstitial)) {
                  _tmpProgressInterstitial = null;
                } else {
                  _tmpProgressInterstitial = _cursor.getInt(_cursorIndexOfProgressInterstitial);
                }
                final Integer _tmpProgressRewarded;
                if (_cursor.isNull(_cursorIndexOfProgressRewarded)) {
                  _tmpProgressRewarded = null;
                } else {
                  _tmpProgressRewarded = _cursor.getInt(_cursorIndexOfProgressRewarded);
                }
                final String _tmpSecondaryIcon;
                if (_cursor.isNull(_cursorIndexOfSecondaryIcon)) {
                  _tmpSecondaryIcon = null;
                } else {
                  _tmpSecondaryIcon = _cursor.getString(_cursorIndexOfSecondaryIcon);
                }
                final int _tmpMinsLeft;
                _tmpMinsLeft = _cursor.getInt(_cursorIndexOfMinsLeft);
                _tmpChallenge = new DailyChallengeEntity(_tmpDailyChallengeId,_tmpButtonText,_tmpDescription,_tmpGoalRewarded,_tmpGoalSurvey,_tmpMainIcon,_tmpName,_tmpOpenDate,_tmpPercentageComplete,_tmpPoints,_tmpPriority,_tmpProgressInterstitial,_tmpProgressRewarded,_tmpSecondaryIcon,_tmpMinsLeft);
              } else {
                _tmpChallenge = null;
              }
              // The extras are built only after the challenge has been resolved, because the
              // challenge is passed into their constructor.
              _tmpExtras = new TransactionExtrasEntity(_tmpCreativeId,_tmpEventAction,_tmpItemLink,_tmpItemName,_tmpItemDescription,_tmpChallengeTitle,_tmpBalance,_tmpTransactionType,_tmpDaysInRow,_tmpTypeDetail,_tmpRefund,_tmpChallenge);
            } else {
              _tmpExtras = null;
            }
            // Each row becomes one entity whose extras are either null or carry the nested
            // challenge chosen above.
            _item = new TransactionEntity(_tmpId,_tmpUserId,_tmpAmount,_tmpSource,_tmpType,_tmpStatus,_tmpCreatedDate,_tmpReceivedDate,_tmpExtras);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the query to Room's pool once the callable is garbage collected, since the flow
        // may re-run it many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object insertProgress(@NonNull final List<TransactionEntity> transactions,
      @NonNull final Continuation<? super Unit> continuation) {
    // The whole list is written in one Room transaction: if any bind or insert throws, the batch
    // rolls back and nothing is kept. A later entry that collides on a unique or primary key with
    // an earlier one replaces it.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(transactions);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }
}

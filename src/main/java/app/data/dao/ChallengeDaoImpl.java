/*
 * Maps ChallengeEntity objects to and from the twenty columns of the challenges table through
 * Room's coroutine helpers. The constructor prepares one insertion adapter and three shared
 * statements. The delete and update methods each acquire their statement, bind their arguments,
 * run it and release it, so bindings never carry over between calls. Every write runs as a Room
 * transaction with an explicit begin and end nested inside it. Writes made here invalidate the
 * challenges table, which makes the flow from observeChallenges query again and emit a fresh list.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.ChallengeEntity;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.types.TransactionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of ChallengeDao over the challenges table. Inserts replace conflicting rows,
 * and progress updates touch only the progress columns of one id. The observed flow covers every
 * row, whatever the user.
 */
public final class ChallengeDaoImpl extends ChallengeDao {

    /**
     * All statements and transactions here run against this database, and the adapters below stay
     * bound to it for the life of this DAO.
     */
    private final RoomDatabase database;
    /**
     * Reused by every insertChallenges call; it binds the twenty columns of each entity into its
     * single insert statement.
     */
    private final EntityInsertionAdapter<ChallengeEntity> insertAdapter;
    /**
     * Parameterless delete used only by clearChallenges; each call acquires it and hands it back
     * when done.
     */
    private final SharedSQLiteStatement deleteAllAdapter;
    /**
     * One-placeholder delete used only by markChallengeSeen, keyed on the stored transaction_type
     * string.
     */
    private final SharedSQLiteStatement deleteByTypeAdapter;
    /**
     * Seven-placeholder update used only by insertChallengeProgress. It is the only write here
     * that changes a row in place instead of replacing or removing it.
     */
    private final SharedSQLiteStatement updateAdapter;

    /**
     * No converter classes are reported here. TransactionType and date conversion go through
     * static Converters methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * No SQL runs while the DAO is constructed; the statements execute only when the methods below
     * use them.
     */
    public ChallengeDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        // Room's insertion adapter reuses one compiled statement for a whole batch and calls bind
        // once per entity, so a list of five challenges binds and executes five times.
        this.insertAdapter = new EntityInsertionAdapter<ChallengeEntity>(__db) {
            @Override
            public String createQuery() {
                // There are twenty columns and twenty placeholders. The bind indexes 1 to 20
                // below, and the constructor argument order in observeChallenges, must follow this
                // list exactly.
                return "INSERT OR REPLACE INTO `challenges` (`id`,`transaction_type`,`name`,`description`,`reward_points`,`button_text`,`button_secondary_text`,`button_main_icon_url`,`button_secondary_icon_url`,`progression_target`,`snooze_time`,`priority`,`auto_start`,`active`,`progress_id`,`percentage_complete`,`progress`,`awarded_at`,`progress_status`,`user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ChallengeEntity entity) {
                // id has no null branch, unlike the nullable columns that follow.
                statement.bindLong(1, entity.getId());
                // The transaction type is stored as its string form and turned back by
                // fromStringToTransactionType on read. markChallengeSeen compares against
                // this stored string.
                final String _tmp = Converters.fromTransactionTypeToString(entity.getTransactionType());
                // A NULL stored here can never be removed by markChallengeSeen. Its WHERE clause
                // compares with "=", which is never true against NULL, even when the argument is
                // null too.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                // Each nullable text field follows the same pattern: null binds SQL NULL and a
                // value binds as text, and observeChallenges maps NULL back to null.
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getDescription());
                }
                // Reward points bind as an integer with no null branch, and observeChallenges
                // reads them back with getInt, also without an isNull check.
                statement.bindLong(5, entity.getRewardPoints());
                if (entity.getButtonText() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getButtonText());
                }
                if (entity.getButtonSecondaryText() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getButtonSecondaryText());
                }
                if (entity.getButtonMainIconUrl() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getButtonMainIconUrl());
                }
                if (entity.getButtonSecondaryIconUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getButtonSecondaryIconUrl());
                }
                // Target, snooze time and priority follow the same rule as reward points: they are
                // bound as integers unconditionally and read back as int.
                statement.bindLong(10, entity.getProgressionTarget());
                statement.bindLong(11, entity.getSnoozeTime());
                statement.bindLong(12, entity.getPriority());
                final int _tmp_1;
                // Booleans are stored as 1 or 0, and reads treat any nonzero value as true.
                _tmp_1 = entity.getAutoStart() ? 1 : 0;
                statement.bindLong(13, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.getActive() ? 1 : 0;
                statement.bindLong(14, _tmp_2);
                // The progress fields may be null and are stored as NULL. insertChallengeProgress
                // later rewrites these same columns plus user_id.
                if (entity.getProgressId() == null) {
                    statement.bindNull(15);
                } else {
                    // With a value, the Integer unboxes and binds as a long; observeChallenges
                    // reads it back with getInt into an Integer.
                    statement.bindLong(15, entity.getProgressId());
                }
                if (entity.getPercentageComplete() == null) {
                    statement.bindNull(16);
                } else {
                    // This is stored through bindDouble but read back with getFloat in
                    // observeChallenges.
                    statement.bindDouble(16, entity.getPercentageComplete());
                }
                if (entity.getProgress() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, entity.getProgress());
                }
                // awardedAt uses the same timestamp conversion as the other date columns, and a
                // null result becomes NULL.
                final Long _tmp_3 = Converters.dateToTimestamp(entity.getAwardedAt());
                if (_tmp_3 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, _tmp_3);
                }
                if (entity.getProgressStatus() == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.getProgressStatus());
                }
                // user_id is the last column and the twentieth placeholder. A challenge with no
                // user stores NULL here, and neither delete in this class looks at this column.
                if (entity.getUserId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.getUserId());
                }
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // This removes the challenges of every user and every type.
                return "DELETE FROM challenges";
            }
        };
        // Only the argument changes between calls; the query text is fixed, which lets one
        // statement be shared by every markChallengeSeen call.
        this.deleteByTypeAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null type matches no row, since "= NULL" is never true in SQL.
                return "DELETE FROM challenges where transaction_type = ?";
            }
        };
        // The placeholder order here fixes the bind indexes 1 to 7 in insertChallengeProgress.
        // Moving a column in this SET list means renumbering the binds there too.
        this.updateAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There are seven placeholders: the six SET values in order, then the id in the
                // WHERE clause last. An id with no row changes nothing and raises no error.
                return "Update challenges set progress_id =?, percentage_complete =?, progress =?, awarded_at =?, progress_status =?, user_id =? where id =?";
            }
        };
    }

    /**
     * Writes the list in one batch, and a row that conflicts with a stored one on a key replaces
     * it in full, progress columns included. For example, a row given progress 3 through
     * insertChallengeProgress ends up with progress null if the new entity for the same id carries
     * null. An empty list commits without touching the table.
     */
    @Override
    public Object insertChallenges(final List<ChallengeEntity> challenges,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Because endTransaction sits in the finally, a throw from the insert still closes
                // the transaction without the success mark, so no partial batch is left open or
                // committed.
                database.beginTransaction();
                try {
                    insertAdapter.insert(challenges);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes every row in one statement, so collectors of observeChallenges then receive an empty
     * list. Clearing a table that is already empty is not an error.
     */
    @Override
    public Object clearChallenges(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction and returned in the finally
                // after it ends. That leaves it free for the next caller even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Removes, rather than updates, every row whose stored transaction_type equals the argument,
     * whatever its user or progress; three rows of one type all go in a single call. SQLite
     * compares text case-sensitively by default, so a string that differs only in letter case
     * removes nothing.
     */
    @Override
    public Object markChallengeSeen(final String transactionType,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is shared, so each call binds its own type before the transaction
                // starts.
                final SupportSQLiteStatement _stmt = deleteByTypeAdapter.acquire();
                int _argIndex = 1;
                if (transactionType == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, transactionType);
                }
                database.beginTransaction();
                try {
                    // The deleted-row count is not returned, so a type with no stored rows
                    // finishes like any other call.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteByTypeAdapter.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Building the flow does not touch the database. The query first runs when a collector starts,
     * and the single query object acquired here is reused by every rerun of the callable.
     */
    @Override
    public Flow<List<ChallengeEntity>> observeChallenges() {
        final String _sql = "SELECT * FROM challenges";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The flow reruns and emits the full table on every invalidation of challenges. Rows are
        // not filtered by user or type.
        return CoroutinesRoom.createFlow(database, true, new String[] {"challenges"}, new Callable<List<ChallengeEntity>>() {
            @Override
            public List<ChallengeEntity> call() throws Exception {
                // Reading inside a transaction keeps the cursor on one state of the table, so no
                // write lands between the rows of one emission.
                database.beginTransaction();
                try {
                    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    try {
                        // Positions are resolved by column name once per run, before the row loop,
                        // so the result does not depend on the table's column order; each row then
                        // reads by these stored positions.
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
                        // An empty table gives an empty list, not null.
                        final List<ChallengeEntity> _result = new ArrayList<ChallengeEntity>(_cursor.getCount());
                        while (_cursor.moveToNext()) {
                            final ChallengeEntity _item;
                            final int _tmpId;
                            // id and the other int columns are read without an isNull check,
                            // matching the insert, which binds them with no null branch.
                            _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final TransactionType _tmpTransactionType;
                            final String _tmp;
                            if (_cursor.isNull(_cursorIndexOfTransactionType)) {
                                _tmp = null;
                            } else {
                                _tmp = _cursor.getString(_cursorIndexOfTransactionType);
                            }
                            // Whatever the converter returns for the stored string, including for
                            // NULL, goes into the entity unchanged.
                            _tmpTransactionType = Converters.fromStringToTransactionType(_tmp);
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
                            final int _tmpRewardPoints;
                            _tmpRewardPoints = _cursor.getInt(_cursorIndexOfRewardPoints);
                            final String _tmpButtonText;
                            if (_cursor.isNull(_cursorIndexOfButtonText)) {
                                _tmpButtonText = null;
                            } else {
                                _tmpButtonText = _cursor.getString(_cursorIndexOfButtonText);
                            }
                            final String _tmpButtonSecondaryText;
                            if (_cursor.isNull(_cursorIndexOfButtonSecondaryText)) {
                                _tmpButtonSecondaryText = null;
                            } else {
                                _tmpButtonSecondaryText = _cursor.getString(_cursorIndexOfButtonSecondaryText);
                            }
                            final String _tmpButtonMainIconUrl;
                            if (_cursor.isNull(_cursorIndexOfButtonMainIconUrl)) {
                                _tmpButtonMainIconUrl = null;
                            } else {
                                _tmpButtonMainIconUrl = _cursor.getString(_cursorIndexOfButtonMainIconUrl);
                            }
                            final String _tmpButtonSecondaryIconUrl;
                            if (_cursor.isNull(_cursorIndexOfButtonSecondaryIconUrl)) {
                                _tmpButtonSecondaryIconUrl = null;
                            } else {
                                _tmpButtonSecondaryIconUrl = _cursor.getString(_cursorIndexOfButtonSecondaryIconUrl);
                            }
                            final int _tmpProgressionTarget;
                            _tmpProgressionTarget = _cursor.getInt(_cursorIndexOfProgressionTarget);
                            final int _tmpSnoozeTime;
                            _tmpSnoozeTime = _cursor.getInt(_cursorIndexOfSnoozeTime);
                            final int _tmpPriority;
                            _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                            final boolean _tmpAutoStart;
                            final int _tmp_1;
                            _tmp_1 = _cursor.getInt(_cursorIndexOfAutoStart);
                            // Any nonzero stored value reads as true, matching the 1 or 0 written
                            // on insert.
                            _tmpAutoStart = _tmp_1 != 0;
                            final boolean _tmpActive;
                            final int _tmp_2;
                            _tmp_2 = _cursor.getInt(_cursorIndexOfActive);
                            _tmpActive = _tmp_2 != 0;
                            final Integer _tmpProgressId;
                            // progress_id and progress turn a NULL into a null Integer rather than
                            // 0, so a challenge with no progress yet stays distinct from one at
                            // zero.
                            if (_cursor.isNull(_cursorIndexOfProgressId)) {
                                _tmpProgressId = null;
                            } else {
                                _tmpProgressId = _cursor.getInt(_cursorIndexOfProgressId);
                            }
                            final Float _tmpPercentageComplete;
                            if (_cursor.isNull(_cursorIndexOfPercentageComplete)) {
                                _tmpPercentageComplete = null;
                            } else {
                                _tmpPercentageComplete = _cursor.getFloat(_cursorIndexOfPercentageComplete);
                            }
                            final Integer _tmpProgress;
                            if (_cursor.isNull(_cursorIndexOfProgress)) {
                                _tmpProgress = null;
                            } else {
                                _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
                            }
                            final Date _tmpAwardedAt;
                            final Long _tmp_3;
                            if (_cursor.isNull(_cursorIndexOfAwardedAt)) {
                                _tmp_3 = null;
                            } else {
                                _tmp_3 = _cursor.getLong(_cursorIndexOfAwardedAt);
                            }
                            // A NULL awarded_at reaches the converter as null.
                            _tmpAwardedAt = Converters.fromTimestamp(_tmp_3);
                            final String _tmpProgressStatus;
                            if (_cursor.isNull(_cursorIndexOfProgressStatus)) {
                                _tmpProgressStatus = null;
                            } else {
                                _tmpProgressStatus = _cursor.getString(_cursorIndexOfProgressStatus);
                            }
                            final String _tmpUserId;
                            if (_cursor.isNull(_cursorIndexOfUserId)) {
                                _tmpUserId = null;
                            } else {
                                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            }
                            // The argument order mirrors the column order of the insert statement.
                            // Reordering either one without the other shifts fields.
                            _item = new ChallengeEntity(_tmpId, _tmpTransactionType, _tmpName, _tmpDescription, _tmpRewardPoints, _tmpButtonText, _tmpButtonSecondaryText, _tmpButtonMainIconUrl, _tmpButtonSecondaryIconUrl, _tmpProgressionTarget, _tmpSnoozeTime, _tmpPriority, _tmpAutoStart, _tmpActive, _tmpProgressId, _tmpPercentageComplete, _tmpProgress, _tmpAwardedAt, _tmpProgressStatus, _tmpUserId);
                            _result.add(_item);
                        }
                        // The success mark is reached only after every row maps. If mapping
                        // throws, endTransaction runs without it and the exception reaches the
                        // flow's collector.
                        database.setTransactionSuccessful();
                        return _result;
                    } finally {
                        // Each run closes its own cursor, while the query object stays held for
                        // the next run of this callable.
                        _cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // Returns the pooled query once this callable is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This writes only the progress columns and user_id of the row with this id, so name, reward,
     * buttons and flags stay as inserted. A null argument stores NULL rather than keeping the old
     * value. For example, passing progress null clears a stored progress of 3.
     */
    @Override
    public Object insertChallengeProgress(final int id, final Integer progressId,
            final Float percentageComplete, final Integer progress, final Date awardedAt,
            final String progressStatus, final String userId,
            final Continuation<? super Unit> $completion) {
        // Runs as one transactional update keyed on id and inserts nothing. Calling it before
        // insertChallenges has stored that id changes no row.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = updateAdapter.acquire();
                int _argIndex = 1;
                if (progressId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, progressId);
                }
                // Each index matches the position of its placeholder in the UPDATE statement.
                _argIndex = 2;
                if (percentageComplete == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // The Float widens to double for binding, as on insert, so both writers store
                    // percentage_complete the same way.
                    _stmt.bindDouble(_argIndex, percentageComplete);
                }
                _argIndex = 3;
                if (progress == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, progress);
                }
                _argIndex = 4;
                // The date goes through the same converter that insertChallenges uses, so
                // observeChallenges reads it back the same way whichever method wrote it.
                final Long _tmp = Converters.dateToTimestamp(awardedAt);
                if (_tmp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, _tmp);
                }
                _argIndex = 5;
                if (progressStatus == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, progressStatus);
                }
                _argIndex = 6;
                // user_id is overwritten too. An update with a different userId moves the row to
                // that user, and a null userId leaves it with NULL.
                if (userId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, userId);
                }
                _argIndex = 7;
                // id binds last because its placeholder sits in the WHERE clause, after the six
                // SET values.
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    // The changed-row count is discarded, so the caller cannot tell an update of
                    // an existing row from one that matched no id.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The statement goes back to the shared slot only after the transaction has
                    // ended, on success and on failure alike.
                    updateAdapter.release(_stmt);
                }
            }
        }, $completion);
    }
}

/*
 * Stores and watches daily challenge rows in SQLite through Room. Each write runs as a suspend
 * call through CoroutinesRoom.execute and is wrapped in its own transaction. Inserts use one
 * prebuilt INSERT OR REPLACE adapter that maps fifteen entity getters to fifteen placeholders in
 * column order. Clearing reuses one shared DELETE statement. The read side is a Flow that re-runs
 * SELECT * whenever Room sees daily_challenges change, and maps each cursor row back into an
 * entity with the same fifteen fields.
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

import app.data.entities.DailyChallengeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of DailyChallengeDao over the daily_challenges table, keyed by
 * dailyChallengeId.
 */
public final class DailyChallengeDaoImpl extends DailyChallengeDao {

    /**
     * Owning database: both adapters are bound to it, and every transaction and query in this
     * class runs against it.
     */
    private final RoomDatabase database;
    /**
     * Built once per DAO and reused by every insert call, which binds and executes it once per
     * entity.
     */
    private final EntityInsertionAdapter<DailyChallengeEntity> insertAdapter;
    /**
     * One DELETE statement shared across calls. Each use must pair acquire with release so the
     * statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    /**
     * Reports no type converter classes, because every column here is a plain string or number.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public DailyChallengeDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DailyChallengeEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE deletes and rewrites any row that clashes on the table's key instead
                // of failing. Re-inserting a fetched list therefore refreshes existing challenges.
                return "INSERT OR REPLACE INTO `daily_challenges` (`dailyChallengeId`,`button_text`,`description`,`goal_rewarded`,`goal_survey`,`main_icon`,`name`,`open_date`,`percentage_complete`,`points`,`priority`,`progress_interstitial`,`progress_rewarded`,`secondary_icon`,`mins_left`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final DailyChallengeEntity entity) {
                // Placeholder numbers are 1-based and must follow the column list in createQuery,
                // so a new column means changing both together. The id, percentage, points,
                // priority and minutes are bound directly with no null check. The other fields go
                // through the null-aware helpers.
                statement.bindLong(1, entity.getDailyChallengeId());
                bindString(statement, 2, entity.getButtonText());
                bindString(statement, 3, entity.getDescription());
                bindInt(statement, 4, entity.getGoalRewarded());
                bindInt(statement, 5, entity.getGoalSurvey());
                bindString(statement, 6, entity.getMainIcon());
                bindString(statement, 7, entity.getName());
                bindString(statement, 8, entity.getOpenDate());
                statement.bindDouble(9, entity.getPercentageComplete());
                statement.bindLong(10, entity.getPoints());
                statement.bindLong(11, entity.getPriority());
                bindInt(statement, 12, entity.getProgressInterstitial());
                bindInt(statement, 13, entity.getProgressRewarded());
                bindString(statement, 14, entity.getSecondaryIcon());
                statement.bindLong(15, entity.getMinsLeft());
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM daily_challenges";
            }
        };
    }

    /**
     * Writes SQL NULL for a null string instead of handing null to bindString.
     */
    private static void bindString(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Follows the same null rule for boxed integers. A non-null value is unboxed and widened for
     * bindLong, so 7 binds as 7L.
     */
    private static void bindInt(final SupportSQLiteStatement statement, final int index, final Integer value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value);
        }
    }

    /**
     * Reads a nullable integer column so that NULL comes back as null rather than as a number, and
     * optional counts survive a round trip unchanged.
     */
    private static Integer getInt(final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Nullable string read, used for the icon columns: a SQL NULL cell gives null.
     */
    private static String getString(final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public Object insertDailyChallenges(final List<DailyChallengeEntity> dailyChallenges,
            final Continuation<? super Unit> $completion) {
        // Passing true marks the work as a transaction, so Room runs it on its transaction
        // dispatcher.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit begin and end make the whole list one unit. If any row throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row of
                // that list.
                database.beginTransaction();
                try {
                    insertAdapter.insert(dailyChallenges);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object clearDailyChallenges(final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Acquired before the transaction and released only after endTransaction in the
                // finally block. The shared statement is therefore returned even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
                database.beginTransaction();
                try {
                    // Removes every row. An already empty table is not an error.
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

    @Override
    public Flow<List<DailyChallengeEntity>> observeDailyChallenges() {
        final String _sql = "SELECT * FROM daily_challenges";
        // Acquired once for the life of the flow, not once per emission, with zero arguments
        // because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Passing false runs the query outside a transaction. Room watches the listed table: any
        // committed write to daily_challenges, including insert and clear here, makes the flow
        // call again and emit a fresh list.
        return CoroutinesRoom.createFlow(database, false, new String[] {"daily_challenges"}, new Callable<List<DailyChallengeEntity>>() {
            @Override
            public List<DailyChallengeEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so the mapping does not
                    // depend on the table's column order. A renamed or missing column throws here
                    // instead of reading the wrong cell.
                    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyChallengeId");
                    final int _buttonText = CursorUtil.getColumnIndexOrThrow(_cursor, "button_text");
                    final int _description = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _goalRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_rewarded");
                    final int _goalSurvey = CursorUtil.getColumnIndexOrThrow(_cursor, "goal_survey");
                    final int _mainIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "main_icon");
                    final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _openDate = CursorUtil.getColumnIndexOrThrow(_cursor, "open_date");
                    final int _percentageComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "percentage_complete");
                    final int _points = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
                    final int _priority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
                    final int _progressInterstitial = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_interstitial");
                    final int _progressRewarded = CursorUtil.getColumnIndexOrThrow(_cursor, "progress_rewarded");
                    final int _secondaryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_icon");
                    final int _minsLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "mins_left");
                    // Sized to the row count. An empty table yields an empty list, never null.
                    final List<DailyChallengeEntity> _result = new ArrayList<DailyChallengeEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Arguments must follow the entity constructor's order. Optional integer
                        // and icon columns go through the helpers so NULL stays null; the rest are
                        // read straight from the cursor.
                        _result.add(new DailyChallengeEntity(_cursor.getInt(_id),
                                _cursor.getString(_buttonText), _cursor.getString(_description),
                                getInt(_cursor, _goalRewarded), getInt(_cursor, _goalSurvey),
                                getString(_cursor, _mainIcon), _cursor.getString(_name),
                                _cursor.getString(_openDate), _cursor.getFloat(_percentageComplete),
                                _cursor.getInt(_points), _cursor.getInt(_priority),
                                getInt(_cursor, _progressInterstitial), getInt(_cursor, _progressRewarded),
                                getString(_cursor, _secondaryIcon), _cursor.getInt(_minsLeft)));
                    }
                    return _result;
                } finally {
                    // Closed on every path, including a mapping exception, because each emission
                    // opens a new cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is collected, because every re-run
                // of the flow reuses it.
                _statement.release();
            }
        });
    }
}

/*
 * Saves cohort records into two tables with the same four columns: home_cohort holds the app's
 * CohortEntity and cohort_tb holds the server's Cohort. Each write runs as a suspend call in its
 * own transaction through an INSERT OR REPLACE adapter. Both adapters first turn the lists and the
 * date into text or a timestamp with Converters, then bind through one shared helper. The one read
 * is a Flow over home_cohort that re-runs a name match on every change and decodes the row through
 * the reverse converters.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entities.CohortEntity;
import app.data.entities.TransactionValuesEntity;

import com.draroto.core.data.database.Converters;
import com.draroto.core.data.entities.Cohort;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room implementation of CohortDao: the app's CohortEntity rows in home_cohort, the server's Cohort
 * in its own table, cohort_tb.
 */
public final class HomeCohortDaoImpl extends CohortDao {

    /**
     * Owning database: both adapters and the cohort query run against it.
     */
    private final RoomDatabase database;
    /**
     * Writes CohortEntity rows into home_cohort.
     */
    private final EntityInsertionAdapter<CohortEntity> insertAdapter;
    /**
     * Writes the server's Cohort into cohort_tb, whose transaction values go through a different
     * converter.
     */
    private final EntityInsertionAdapter<Cohort> insertServerAdapter;

    /**
     * No converter classes are reported here. Lists and dates go through static Converters methods.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public HomeCohortDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<CohortEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE overwrites a row that clashes on the table's key instead of rejecting
                // it, so saving the same cohort twice leaves one row.
                return "INSERT OR REPLACE INTO `home_cohort` (`name`,`ad_units`,`last_update`,`transaction_values`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CohortEntity entity) {
                // Lists are flattened to text and the date to a Long timestamp before binding. Any
                // null these conversions return is written as SQL NULL by bindRow.
                bindRow(statement, entity.getName(),
                        Converters.fromStringListToString(entity.getAdUnits()),
                        Converters.dateToTimestamp(entity.getLastUpdate()),
                        Converters.fromTransactionValuesEntitiesToString(entity.getTransactionValues()));
            }
        };
        this.insertServerAdapter = new EntityInsertionAdapter<Cohort>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `cohort_tb` (`name`,`ad_units`,`last_update`,`transaction_values`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Cohort entity) {
                // This table has the same column order as home_cohort, so the same helper binds
                // both. Only the transaction value converter differs, to match the Cohort type.
                bindRow(statement, entity.getName(),
                        Converters.fromStringListToString(entity.getAdUnits()),
                        Converters.dateToTimestamp(entity.getLastUpdate()),
                        Converters.fromTransactionValueEntityListToString(entity.getTransactionValues()));
            }
        };
    }

    /**
     * Positions 1 to 4 follow name, ad_units, last_update, transaction_values in both INSERT
     * statements. A column change must touch both queries and this helper together.
     */
    private static void bindRow(final SupportSQLiteStatement statement, final String name,
            final String adUnits, final Long lastUpdate, final String transactionValues) {
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        if (adUnits == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, adUnits);
        }
        // The boxed Long lets a missing date be stored as NULL rather than as a timestamp.
        if (lastUpdate == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, lastUpdate);
        }
        if (transactionValues == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, transactionValues);
        }
    }

    @Override
    public Object insertCohort(final CohortEntity cohort,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Wraps the single-row write in a transaction. On failure setTransactionSuccessful
                // is skipped and endTransaction rolls the write back.
                database.beginTransaction();
                try {
                    insertAdapter.insert(cohort);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object insertServerCohort(final Cohort cohort,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Same pattern as insertCohort but for cohort_tb. The flow in this class watches
                // only home_cohort, so writes here do not make it re-query.
                database.beginTransaction();
                try {
                    insertServerAdapter.insert(cohort);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<CohortEntity> observeCohort(final String name) {
        // LIKE, so % and _ in name act as wildcards; only the first matching row is emitted.
        final String _sql = "SELECT * FROM home_cohort WHERE name LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null name binds NULL. Since name LIKE NULL is never true in SQL, the flow then emits
        // null every time.
        if (name == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, name);
        }
        // Re-runs whenever home_cohort is written. Each emission is the first matching cohort, or
        // null when none matches.
        return CoroutinesRoom.createFlow(database, false, new String[] {"home_cohort"}, new Callable<CohortEntity>() {
            @Override
            public CohortEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfAdUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_units");
                    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
                    final int _cursorIndexOfTransactionValues = CursorUtil.getColumnIndexOrThrow(_cursor, "transaction_values");
                    // No matching row emits null rather than throwing, so collectors must handle a
                    // missing cohort.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    final List<String> _tmpAdUnits = Converters.fromStringToStringList(_cursor.getString(_cursorIndexOfAdUnits));
                    // last_update is checked for NULL first, so a missing date stays null instead
                    // of going through fromTimestamp.
                    final Date _tmpLastUpdate = _cursor.isNull(_cursorIndexOfLastUpdate) ? null
                            : Converters.fromTimestamp(_cursor.getLong(_cursorIndexOfLastUpdate));
                    final List<TransactionValuesEntity> _tmpValues = Converters.fromStringToTransactionValuesEntities(
                            _cursor.getString(_cursorIndexOfTransactionValues));
                    return new CohortEntity(_cursor.getString(_cursorIndexOfName), _tmpAdUnits, _tmpLastUpdate, _tmpValues);
                } finally {
                    // Closed even if a converter throws, since each emission opens a new cursor.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable is collected, because each re-run
                // of the flow reuses the same bound statement.
                _statement.release();
            }
        });
    }
}

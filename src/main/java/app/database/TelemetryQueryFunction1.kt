/*
 * Runs one SQL write on a given SQLite connection. caseIndex 0 hands the work to the DAO helper.
 * Any other caseIndex prepares the statement, binds the arguments and returns the connection's
 * total changed-row count.
 */
package app.database

import androidx.room.util.SQLiteConnectionUtil
import androidx.sqlite.SQLiteConnection
import com.fendelor.domain.database.dao.TelemetryEventDao_Impl

class TelemetryQueryFunction1(val sql: String, val args:List<Any?>, val caseIndex:Int) : Function1<SQLiteConnection, Any?> {
    override fun invoke(p1: SQLiteConnection): Any? {
        return when(caseIndex) {
            0 -> run {
                TelemetryEventDao_Impl.executeMarkEventsAsSent(sql, args, p1)
            }
            else -> run {
                val stmt = (p1).prepare(sql)
                try {
                    // SQLite parameter indexes start at 1. Each argument must be a non-null
                    // Number, or the cast throws before execution.
                    var _argIndex = 1
                    args.forEach 
                        { stmt.bindLong(_argIndex++, (it as Number).toLong()) }
                    stmt.D1()
                    SQLiteConnectionUtil.getTotalChangedRows(p1)
                } finally {
                    // This runs even when binding or execution throws, so the prepared statement
                    // is closed on every path.
                    stmt.close()
                }
            }
        }
    }
}

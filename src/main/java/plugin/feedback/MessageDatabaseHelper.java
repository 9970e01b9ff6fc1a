/*
 * Defines the SQLite file feedback_message.db: one table of chat messages and a one-column table
 * for the id of the latest server message read. SQLiteOpenHelper calls onCreate only when the file
 * does not exist yet. The table and column names are public constants so that other code reading
 * and writing rows uses the same names.
 */
package plugin.feedback;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * The local store of chat messages, and the id of the latest server message that was read.
 */
public class MessageDatabaseHelper extends SQLiteOpenHelper {
    static LedeIncementalChange $ledeIncementalChange;

    public static final String MSG_TABLE = "feedback_msg";
    public static final String LATEST_TABLE = "feedback_latest";
    public static final String LATEST_COLUMN = "latest_msg_id";

    private static final String DB_NAME = "feedback_message.db";
    /**
     * onUpgrade changes nothing without a patch, so raising this number leaves existing tables as
     * they are.
     */
    private static final int DB_VERSION = 1;

    public MessageDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1746265211, new Object[]{db})) {
            $ledeIncementalChange.accessDispatch(this, 1746265211, new Object[]{db});
            return;
        }
        // msg_id is numeric so that "newer than" compares server ids as numbers.
        db.execSQL("CREATE TABLE " + MSG_TABLE + " (msg_id INTEGER, msg_content TEXT, msg_image_path TEXT,"
                + " msg_url TEXT, msg_isuser INTEGER, msg_send_status INTEGER, msg_time TEXT,"
                + " msg_username TEXT, msg_issendpic INTEGER)");
        // The latest id is stored as text, unlike msg_id in the message table.
        db.execSQL("CREATE TABLE " + LATEST_TABLE + " (" + LATEST_COLUMN + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1845272035, new Object[]{db, oldVersion, newVersion})) {
            $ledeIncementalChange.accessDispatch(this, -1845272035, new Object[]{db, oldVersion, newVersion});
        }
    }
}

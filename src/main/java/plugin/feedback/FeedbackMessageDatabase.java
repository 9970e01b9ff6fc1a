/*
 * Keeps the feedback conversation in a local SQLite store behind a lazily created singleton,
 * turning cursor rows into FeedbackMessage objects and back. Reads fetch up to twenty rows, newest
 * first, into one shared list. Both getMessages and loadLatestMessages clear and refill that list
 * and then hand it out, so a returned list changes on the next read. The newest page also records
 * the newest successfully sent message id in a separate one-row table through replaceLatestMsgId,
 * and countNewUserMessages later compares stored ids against it. Writes go through upsertMessage
 * or upsertMessages, which ask hasMessage first and then update or insert.
 */
package plugin.feedback;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.ntesfeedback.document.FeedbackMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 本地数据库文件
 */
public class FeedbackMessageDatabase {

    private final static String TAG = FeedbackMessageDatabase.class.getName();
    private static FeedbackMessageDatabase instance;
    /**
     * Stays null when the constructor could not open a writable database; only loadLatestMessages
     * checks for that, and it returns null in that case.
     */
    SQLiteDatabase database = null;
    private MessageDatabaseHelper dbHelper = null;
    /**
     * Shared result buffer returned by both read methods; a caller still holding an earlier result
     * sees it cleared and refilled by the next read.
     */
    private ArrayList<FeedbackMessage> messages = new ArrayList<>();
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Needs FeedbackManager to already hold a context, because the helper is built from it here;
     * any failure opening the database is printed and leaves database null instead of propagating.
     */
    protected FeedbackMessageDatabase() {
        dbHelper = new MessageDatabaseHelper(FeedbackManager.getInstance().getContext());
        try {
            database = dbHelper.getWritableDatabase();
        } catch (Throwable tr) {
            tr.printStackTrace();
            database = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized FeedbackMessageDatabase getInstance() {
        if (instance == null) {
            instance = new FeedbackMessageDatabase();
        }
        return instance;
    }


    /**
     * 插入一条记录
     */
    private synchronized void insertRecord(String latest) {
        String sql = "insert into " + MessageDatabaseHelper.LATEST_TABLE + " (" + MessageDatabaseHelper.LATEST_COLUMN + ") values (?)";
        database.execSQL(sql, new Object[]{latest});
    }

    /**
     * 删除所有数据
     */
    private synchronized void deleteAll() {
        // Empties the whole latest-id table, so the insert that follows in replaceLatestMsgId
        // leaves a single row.
        String sql = "delete from " + MessageDatabaseHelper.LATEST_TABLE;
        database.execSQL(sql);
    }

    /**
     * Fills the shared list with up to twenty rows ordered by msg_time descending. Without
     * firstDoc it reads the newest page. With firstDoc it reads rows no newer than firstDoc's
     * createTime and excludes firstDoc's own msg_id, so passing the oldest message of a shown page
     * yields the next older page.
     */
    private synchronized void queryPage(FeedbackMessage firstDoc) {
        Cursor cursor = null;
        String sql = "";
        String[] args = null;
        String latest = "";
        try {

            if (firstDoc == null) {
                sql = "SELECT * FROM " + MessageDatabaseHelper.MSG_TABLE + " ORDER BY msg_time DESC LIMIT 20";
            } else {
                sql = "SELECT * FROM " + MessageDatabaseHelper.MSG_TABLE + " WHERE msg_time <= ? AND msg_id <> ? ORDER BY msg_time DESC LIMIT 20";
                args = new String[]{String.valueOf(firstDoc.getCreateTime()), String.valueOf(firstDoc.getMsgId())};
            }
            cursor = database.rawQuery(sql, args);
            // Only the first row, which is the newest, is checked for the latest id: it is kept
            // when it has a non-empty msg_id and status SEND_SUCCESS, otherwise latest stays
            // empty.
            if (cursor != null && cursor.moveToFirst()) {//moveToFirst指针移动到第一条记录
                if (cursor.getString(cursor.getColumnIndex("msg_id")) != null && !cursor.getString(cursor.getColumnIndex("msg_id")).equals("") && cursor.getInt(cursor.getColumnIndex("msg_send_status")) == FeedbackMessage.SEND_SUCCESS) {
                    latest = cursor.getString(cursor.getColumnIndex("msg_id"));
                }
                do {
                    FeedbackMessage message = new FeedbackMessage();
                    message.setUsername(cursor.getString(cursor.getColumnIndex("msg_username")));
                    message.setMessage(cursor.getString(cursor.getColumnIndex("msg_content")));
                    // An empty image path or url is left unset on the message rather than copied
                    // in as an empty string.
                    if (cursor.getString(cursor.getColumnIndex("msg_image_path")) != null && !cursor.getString(cursor.getColumnIndex("msg_image_path")).equals("")) {
                        message.setImageUrl(cursor.getString(cursor.getColumnIndex("msg_image_path")));
                    }
                    if (cursor.getString(cursor.getColumnIndex("msg_url")) != null && !cursor.getString(cursor.getColumnIndex("msg_url")).equals("")) {
                        message.setUrl(cursor.getString(cursor.getColumnIndex("msg_url")));
                    }
                    // Stored flags are inverted: 0 reads back as true, matching insertMessage and
                    // updateMessage, which write 0 for true and 1 for false.
                    message.setIsUser(cursor.getInt(cursor.getColumnIndex("msg_isuser")) == 0 ? true : false);
                    message.setSendPic(cursor.getInt(cursor.getColumnIndex("msg_issendpic")) == 0 ? true : false);
                    message.setSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                    message.setCreateTime(cursor.getString(cursor.getColumnIndex("msg_time")));
                    if (cursor.getString(cursor.getColumnIndex("msg_id")) != null && !cursor.getString(cursor.getColumnIndex("msg_id")).equals("")) {
                        message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                    }
                    messages.add(message);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            // Errors are logged, and the list keeps whatever rows were read before the failure.
            FeedbackLog.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // Only the newest page updates the stored latest id, and an empty latest leaves the stored
        // value unchanged because replaceLatestMsgId ignores it.
        if (firstDoc == null) {
            replaceLatestMsgId(latest);
        }
    }

    /**
     * Returns how many rows changed: the updated row counts plus one per successful insert.
     * Example: three messages, one already stored and updated (1), one inserted (1), and one whose
     * insert returns -1 (0) give 2. A message with a null or empty id is never found by
     * hasMessage, so it is always inserted as a new row.
     */
    public int upsertMessages(List<FeedbackMessage> messages) {
        int count = 0;
        for (FeedbackMessage msg : messages) {
            FeedbackLog.debug("msgID", "database: " + msg.getMsgId());
            int ret = 0;
            if (hasMessage(msg)) {
                FeedbackLog.debug("msgID", "updated");
                ret = updateMessage(msg);
                if (ret >= 1) {
                    count += ret;
                }
            } else {
                if (insertMessage(msg) != -1) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Not synchronized itself: the clear happens here and the refill inside the synchronized
     * queryPage. Both branches pass lastDoc through unchanged, and null selects the newest page.
     */
    public ArrayList<FeedbackMessage> getMessages(FeedbackMessage lastDoc) {
        messages.clear();
        FeedbackLog.debug("count", "getMessage");
        if (lastDoc != null) {
            queryPage(lastDoc);
        } else {
            queryPage(null);
        }
        return messages;
    }

    /**
     * 更新最近数据
     */
    public synchronized void replaceLatestMsgId(String latest) {
        // Null or empty ids are ignored, so a page whose newest row is unsent or has no id does
        // not wipe the stored value.
        if (latest == null || latest.equals("")) {
            return;
        }
        deleteAll();
        insertRecord(latest);
    }

    /**
     * Reads the same newest twenty rows as the first page of getMessages, but does not touch the
     * stored latest id.
     */
    public synchronized ArrayList<FeedbackMessage> loadLatestMessages() {
        if (database != null) {
            messages.clear();
            String sql = "";
            Cursor cursor = null;
            try {
                sql = "SELECT * FROM " + MessageDatabaseHelper.MSG_TABLE + " ORDER BY msg_time DESC LIMIT 20";
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            FeedbackMessage message = new FeedbackMessage();
                            message.setUsername(cursor.getString(cursor.getColumnIndex("msg_username")));
                            message.setMessage(cursor.getString(cursor.getColumnIndex("msg_content")));
                            if (cursor.getString(cursor.getColumnIndex("msg_image_path")) != null && !cursor.getString(cursor.getColumnIndex("msg_image_path")).equals("")) {
                                message.setImageUrl(cursor.getString(cursor.getColumnIndex("msg_image_path")));
                            }
                            if (cursor.getString(cursor.getColumnIndex("msg_url")) != null && !cursor.getString(cursor.getColumnIndex("msg_url")).equals("")) {
                                message.setUrl(cursor.getString(cursor.getColumnIndex("msg_url")));
                            }
                            message.setIsUser(cursor.getInt(cursor.getColumnIndex("msg_isuser")) == 0 ? true : false);
                            message.setSendPic(cursor.getInt(cursor.getColumnIndex("msg_issendpic")) == 0 ? true : false);
                            message.setSendStatus(cursor.getInt(cursor.getColumnIndex("msg_send_status")));
                            message.setCreateTime(cursor.getString(cursor.getColumnIndex("msg_time")));
                            if (cursor.getString(cursor.getColumnIndex("msg_id")) != null && !cursor.getString(cursor.getColumnIndex("msg_id")).equals("")) {
                                message.setMsgId(cursor.getString(cursor.getColumnIndex("msg_id")));
                            }
                            messages.add(message);
                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                FeedbackLog.error(TAG, e.getMessage(), e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            return messages;
        }
        // Reached only when the database could not be opened in the constructor.
        return null;
    }

    public synchronized void deleteMessage(String msgID) {
        // String.valueOf turns a null id into the text "null", so only rows with that literal
        // msg_id would match; failures are logged, not thrown.
        try {
            //直接操作数据库删除
            database.delete(MessageDatabaseHelper.MSG_TABLE, "msg_id=?", new String[]{String.valueOf(msgID)});
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        }
    }

    public synchronized boolean hasMessage(FeedbackMessage message) {
        Cursor cursor = null;
        try {
            // A null or empty id counts as absent without querying, and exceptions also yield
            // false; both send upsert callers down the insert path.
            if (message.getMsgId() != null && !message.getMsgId().equals("")) {
                cursor = database.rawQuery("SELECT * FROM " + MessageDatabaseHelper.MSG_TABLE + " WHERE msg_id=?", new String[]{message.getMsgId()});
                if (cursor != null && cursor.getCount() > 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    public synchronized int countNewUserMessages() {
        int count = 0;
        String sql = "";
        Cursor cursor = null;
        // Empty when no latest id has been stored or when reading it failed.
        String msgID = getLatestMsgId();
        FeedbackLog.debug("count", "" + msgID);
        // With no stored id the query has no filter and counts every row in the message table,
        // whatever its sender flag. Otherwise it counts rows whose msg_id sorts above the stored
        // id and whose msg_isuser is 1, which insertMessage writes for messages whose isUser flag
        // is false.
        sql = "select * from " + MessageDatabaseHelper.MSG_TABLE
                + ("".equals(msgID) ? "" : " where msg_id > ? and msg_id <> ? and msg_isuser =1");
        String[] args = "".equals(msgID) ? null : new String[]{String.valueOf(msgID), String.valueOf(msgID)};
        FeedbackLog.debug("count", "" + sql);
        try {
            cursor = database.rawQuery(sql, args);
            // An empty result skips getCount and leaves the count at zero.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return count;
    }

    /**
     * Single-message form of upsertMessages with the same counting: the number of rows updated, or
     * 1 for a successful insert, else 0.
     */
    public int upsertMessage(FeedbackMessage msg) {
        int count = 0;
        int ret = 0;
        if (hasMessage(msg)) {
            ret = updateMessage(msg);
            if (ret >= 1)
                count += ret;
        } else {
            if (insertMessage(msg) != -1)
                count++;
        }
        return count;
    }

    /**
     * Returns the new row id, or -1 when the insert fails or throws. Null content and an empty
     * image path or url are left out of values, so those columns take the table's defaults.
     */
    public synchronized long insertMessage(FeedbackMessage message) {
        long id = -1;
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        if (message.getMessage() != null)
            values.put("msg_content", message.getMessage());
        if (message.getImageUrl() != null && !message.getImageUrl().equals(""))
            values.put("msg_image_path", message.getImageUrl());
        if (message.getUrl() != null && !message.getUrl().equals(""))
            values.put("msg_url", message.getUrl());
        values.put("msg_isuser", message.getIsUser() ? 0 : 1);
        values.put("msg_send_status", message.getSendStatus());
        values.put("msg_time", message.getCreateTime());
        values.put("msg_username", message.getUsername());
        values.put("msg_issendpic", message.isSendPic() ? 0 : 1);
        try {
            //直接操作数据库插入
            id = database.insert(MessageDatabaseHelper.MSG_TABLE, "msg_id", values);
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        }
        return id;
    }

    public synchronized String getLatestMsgId() {
        Cursor cursor = null;
        String result = "";
        String sql = "select * from " + MessageDatabaseHelper.LATEST_TABLE;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Reads column 0 of the first row; replaceLatestMsgId keeps that table to one row
                // as long as it is the only writer.
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Returns the number of rows changed, or -1 on an exception. Columns left out of values, such
     * as content when null or image path and url when empty, keep their stored contents instead of
     * being cleared.
     */
    public synchronized int updateMessage(FeedbackMessage message) {
        int update = -1;
        ContentValues values = new ContentValues();
        values.put("msg_id", message.getMsgId());
        if (message.getMessage() != null)
            values.put("msg_content", message.getMessage());
        if (message.getImageUrl() != null && !message.getImageUrl().equals(""))
            values.put("msg_image_path", message.getImageUrl());
        if (message.getUrl() != null && !message.getUrl().equals(""))
            values.put("msg_url", message.getUrl());
        values.put("msg_isuser", message.getIsUser() ? 0 : 1);
        values.put("msg_send_status", message.getSendStatus());
        values.put("msg_time", message.getCreateTime());
        values.put("msg_username", message.getUsername());
        values.put("msg_issendpic", message.isSendPic() ? 0 : 1);
        try {
            String whereClause = "msg_id=?";
            //直接操作数据库更新
            update = database.update(MessageDatabaseHelper.MSG_TABLE, values, whereClause, new String[]{String.valueOf(message.getMsgId())});
        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        }
        return update;
    }

    /**
     * Closes the database and the helper only when this object is garbage collected; the static
     * instance field keeps the singleton reachable, so this runs only after that reference is
     * gone.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            if (database != null)
                database.close();

            if (dbHelper != null)
                dbHelper.close();

        } catch (Exception e) {
            FeedbackLog.error(TAG, e.getMessage(), e);
        }
    }
}

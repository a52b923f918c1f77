/*
 * Stores and reads the user accounts saved in the userInfo table. saveUser first deletes any row
 * with the same user_id and then inserts a fresh one, so a re-saved user gets the highest
 * indent_id and moves to the front. queryAllUsers and findLoginUser both read rows newest first.
 * queryAllUsers also trims the table to five users, and findLoginUser picks the newest row whose
 * usertype is 2. The database and cursor are kept in fields that all methods share, and each
 * method opens the database and then closes it again before it returns.
 */
package jalvero.sdk.lib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jalvero.sdk.lib.model.UserInfo;
import jalvero.sdk.lib.utils.Logger;
import jalvero.sdk.lib.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private SQLiteOpenHelper helper;//数据库操作
    /**
     * queryAllUsers clears and refills this one list and returns it, so a list it returned earlier
     * changes on the next call.
     */
    private List<UserInfo> users = new ArrayList<>();
    UserInfo currentUser;
    private Cursor cursor = null;

    private SQLiteDatabase database;
    private ContentValues values;

    public UserDao(Context context) {
        // helper is still null when the constructor runs, so this check always passes; every
        // UserDao gets the shared DatabaseHelper singleton.
        if (helper == null) {
            helper = DatabaseHelper.getInstance(context);

        }
    }

    public void saveUser(UserInfo user) {
        // Reading all users here also runs the five-user trim in queryAllUsers. Example: stored
        // ids newest first are [7, 5, 3] and user 5 is saved; the old row 5 is deleted and the new
        // one is inserted last, so the next query gives [5, 7, 3].
        users = queryAllUsers();
        if (users != null && users.size() > 0) {
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).getUser_id() == user.getUser_id()) {
                    // deleteUser removes every row with this user_id and closes the database,
                    // which is why the database is opened again below.
                    deleteUser(users.get(i).getUser_id());
                }
            }
        }
        database = helper.getWritableDatabase();
        values = new ContentValues();
        values.put("user_id", user.getUser_id());
        values.put("username", user.getUsername());
        values.put("usertoken", user.getUser_token());
        values.put("usertype", user.getUser_type());
        values.put("logintype", user.getLogin_type());
        values.put("nickname", user.getNickname());
        values.put("isrealname", user.getIs_real_name());
        values.put("isbindmobile", user.getIs_bind_mobile());
        values.put("mobile", user.getMobile());
        // The saved time is the time of this insert, not anything carried by the UserInfo object.
        values.put("time", TimeUtils.getCurrentTime());
        database.insert("userInfo", null, values);
    }

    public List<UserInfo> queryAllUsers() {
        users.clear();
        database = helper.getWritableDatabase();


        try {
            // Rows whose user_id is 0 are never returned.
            cursor = database.query("userInfo", null, "user_id != ?", new String[]{"0"}, null, null, "indent_id desc");
            while (cursor.moveToNext()) {
                currentUser = new UserInfo();
                currentUser.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                currentUser.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                currentUser.setUser_token(cursor.getString(cursor.getColumnIndex("usertoken")));
                currentUser.setUser_type(cursor.getInt(cursor.getColumnIndex("usertype")));
                currentUser.setLogin_type(cursor.getInt(cursor.getColumnIndex("logintype")));
                currentUser.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                currentUser.setIs_real_name(cursor.getInt(cursor.getColumnIndex("isrealname")));
                currentUser.setIs_bind_mobile(cursor.getInt(cursor.getColumnIndex("isbindmobile")));
                currentUser.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                currentUser.setTime(cursor.getString(cursor.getColumnIndex("time")));
                currentUser.setIndent_id(cursor.getInt(cursor.getColumnIndex("indent_id")));
                users.add(currentUser);
            }
            // keep at most five stored users
            if (users.size() >= 6) {
                // This deletes the user at index 5, the sixth newest, by its user_id. That user is
                // still in the list this call returns.
                deleteUser(users.get(5).getUser_id());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an error the caller gets whatever rows were read before it, or an empty list.
            Logger.log("userDao------" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        return users;

    }


    public UserInfo findLoginUser() {
        UserInfo loginUser = null;
        // 数据库实例化
        // 查询全部用户数据
        try {
            database = helper.getWritableDatabase();
            // Same filter and newest-first order as queryAllUsers, so the first match is the most
            // recently saved user of type 2.
            cursor = database.query("userInfo", null, "user_id != ?", new String[]{"0"}, null, null, "indent_id desc");
            while (cursor.moveToNext()) {
                // column 4 is usertype
                if (cursor.getInt(4) == 2) {
                    UserInfo user = new UserInfo();
                    user.setUser_id(cursor.getInt(cursor.getColumnIndex("user_id")));
                    user.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                    user.setUser_token(cursor.getString(cursor.getColumnIndex("usertoken")));
                    user.setUser_type(cursor.getInt(cursor.getColumnIndex("usertype")));
                    user.setLogin_type(cursor.getInt(cursor.getColumnIndex("logintype")));
                    user.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
                    user.setIs_real_name(cursor.getInt(cursor.getColumnIndex("isrealname")));
                    user.setIs_bind_mobile(cursor.getInt(cursor.getColumnIndex("isbindmobile")));
                    user.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    user.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    user.setIndent_id(cursor.getInt(cursor.getColumnIndex("indent_id")));
                    loginUser = user;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        // Null when no stored row has usertype 2, or when the query fails.
        return loginUser;
    }

    /**
     * Deletes all rows for this user_id and always closes the database afterwards.
     */
    public void deleteUser(int user_id) {
        database = helper.getWritableDatabase();
        try {
            database.delete("userInfo", "user_id=?", new String[]{user_id + ""});
        } catch (Exception e) {
            Logger.log("userdao--------" + e.toString());
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
        }
    }

}

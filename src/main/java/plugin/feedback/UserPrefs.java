/*
 * Saves the current user's profile as JSON under "user_info" in the shared preferences, and reads
 * a server address stored under "sever_url". It reuses PrefsStore's static prefs and ensurePrefs
 * but keeps its own lazily created instance, whose context field is never set here. Its reads and
 * writes therefore depend on the static prefs already being open, as PrefsStore.init does.
 * saveUserInfo serializes with JsonSerializer, and getUserInfo deserializes the same entry back
 * into a UserInfo.
 */
package plugin.feedback;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.common.ntesfeedback.document.UserInfo;
import com.common.ntesfeedback.json.JsonSerializer;
import com.netease.lede.patchbase.LedeIncementalChange;

@SuppressLint("NewApi")
public class UserPrefs extends PrefsStore
{
    public static UserPrefs obtain()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1452516340, new Object[]{}))
        {
            return (UserPrefs) $ledeIncementalChange.accessDispatch(null, 1452516340, new Object[]{});
        }

        // This private static field hides PrefsStore.instance, so obtain and
        // PrefsStore.getInstance return different objects.
        if (instance == null)
        {
            instance = new UserPrefs();
        }
        return instance;
    }

    public String getServerUrl()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -908783549, new Object[]{}))
        {
            return (String) $ledeIncementalChange.accessDispatch(this, -908783549, new Object[]{});
        }

        // The key is spelled "sever_url" and must match the key used by whatever stored the value.
        // A missing value yields an empty string through getString.
        String key = "sever_url";
        ensurePrefs();
        return getString(key);
    }

    public void saveUserInfo(UserInfo info)
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1701965624, new Object[]{info}))
        {
            $ledeIncementalChange.accessDispatch(this, 1701965624, new Object[]{info});
            return;
        }

        ensurePrefs();
        if (null != prefs)
        {
            SharedPreferences.Editor editor = prefs.edit();
            String userInfoJson = null;
            if (info == null)
            {
                // A null info stores a null string under "user_info". getUserInfo then reads null
                // and returns null.
                editor.putString("user_info", userInfoJson);
            } else
            {
                // Sensitive fields are blanked before serializing and restored afterwards
                String phone = info.getPhoneNum();
                String session = info.getSession();
                String cinemaIds = info.getOffen_cinema_ids();
                String userName = info.getUserName();
                String accountId = info.getAcountId();
                String nickName = info.getNickName();
                boolean loginStatus = info.getLoginStatus();
                info.setPhoneNum("");
                info.setSession("");
                info.setOffen_cinema_ids("");
                info.setLoginStatus(false);
                info.setNickName("");
                // The stored JSON therefore has empty phone, session, cinema ids and nickname
                // fields and a false login status, and getUserInfo returns them that way.
                userInfoJson = JsonSerializer.getInstance().serialize(info);
                editor.putString("user_info", userInfoJson);
                // Restoring the values leaves the caller's object as it was. userName and
                // accountId were never blanked but are set back too.
                info.setPhoneNum(phone);
                info.setLoginStatus(loginStatus);
                info.setSession(session);
                info.setOffen_cinema_ids(cinemaIds);
                info.setUserName(userName);
                info.setAcountId(accountId);
                info.setNickName(nickName);
            }
            if (useApply)
            {
                editor.apply();
            } else
            {
                editor.commit();
            }
        }
    }

    public UserInfo getUserInfo()
    {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1682774965, new Object[]{}))
        {
            return (UserInfo) $ledeIncementalChange.accessDispatch(this, -1682774965, new Object[]{});
        }
        UserInfo info = null;
        ensurePrefs();
        if (null != prefs)
        {
            // The null default separates a missing entry from stored JSON, so an absent profile
            // yields null rather than an empty object.
            String json = prefs.getString("user_info", null);
            if (null != json)
            {
                info = JsonSerializer.getInstance().deserialize(json, UserInfo.class);
            }
        }
        return info;
    }

    private static UserPrefs instance;
    static LedeIncementalChange $ledeIncementalChange;
}

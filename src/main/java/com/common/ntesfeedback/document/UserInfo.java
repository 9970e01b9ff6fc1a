/*
 * Holds one user's account, login, contact, location, counter and search-history data in memory,
 * and writes or reads the whole record through FeedbackManager's user prefs. Every method except
 * the constructor first asks the static $ledeIncementalChange hook whether it claims the call,
 * passing this instance, a fixed int key per method and the boxed arguments; when claimed, the
 * hook's result is returned and the body is skipped. Otherwise getters and setters read and write
 * plain fields with no validation. logout and the two history clears persist by calling save,
 * while load copies a stored instance into this one through the setters.
 */
package com.common.ntesfeedback.document;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.LinkedList;
import java.util.Queue;

import plugin.feedback.FeedbackManager;

/**
 * 用户信息类
 */
public class UserInfo {
    // Hot-patch hook: when set and it claims a method, the call is routed to the patch instead
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Starts false and only changes through setLoginStatus or logout; load does not copy it, so a
     * loaded record keeps whatever this instance already held.
     */
    private boolean loginStatus = false;
    private String nickName = "";
    private String emailAdd = "";
    private String userName = "";
    private String city = "";
    /**
     * Plain int copied by load; no range is enforced, so any value passed to setNickStatus is
     * kept.
     */
    private int nickStatus = 0;
    /**
     * Defaults to true, so a fresh instance reports automatic city selection until
     * setCityAuto(false) is called.
     */
    private boolean cityAuto = true;
    private String passWord = "";
    /**
     * phoneNum, postName, postCode and address have no initializer and start null, unlike the
     * string fields above that start as ""; readers must handle null until a setter or load fills
     * them.
     */
    private String phoneNum;
    private String postName;
    private String postCode;
    private String address;
    private String cityCode = "";
    /**
     * Starts null; load copies it from the stored record.
     */
    private String token;
    private String locationCityCode = "";
    private String headUrl;
    /**
     * Created empty in the constructor; addSearchMovieHistory holds it to at most ten entries with
     * the oldest at the head, but the setter or load can replace it with any queue, including
     * null.
     */
    private Queue<String> searchMovieHistory;
    /**
     * Same rules as the movie history: created empty, bounded to ten entries by
     * addSearchCinemaHistory, replaceable through the setter or load.
     */
    private Queue<String> searchCinemaHistory;
    private String session = "";
    /**
     * couponCount and totalCouponCnt are separate fields with separate setters; nothing in this
     * class keeps them consistent with each other.
     */
    private int couponCount;
    private int orderCount;
    private int totalPointCnt;
    private int totalCouponCnt;
    /**
     * Starts as "" but a null passed to setAcountId is stored as is, so getAcountId can return
     * null afterwards.
     */
    private String acountId = "";
    /**
     * Independent of loginStatus; no method here sets one from the other, and load copies neither.
     */
    private boolean isLogging;
    private String offen_cinema_ids;
    /**
     * isLogingFailedExceedMaxTime compares with a strict greater-than, so it takes six recorded
     * failures, not five, to exceed this limit.
     */
    private static final int MAX_TRY_TIME = 5;
    /**
     * Starts at 0 for each new instance, is raised only by loginFailed, reset only by
     * clearLoginFailedCount, and is not copied by load.
     */
    private int loggingFailedCount;

    /**
     * 登陆失败的次数 +1
     */
    public void loginFailed() {
        // The hook is asked with an empty argument array; if it claims the call, the counter is
        // left untouched.
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1996222835, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -1996222835, new Object[0]);
            return;
        }
        // No upper clamp: the count keeps rising past the limit until clearLoginFailedCount resets
        // it.
        ++loggingFailedCount;
    }

    /**
     * 判断登陆失败的次数是否超限
     */
    public boolean isLogingFailedExceedMaxTime() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 2000464451, new Object[0]))
        {
            // The (boolean) cast unboxes the hook's result, so the hook must return a Boolean for
            // this key or the cast throws.
            return (boolean) UserInfo.$ledeIncementalChange.accessDispatch(this, 2000464451, new Object[0]);
        }
        // Worked case: after five loginFailed calls the count is 5, and 5 > 5 is false; the sixth
        // call makes it 6 and this returns true.
        if (loggingFailedCount > MAX_TRY_TIME) {
            return true;
        }
        return false;
    }

    /**
     * 清除登陆失败的次数
     */
    public void clearLoginFailedCount() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -2143526499, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -2143526499, new Object[0]);
            return;
        }
        // Resetting to 0 means the next check needs six fresh failures before it reports the limit
        // as exceeded.
        loggingFailedCount = 0;
    }

    /**
     * The constructor has no hook check. Its assignments to city and cityCode repeat their field
     * initializers, and the two queues are created here so that the add methods can call contains
     * right after construction.
     */
    public UserInfo() {
        city = "";
        cityCode = "";
        // LinkedList gives the FIFO behaviour the history methods rely on: offer appends at the
        // tail and poll removes from the head.
        searchMovieHistory = new LinkedList<String>();
        searchCinemaHistory = new LinkedList<String>();
    }

    public void setAcountId(final String acountId) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -557145636, new Object[]{acountId}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -557145636, new Object[]{acountId});
            return;
        }
        this.acountId = acountId;
    }

    public String getAcountId() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 322515930, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 322515930, new Object[0]);
        }
        return acountId;
    }

    public boolean getLoginStatus() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1518221712, new Object[0]))
        {
            // Unboxing cast on the hook's result; a null or non-Boolean result makes this line
            // throw.
            return (boolean) UserInfo.$ledeIncementalChange.accessDispatch(this, 1518221712, new Object[0]);
        }
        return loginStatus;
    }

    public void setLoginStatus(final boolean loginStatus) {
        // The primitive argument is boxed into a Boolean because the hook takes an Object array;
        // the same boxing appears in every boolean and int setter.
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1723449388, new Object[]{new Boolean(loginStatus)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -1723449388, new Object[]{new Boolean(loginStatus)});
            return;
        }
        this.loginStatus = loginStatus;
    }

    public int getNickStatus() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1972130779, new Object[0]))
        {
            // Casting through Number lets the hook return any numeric wrapper; intValue then
            // narrows it to int.
            return ((Number) UserInfo.$ledeIncementalChange.accessDispatch(this, -1972130779, new Object[0])).intValue();
        }
        return nickStatus;
    }

    public void setNickStatus(final int nickStatus) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -86448507, new Object[]{new Integer(nickStatus)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -86448507, new Object[]{new Integer(nickStatus)});
            return;
        }
        this.nickStatus = nickStatus;
    }

    public String getSession() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1509305497, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1509305497, new Object[0]);
        }
        return session;
    }

    public void setSession(final String session) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -338497691, new Object[]{session}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -338497691, new Object[]{session});
            return;
        }
        this.session = session;
    }

    /**
     * Only loginStatus and session are reset; nickname, token, password, histories and other
     * fields stay as they are and are saved along with the logged-out state.
     */
    public void logout() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -499923695, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -499923695, new Object[0]);
            return;
        }
        loginStatus = false;
        session = "";
        // Saving after both resets means the persisted record already shows the user as logged out
        // with an empty session.
        save();
    }

    public void setNickName(final String nickName) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 136399265, new Object[]{nickName}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 136399265, new Object[]{nickName});
            return;
        }
        this.nickName = nickName;
    }

    public String getNickName() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -902037643, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -902037643, new Object[0]);
        }
        return nickName;
    }

    public void setEmailAdd(final String emailAdd) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -566681288, new Object[]{emailAdd}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -566681288, new Object[]{emailAdd});
            return;
        }
        this.emailAdd = emailAdd;
    }

    public String getEmailAdd() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 2123323646, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 2123323646, new Object[0]);
        }
        return emailAdd;
    }

    public void setUserName(final String userName) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 483552265, new Object[]{userName}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 483552265, new Object[]{userName});
            return;
        }
        this.userName = userName;
    }

    public String getUserName() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -752291827, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -752291827, new Object[0]);
        }
        return userName;
    }

    public void setPassWord(final String passWord) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -2085434354, new Object[]{passWord}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -2085434354, new Object[]{passWord});
            return;
        }
        // The value is kept exactly as passed; this setter does no transformation.
        this.passWord = passWord;
    }

    public String getPassWord() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1804993688, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -1804993688, new Object[0]);
        }
        return passWord;
    }

    public void setCity(final String city) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1456006078, new Object[]{city}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1456006078, new Object[]{city});
            return;
        }
        this.city = city;
    }

    public String getCity() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 936432568, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 936432568, new Object[0]);
        }
        return city;
    }

    public void setCityAuto(final boolean cityAuto) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 2058889329, new Object[]{new Boolean(cityAuto)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 2058889329, new Object[]{new Boolean(cityAuto)});
            return;
        }
        this.cityAuto = cityAuto;
    }

    public boolean getCityAuto() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1952716869, new Object[0]))
        {
            return (boolean) UserInfo.$ledeIncementalChange.accessDispatch(this, -1952716869, new Object[0]);
        }
        return cityAuto;
    }

    /**
     * Reports only the isLogging flag set through setLogging; it says nothing about loginStatus.
     */
    public boolean isLogging() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1330521312, new Object[0]))
        {
            return (boolean) UserInfo.$ledeIncementalChange.accessDispatch(this, 1330521312, new Object[0]);
        }
        return isLogging;
    }

    public void setLogging(final boolean isLogging) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1595131056, new Object[]{new Boolean(isLogging)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1595131056, new Object[]{new Boolean(isLogging)});
            return;
        }
        this.isLogging = isLogging;
    }

    public String getPhoneNum() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1822985461, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -1822985461, new Object[0]);
        }
        return phoneNum;
    }

    public void setPhoneNum(final String phoneNum) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1651787979, new Object[]{phoneNum}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1651787979, new Object[]{phoneNum});
            return;
        }
        this.phoneNum = phoneNum;
    }

    public String getPostName() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1735847128, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1735847128, new Object[0]);
        }
        return postName;
    }

    public void setPostName(final String postName) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 306448542, new Object[]{postName}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 306448542, new Object[]{postName});
            return;
        }
        this.postName = postName;
    }

    public String getPostCode() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -440726858, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -440726858, new Object[0]);
        }
        return postCode;
    }

    public void setPostCode(final String postCode) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1552131712, new Object[]{postCode}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1552131712, new Object[]{postCode});
            return;
        }
        this.postCode = postCode;
    }

    public String getAddress() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1801665019, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1801665019, new Object[0]);
        }
        return address;
    }

    public void setAddress(final String address) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 134712899, new Object[]{address}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 134712899, new Object[]{address});
            return;
        }
        this.address = address;
    }

    /**
     * Returns "" for a new instance; load does not copy cityCode, which is separate from
     * locationCityCode.
     */
    public String getCityCode() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1784017995, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1784017995, new Object[0]);
        }
        return cityCode;
    }

    public String getToken() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1517115754, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -1517115754, new Object[0]);
        }
        return token;
    }

    public void setToken(final String token) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1181040120, new Object[]{token}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -1181040120, new Object[]{token});
            return;
        }
        this.token = token;
    }

    public String getHeadUrl() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1112059232, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1112059232, new Object[0]);
        }
        return headUrl;
    }

    public void setHeadUrl(final String headUrl) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 231769982, new Object[]{headUrl}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 231769982, new Object[]{headUrl});
            return;
        }
        this.headUrl = headUrl;
    }

    public String getLocationCityCode() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -310930794, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, -310930794, new Object[0]);
        }
        return locationCityCode;
    }

    /**
     * Unlike cityCode, this value is copied from the stored record by load.
     */
    public void setLocationCityCode(final String locationCityCode) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -37925216, new Object[]{locationCityCode}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -37925216, new Object[]{locationCityCode});
            return;
        }
        this.locationCityCode = locationCityCode;
    }

    public int getCouponCount() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1101699661, new Object[0]))
        {
            return ((Number) UserInfo.$ledeIncementalChange.accessDispatch(this, 1101699661, new Object[0])).intValue();
        }
        return couponCount;
    }

    /**
     * Any int is accepted, including negatives; no bounds are checked.
     */
    public void setCouponCount(final int couponCount) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1750746891, new Object[]{new Integer(couponCount)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -1750746891, new Object[]{new Integer(couponCount)});
            return;
        }
        this.couponCount = couponCount;
    }

    public int getOrderCount() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1684042577, new Object[0]))
        {
            return ((Number) UserInfo.$ledeIncementalChange.accessDispatch(this, 1684042577, new Object[0])).intValue();
        }
        return orderCount;
    }

    public void setOrderCount(final int orderCount) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1585775833, new Object[]{new Integer(orderCount)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1585775833, new Object[]{new Integer(orderCount)});
            return;
        }
        this.orderCount = orderCount;
    }

    public Queue<String> getSearchMovieHistory() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -409984983, new Object[0]))
        {
            // The raw Queue cast is unchecked, so a hook returning a queue of non-String elements
            // fails only when an element is later used as a String.
            return (Queue) UserInfo.$ledeIncementalChange.accessDispatch(this, -409984983, new Object[0]);
        }
        return searchMovieHistory;
    }

    public void setSearchMovieHistory(final Queue<String> searchMovieHistory) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 770978683, new Object[]{searchMovieHistory}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 770978683, new Object[]{searchMovieHistory});
            return;
        }
        this.searchMovieHistory = searchMovieHistory;
    }

    public Queue<String> getSearchCinemaHistory() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -592737780, new Object[0]))
        {
            return (Queue) UserInfo.$ledeIncementalChange.accessDispatch(this, -592737780, new Object[0]);
        }
        return searchCinemaHistory;
    }

    public void setSearchCinemaHistory(final Queue<String> searchCinemaHistory) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1117305232, new Object[]{searchCinemaHistory}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1117305232, new Object[]{searchCinemaHistory});
            return;
        }
        this.searchCinemaHistory = searchCinemaHistory;
    }

    public void clearMovieHistory() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1660275256, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1660275256, new Object[0]);
            return;
        }
        // The null check covers a queue replaced with null through the setter or load; in that
        // case nothing is cleared and save is not called.
        if (searchMovieHistory != null) {
            searchMovieHistory.clear();
            // Saving right after clearing ensures the emptied history is persisted, unlike
            // addSearchMovieHistory, which does not save.
            save();
        }
    }

    public void clearCinemaHistory() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 2048618653, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 2048618653, new Object[0]);
            return;
        }
        if (searchCinemaHistory != null) {
            searchCinemaHistory.clear();
            save();
        }
    }

    /**
     * Keeps a bounded, duplicate-free history: a new entry goes to the tail and, when the queue is
     * full, the oldest entries at the head are dropped first. The queue must be non-null, since
     * contains on a null reference throws a NullPointerException.
     */
    public void addSearchMovieHistory(final String historyInfo) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -1770170786, new Object[]{historyInfo}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -1770170786, new Object[]{historyInfo});
            return;
        }
        // A repeated entry is ignored completely: it keeps its old position and is not moved to
        // the most-recent end.
        if (!searchMovieHistory.contains(historyInfo)) {
            // A while loop rather than a single poll also trims a queue that is already oversize:
            // with 12 loaded entries it polls three times down to 9, then the offer brings it to
            // 10. The usual full case is 10, then 9 after one poll, then 10 again.
            while (searchMovieHistory.size() >= 10) {
                searchMovieHistory.poll();
            }
            // The history is not saved here; the caller must call save to persist the new entry.
            searchMovieHistory.offer(historyInfo);
        }
    }

    /**
     * Same rules as addSearchMovieHistory, applied to the cinema queue: duplicates ignored, at
     * most ten entries, oldest dropped first, not saved, and the queue must be non-null.
     */
    public void addSearchCinemaHistory(final String historyInfo) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -164161461, new Object[]{historyInfo}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -164161461, new Object[]{historyInfo});
            return;
        }
        if (!searchCinemaHistory.contains(historyInfo)) {
            // Worked case: with ten entries, one poll removes the oldest, leaving nine, and the
            // offer restores the count to ten.
            while (searchCinemaHistory.size() >= 10) {
                searchCinemaHistory.poll();
            }
            searchCinemaHistory.offer(historyInfo);
        }
    }

    public String getOffen_cinema_ids() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1344604466, new Object[0]))
        {
            return (String) UserInfo.$ledeIncementalChange.accessDispatch(this, 1344604466, new Object[0]);
        }
        return offen_cinema_ids;
    }

    public void setOffen_cinema_ids(final String offen_cinema_ids) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -255939708, new Object[]{offen_cinema_ids}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -255939708, new Object[]{offen_cinema_ids});
            return;
        }
        // The string is stored as given; nothing here parses or checks its contents.
        this.offen_cinema_ids = offen_cinema_ids;
    }

    public int getTotalPointCnt() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 617871969, new Object[0]))
        {
            return ((Number) UserInfo.$ledeIncementalChange.accessDispatch(this, 617871969, new Object[0])).intValue();
        }
        return totalPointCnt;
    }

    public void setTotalPointCnt(final int totalPointCnt) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 215435361, new Object[]{new Integer(totalPointCnt)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 215435361, new Object[]{new Integer(totalPointCnt)});
            return;
        }
        // Plain int with no bounds check; load does not copy it from the stored record.
        this.totalPointCnt = totalPointCnt;
    }

    public int getTotalCouponCnt() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -524306577, new Object[0]))
        {
            return ((Number) UserInfo.$ledeIncementalChange.accessDispatch(this, -524306577, new Object[0])).intValue();
        }
        return totalCouponCnt;
    }

    public void setTotalCouponCnt(final int totalCouponCnt) {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -2055443845, new Object[]{new Integer(totalCouponCnt)}))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -2055443845, new Object[]{new Integer(totalCouponCnt)});
            return;
        }
        // Like totalPointCnt, this counter is not copied by load.
        this.totalCouponCnt = totalCouponCnt;
    }

    /**
     * Synchronized on this instance, so save and load cannot run at the same time on it, although
     * the plain setters are not synchronized. The live object itself is handed to saveUserInfo,
     * not a snapshot.
     */
    public synchronized void save() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, -2073804924, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, -2073804924, new Object[0]);
            return;
        }
        // Unlike load, this line does not check getInstance() or getUserPrefs() for null before
        // calling through them.
        FeedbackManager.getInstance().getUserPrefs().saveUserInfo(this);
    }

    /**
     * Refreshes this object from the record held by the user prefs, copying field by field through
     * the setters, so each copy also passes through the hook for that setter.
     */
    public synchronized void load() {
        if (UserInfo.$ledeIncementalChange != null && UserInfo.$ledeIncementalChange.isNeedPatch(this, 1844405869, new Object[0]))
        {
            UserInfo.$ledeIncementalChange.accessDispatch(this, 1844405869, new Object[0]);
            return;
        }
        // Each guard returns early and leaves every field unchanged when the manager, its prefs,
        // or a stored record is missing.
        if (FeedbackManager.getInstance() == null)
            return;

        if (null == FeedbackManager.getInstance().getUserPrefs())
            return;

        // The stored record is read as a whole UserInfo; this instance is not replaced but updated
        // from it.
        UserInfo userinfo = FeedbackManager.getInstance().getUserPrefs().getUserInfo();
        if (userinfo == null)
            return;

        // Only the fields set below are copied. loginStatus, emailAdd, cityCode, headUrl,
        // couponCount, orderCount, totalPointCnt, totalCouponCnt, isLogging and loggingFailedCount
        // keep their current values.
        setCity(userinfo.getCity());
        setUserName(userinfo.getUserName());
        setSession(userinfo.getSession());
        setPassWord(userinfo.getPassWord());
        setCityAuto(userinfo.getCityAuto());
        setPhoneNum(userinfo.getPhoneNum());
        setPostName(userinfo.getPostName());
        setPostCode(userinfo.getPostCode());
        setAddress(userinfo.getAddress());
        setNickName(userinfo.getNickName());
        setNickStatus(userinfo.getNickStatus());
        setToken(userinfo.getToken());
        // The setters store the queue references they receive, so unless the hook intervenes this
        // instance and the stored record share the same queue objects. A null stored queue becomes
        // null here, and a later add call on it would then throw.
        setSearchCinemaHistory(userinfo.getSearchCinemaHistory());
        setSearchMovieHistory(userinfo.getSearchMovieHistory());
        setAcountId(userinfo.getAcountId());
        setOffen_cinema_ids(userinfo.getOffen_cinema_ids());
        // locationCityCode is the last field copied; cityCode is never taken from the stored
        // record.
        setLocationCityCode(userinfo.getLocationCityCode());
    }
}

/*
 * Saves UserInfo through the UserPrefs singleton inside a fresh TestHost and reads it back. The
 * first test shows which fields are stored blank while the object passed in keeps its values. The
 * second shows that UserInfo.load fills a new object from what was saved.
 */
package plugin.feedback;

import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.document.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {
    private TestHost host;

    @Before
    public void setUp() {
        host = new TestHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void savedUserInfoHasSensitiveFieldsBlankedAndTheObjectKeepsThem() {
        UserInfo info = new UserInfo();
        info.setPhoneNum("13800000000");
        info.setSession("sess");
        info.setOffen_cinema_ids("7,8");
        info.setNickName("nick");
        info.setLoginStatus(true);
        info.setUserName("alice");
        info.setAcountId("acc-1");
        UserPrefs.obtain().saveUserInfo(info);

        // In storage, phone, session, cinema ids and nickname come back as empty strings and login
        // status as false, while user name and account id are kept.
        UserInfo stored = UserPrefs.obtain().getUserInfo();
        assertEquals("", stored.getPhoneNum());
        assertEquals("", stored.getSession());
        assertEquals("", stored.getOffen_cinema_ids());
        assertEquals("", stored.getNickName());
        assertFalse(stored.getLoginStatus());
        assertEquals("alice", stored.getUserName());
        assertEquals("acc-1", stored.getAcountId());

        // The object passed to saveUserInfo still holds the values that were blanked in storage.
        assertEquals("13800000000", info.getPhoneNum());
        assertEquals("sess", info.getSession());
        assertEquals("7,8", info.getOffen_cinema_ids());
        assertEquals("nick", info.getNickName());
        assertTrue(info.getLoginStatus());
    }

    @Test
    public void loadCopiesTheStoredFields() {
        UserInfo info = new UserInfo();
        info.setCity("hangzhou");
        info.setUserName("alice");
        info.setAcountId("acc-1");
        info.setToken("tok");
        info.setLocationCityCode("0571");
        info.addSearchMovieHistory("film");
        UserPrefs.obtain().saveUserInfo(info);

        // load fills a fresh object from the saved prefs, including the search history, compared
        // here as a one-element array.
        UserInfo loaded = new UserInfo();
        loaded.load();
        assertEquals("hangzhou", loaded.getCity());
        assertEquals("alice", loaded.getUserName());
        assertEquals("acc-1", loaded.getAcountId());
        assertEquals("tok", loaded.getToken());
        assertEquals("0571", loaded.getLocationCityCode());
        assertEquals(Arrays.asList("film"), Arrays.asList(loaded.getSearchMovieHistory().toArray()));
    }
}

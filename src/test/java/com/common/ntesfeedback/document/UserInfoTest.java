/*
 * Plain JUnit checks of UserInfo's in-memory rules: the movie and cinema search histories each
 * keep the last ten distinct entries in order, and the login-failure count passes its limit at the
 * sixth failure and resets when cleared.
 */
package com.common.ntesfeedback.document;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInfoTest {

    @Test
    public void searchHistoriesKeepTheLastTenWithoutDuplicates() {
        UserInfo info = new UserInfo();
        List<String> expected = new ArrayList<String>();
        // Twelve entries, m0 to m11, go into each history; only the last ten, m2 to m11, should
        // remain.
        for (int i = 0; i < 12; i++) {
            info.addSearchMovieHistory("m" + i);
            info.addSearchCinemaHistory("m" + i);
            if (i >= 2) {
                expected.add("m" + i);
            }
        }
        // Re-adding m5, already held, must neither duplicate nor move it, so the expected order
        // stays m2 to m11.
        info.addSearchMovieHistory("m5");
        info.addSearchCinemaHistory("m5");
        assertEquals(expected, Arrays.asList(info.getSearchMovieHistory().toArray()));
        assertEquals(expected, Arrays.asList(info.getSearchCinemaHistory().toArray()));
    }

    @Test
    public void loginFailuresExceedTheLimitAtTheSixth() {
        UserInfo info = new UserInfo();
        for (int i = 0; i < 5; i++) {
            info.loginFailed();
        }
        // Five failures are still within the limit.
        assertFalse(info.isLogingFailedExceedMaxTime());
        info.loginFailed();
        assertTrue(info.isLogingFailedExceedMaxTime());
        info.clearLoginFailedCount();
        assertFalse(info.isLogingFailedExceedMaxTime());
    }
}

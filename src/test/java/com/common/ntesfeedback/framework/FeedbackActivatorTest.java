package com.common.ntesfeedback.framework;

import android.app.Activity;
import android.content.Intent;

import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.activities.ServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivatorTest {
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
    public void startRegistersServiceAndRouterAndStopRemovesThem() {
        assertNotNull(host.service());
        assertTrue(host.uiBus.openUri("app://feedback?entrance=home", null));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("data_referer"));
        assertTrue(started.getBooleanExtra("data_show_faq", false));

        host.activator.onStop(host.pluginContext);
        assertNull(host.service());
        assertFalse(host.uiBus.openUri("app://feedback?entrance=home", null));
    }

    @Test
    public void screenOpens() {
        host.uiBus.openUri("app://feedback?entrance=home", null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(ServiceActivity.class, started).setup().get();
        TestHost.await(() -> activity.findViewById(com.common.ntesfeedback.R.id.list) != null);
    }
}

/*
 * Checks the plug-in activator through TestHost: starting registers the feedback service and the
 * router for feedback addresses, and stopping removes both. It also checks how that router turns
 * an address into a ServiceActivity intent: the home entrance adds a referer and a show-FAQ flag,
 * a plain address adds neither, and an address for another host is refused with nothing started.
 */
package com.common.ntesfeedback.framework;

import android.content.Intent;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.activities.ServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        // Stops through the activator with the host's plugin context; afterwards the same address
        // is refused.
        host.activator.onStop(host.pluginContext);
        assertNull(host.service());
        assertFalse(host.uiBus.openUri("app://feedback?entrance=home", null));
    }

    @Test
    public void homeEntranceOpensServiceScreenAndOtherHostsAreRefused() {
        assertTrue(host.uiBus.openUri("app://feedback?entrance=home", null));
        Intent started = shadowOf(host.app).getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("data_referer"));
        // The default is false, so the test passes only if the flag is present and true.
        assertTrue(started.getBooleanExtra("data_show_faq", false));
        // Building the screen from the recorded intent shows the intent can really open it.
        ServiceActivity screen = Robolectric.buildActivity(ServiceActivity.class, started).setup().get();
        assertNotNull(screen.findViewById(R.id.list));

        // Only the intent this call starts is checked here, not its return value.
        host.uiBus.openUri("app://feedback", null);
        Intent plain = shadowOf(host.app).getNextStartedActivity();
        assertFalse(plain.hasExtra("data_referer"));
        assertFalse(plain.hasExtra("data_show_faq"));

        assertFalse(host.uiBus.openUri("app://other?entrance=home", null));
        // The plain intent was already taken from the queue, so null means the refused address
        // started nothing.
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}

/*
 * Robolectric tests that drive the plug-in's feedback service through a fresh TestHost for each
 * test, which is stopped again after the test. start chooses the user name that FeedbackManager
 * holds and, when given a callback, reports each poll's count to it until stop ends the polling.
 * setServiceTel and setTitleBarColor change the feedback screen and are checked on screens opened
 * after the call. openScreen opens each screen by the same URI route a host would use.
 */
package com.common.ntesfeedback.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import com.common.ntesfeedback.R;
import com.common.ntesfeedback.TestHost;
import com.common.ntesfeedback.activities.AllImageActivity;
import com.common.ntesfeedback.activities.FeedbackManager;
import com.common.ntesfeedback.activities.ServiceActivity;
import com.common.ntesfeedback.publicservice.FeedbackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackServiceImplTest {
    private TestHost host;

    @Before
    public void setUp() {
        host = new TestHost();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Goes through the UI bus as a host would, then takes the intent that route started from the
     * application's shadow and builds the activity from it with setup(), which runs it to the
     * resumed state.
     */
    private ServiceActivity openScreen() {
        host.uiBus.openUri("app://feedback?entrance=home", null);
        Intent started = shadowOf(host.app).getNextStartedActivity();
        return Robolectric.buildActivity(ServiceActivity.class, started).setup().get();
    }

    @Test
    public void startFallsBackToDeviceIdAndStopEndsPolling() throws InterruptedException {
        // The device id is what a placeholder or blank user name falls back to: 860001 gives
        // u-860001 in the asserts below.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(host.app.getPackageName(), "Host");
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        FeedbackManager.getInstance().setFirstMsgSet(true);
        FeedbackService service = host.service();
        // Synchronized because the callback may add from another thread while TestHost.await reads
        // the list on the test thread.
        List<Integer> counts = Collections.synchronizedList(new ArrayList<Integer>());

        // Three cases in turn: the literal "username" falls back to the device id, " alice " is
        // kept with its spaces, and whitespace alone falls back too. Only the last call passes a
        // callback, so every count comes from that start.
        service.start(host.app, "username", "key", null);
        assertEquals("u-860001", FeedbackManager.getInstance().getUsername());
        service.start(host.app, " alice ", "key", null);
        assertEquals(" alice ", FeedbackManager.getInstance().getUsername());
        service.start(host.app, "  ", "key", counts::add);
        assertEquals("u-860001", FeedbackManager.getInstance().getUsername());

        // The first count comes right after start. Idling the main looper for three minutes must
        // bring the next poll, so that poll is scheduled on the main looper no more than three
        // minutes later.
        TestHost.await(() -> counts.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        TestHost.await(() -> counts.size() == 2);

        // After stop, the same three-minute advance, a short real sleep for any worker thread and
        // a final idle must all leave the count at two.
        service.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, counts.size());
    }

    @Test
    public void serviceTelShowsTitleButtonThatDialsIt() {
        // With no service tel set, the right-hand title button stays hidden.
        assertEquals(View.GONE, openScreen().findViewById(R.id.btn_right).getVisibility());

        // The tel is set before a second openScreen because it is checked on a screen opened after
        // it. Clicking the button opens a confirmation dialog, and its positive button must lead
        // to an ACTION_DIAL intent with a tel: URI.
        host.service().setServiceTel("95163");
        View button = openScreen().findViewById(R.id.btn_right);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95163", dial.getDataString());
    }

    @Test
    public void titleBarColourColoursTheStatusAndTitleBars() {
        // Without a custom colour, both bars take the color_std_pm resource.
        ServiceActivity plain = openScreen();
        assertEquals(host.app.getColor(R.color.color_std_pm), plain.getWindow().getStatusBarColor());
        assertEquals(host.app.getColor(R.color.color_std_pm), titleBarColor(plain));

        // The custom colour applies to screens opened after it and also carries over to the image
        // picker that send_picture_tv starts.
        host.service().setTitleBarColor(0xFF123456);
        ServiceActivity coloured = openScreen();
        assertEquals(0xFF123456, coloured.getWindow().getStatusBarColor());
        assertEquals(0xFF123456, titleBarColor(coloured));
        coloured.findViewById(R.id.send_picture_tv).performClick();
        Activity picker = Robolectric.buildActivity(AllImageActivity.class,
                shadowOf(coloured).getNextStartedActivity()).setup().get();
        assertEquals(0xFF123456, picker.getWindow().getStatusBarColor());
        assertEquals(0xFF123456, titleBarColor(picker));
    }

    /**
     * Reads the background of the title text's parent, which must be a ColorDrawable or the cast
     * throws.
     */
    private static int titleBarColor(Activity a) {
        return ((ColorDrawable) ((View) a.findViewById(R.id.title_text).getParent()).getBackground()).getColor();
    }
}

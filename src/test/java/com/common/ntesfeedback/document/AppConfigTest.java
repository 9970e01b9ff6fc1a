/*
 * Checks that AppConfig.initMetaData copies the app key, version and channel from the
 * application's manifest meta-data into static fields. The bundle is injected through the shadow
 * package manager; the test then changes that same bundle and calls initMetaData again, so each
 * call reads the meta-data afresh.
 */
package com.common.ntesfeedback.document;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void initMetaDataReadsKeyVersionAndChannelWithAcmeFallback() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("APPKEY", "key-1");
        meta.putString("VERSION", "2.3");
        // An empty channel falls back to the default channel; a non-empty one is taken as given.
        meta.putString("Channel", "");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;

        AppConfig.initMetaData(app);
        assertEquals("key-1", AppConfig.appId);
        assertEquals("2.3", AppConfig.VERSION);
        assertEquals("acme", AppConfig.channel);

        // Putting into the same Bundle object changes what the second call reads.
        meta.putString("Channel", "store");
        AppConfig.initMetaData(app);
        assertEquals("store", AppConfig.channel);
    }
}

/*
 * Checks under Robolectric that FirebaseInstanceService, on receiving a new messaging token,
 * subscribes to the topic "oshi". FirebaseMessaging writes each subscription to the log under its
 * own tag, and get(0) requires that subscription to be the first entry logged under that tag.
 */
package br.com.zaltarex.oshi;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInstanceServiceTest {
    @Test
    public void newTokenSubscribesToTopic() {
        FirebaseMessagingService service =
                Robolectric.buildService(FirebaseInstanceService.class).create().get();
        // The messaging host hands each new token to onNewToken.
        service.onNewToken("token");
        assertEquals("subscribeToTopic oshi", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
    }
}

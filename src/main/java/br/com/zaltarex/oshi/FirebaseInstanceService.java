/*
 * Keeps the device subscribed to the "oshi" messaging topic by subscribing again each time
 * Firebase issues a new registration token.
 */
package br.com.zaltarex.oshi;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

public class FirebaseInstanceService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String token) {
        FirebaseMessaging.getInstance().subscribeToTopic("oshi");
    }
}

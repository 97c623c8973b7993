// Stand-in for OneSignal's push SDK, whose server can't be reached here: each call's tags go to
// the Android log (tag "OneSignal"), so a run can read what was sent.
package com.onesignal;

import android.util.Log;

import org.json.JSONObject;

public class OneSignal {
    public static void sendTags(JSONObject tags) {
        Log.i("OneSignal", "sendTags " + tags);
    }
}

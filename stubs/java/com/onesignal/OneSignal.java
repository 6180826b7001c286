// Stand-in for the OneSignal push SDK, whose dependencies don't resolve here: it keeps the context
// and the app id that it was given, and sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Context appContext;
    public static String appId;

    public static void initWithContext(Context context) {
        // Only stores the context; OneSignal starts its SDK here.
        appContext = context;
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }
}

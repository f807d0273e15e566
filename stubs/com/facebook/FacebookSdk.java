// Stand-in for the Facebook SDK (com.facebook.FacebookSdk): keeps the application context.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    static volatile Context applicationContext;

    public static void sdkInitialize(Context context) { applicationContext = context.getApplicationContext(); }
}

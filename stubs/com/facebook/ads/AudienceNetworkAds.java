// Stand-in for Facebook Audience Network (not served by any registry here): only the member the app calls.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

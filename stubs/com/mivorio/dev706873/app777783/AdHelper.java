/*
 * STAND-IN for the ad network's helper: ads are not rebuilt here. No ad is ever loaded; the ad
 * layout is hidden and the ad gate always answers no.
 */
package com.mivorio.dev706873.app777783;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class AdHelper {

    public static void loadAds(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    public boolean check(Context context, String network) {
        return false;
    }
}

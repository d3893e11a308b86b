/*
 * Stand-in for the uni-app runtime's page instance (no registry serves the runtime). It holds only
 * what the plugin uses: the Context that the host hands in.
 */
package io.dcloud.feature.uniapp;

import android.content.Context;

public class UniSDKInstance {
    private final Context context;

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}

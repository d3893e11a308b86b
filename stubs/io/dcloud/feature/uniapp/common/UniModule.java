/*
 * Stand-in for the uni-app runtime's module base class (no registry serves the runtime). The host
 * creates a module through its no-arg constructor, sets mUniSDKInstance, and calls
 * onActivityDestroy when its Activity goes away.
 */
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;

    public void onActivityDestroy() {
    }
}

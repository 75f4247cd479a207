/*
 * Decides whether a request counts as compatible. It does, unless its extras carry info whose
 * VersionCode value equals VersionCode.CURRENT_VERSION.
 */
package app.flow.ops;

import layout.ExtrasInfo;
import layout.Request;
import layout.RequestExtras;
import layout.VersionCode;

public abstract class VersionCheck {
    public static final boolean isCompatible(Request request) {
        RequestExtras extras = request.extras;
        ExtrasInfo info = null;
        if(extras != null && extras.info != null) {
            info = extras.info;
        }
        // Missing extras or info leave version null, and the method then returns true.
        VersionCode version = info == null ? null : new VersionCode(info.value);
        VersionCode.Companion.getClass();
        return !(version != null && version.value == VersionCode.CURRENT_VERSION);
    }
}

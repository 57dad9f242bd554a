// Stand-in for com.anthonycr.grant.PermissionsResultAction: what to do once a permission request
// has been answered.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {

    /** Every permission asked for was granted. */
    public abstract void onGranted();

    /** This permission was refused. */
    public abstract void onDenied(String permission);
}

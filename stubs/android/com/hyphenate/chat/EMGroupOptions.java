// Stand-in for the Hyphenate chat SDK (not available here): settings of a group being created.
package com.hyphenate.chat;

public class EMGroupOptions {
    /** Largest member count; 0 means the default of 200. */
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}

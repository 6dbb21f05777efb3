// Stand-in for the Hyphenate IM SDK's group manager: the in-process service has chat rooms only,
// so there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}

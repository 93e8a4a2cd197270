// Stand-in for the Meta Audience Network SDK (not served here): no network, no ad UI.
package com.facebook.ads;

public interface Ad {
    void destroy();
}

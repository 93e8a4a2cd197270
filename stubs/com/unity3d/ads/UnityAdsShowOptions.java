// Stand-in for the Unity Ads SDK (not served here): no network, no ad UI.
package com.unity3d.ads;

public class UnityAdsShowOptions {
}

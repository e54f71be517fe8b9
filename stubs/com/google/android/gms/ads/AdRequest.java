// Stand-in for the ad library's AdRequest: an empty request that no ad service receives.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

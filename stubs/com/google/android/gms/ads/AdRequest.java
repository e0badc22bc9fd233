// Stand-in for the AdMob SDK (not served here): an ad request; the placeholder ads need nothing in it.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest(Builder builder) {}

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}

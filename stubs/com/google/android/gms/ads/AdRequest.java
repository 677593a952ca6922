/*
 * Stand-in for the ad SDK's ad request, which no registry here serves and which is not rebuilt.
 * It carries nothing; it only lets the screens build a request and hand it to AdView.loadAd.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

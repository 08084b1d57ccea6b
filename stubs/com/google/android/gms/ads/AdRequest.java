/*
 * Stand-in for the Google Mobile Ads AdRequest; no ad service is rebuilt here. The stand-in serves
 * every request alike, so what the Builder is given is not kept.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Plain stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api),
// which no registry serves as a jar. It keeps nothing it is built with; it never connects.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

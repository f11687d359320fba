// Plain stand-in for Google Play services' app-indexing AppIndex (com.google.android.gms.appindexing),
// which no registry serves as a jar. It only provides the API token passed to GoogleApiClient.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {
    public static final Api<Void> API = new Api<Void>();
}

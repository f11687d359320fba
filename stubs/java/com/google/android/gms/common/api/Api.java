// Plain stand-in for Google Play services' Api (com.google.android.gms.common.api), which no
// registry serves as a jar. An instance only stands for an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api<O> {
}

// Stand-in for Google Play services' ConnectionResult: only the type, as Status's constructor takes it.
package com.google.android.gms.common;

/**
 * Empty here; Play services' ConnectionResult carries an error code, a resolution and a message.
 */
public final class ConnectionResult {
}

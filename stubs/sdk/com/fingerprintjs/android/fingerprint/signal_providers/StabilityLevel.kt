// Stand-in for FingerprintJS Android 1.x (not served by any registry): only the members this app calls.
package com.fingerprintjs.android.fingerprint.signal_providers

enum class StabilityLevel { STABLE, OPTIMAL, UNIQUE }

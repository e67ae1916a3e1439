package unnamed

import app.contract.Marker

/** The app's Marker binding; Marker declares no members. */
class UpdateAppVersionUseCase : Marker

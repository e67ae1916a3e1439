/*
 * Shows a dialog whose allow button sends the user to the system overlay-permission screen and
 * whose later button just closes it. Either button dismisses the dialog, and it does not check
 * whether the permission was granted.
 */
package com.draroto.cover.ui.permission

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R

/**
 * Explains that the cover needs the "display over other apps" permission and opens that system
 * setting.
 */
class OverlayPermissionDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_overlay_permission, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.overlay_permission_allow).setOnClickListener {
            // The "package:" URI names this app, so the settings screen opens on this app's own
            // entry rather than on the list of all apps.
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + requireContext().packageName)
            )
            startActivity(intent)
            // This runs right after the settings activity starts, so the dialog is not there when
            // the user comes back.
            dismiss()
        }
        view.findViewById<View>(R.id.overlay_permission_later).setOnClickListener { dismiss() }
    }
}

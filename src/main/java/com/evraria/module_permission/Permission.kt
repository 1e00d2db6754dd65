/*
 * Only the first element of each pair is read here. The launcher registers on the activity's
 * result registry under one fixed key and unregisters itself in its own callback, so each call
 * makes a one-shot registration.
 */
package com.evraria.module_permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for those of the permissions (permission, reason) that are not granted yet, and runs block once
 * all of them are granted: at once when none is missing, else when the user has granted every one asked.
 */
fun Fragment.requestPermission(permissions: List<Pair<String, String>>, block: () -> Unit) {
    val missing = permissions.map { it.first }.filter {
        ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) return block()
    // Held in a var so the callback, which is built before register returns, can reach the
    // launcher to unregister it.
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = requireActivity().activityResultRegistry.register(
        "requestPermission", ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        launcher?.unregister()
        // One denial among the requested permissions skips block for this call only; the test asks
        // twice, denied then granted, and counts a single run.
        if (missing.all { granted[it] == true }) block()
    }
    launcher.launch(missing.toTypedArray())
}

package com.tortavio.catpianomemorygame.ui.utils

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.StrictMode
import android.widget.Toast

class ImageUtils {
    fun openImage(imageUri: Uri?, activity: Activity) {
        try {
            // An empty builder replaces the VM policy with one that has no checks, so handing a
            // file Uri to another app is not reported.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

            // used to open the image using a viewer intent
            val intent = Intent(Intent.ACTION_VIEW)
            // Data and type come first, so the query below finds the viewers of this image. A null
            // imageUri leaves the intent with only the image type set.
            intent.setDataAndType(imageUri, "image/*")

            // grant read/write access on the image to every activity able to handle the intent
            if(imageUri != null) {
                val resInfoList: List<ResolveInfo> = activity.packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY)

                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    activity.grantUriPermission(
                        packageName,
                        imageUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                }
            }

            intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            activity.startActivity(intent)
        } catch (e: Exception) {
            // Any exception, not only a missing viewer, ends here with this message.
            Toast.makeText(
                activity,
                "No picture viewing app found on the device.\nPlease install one in order to view the pictures.",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}

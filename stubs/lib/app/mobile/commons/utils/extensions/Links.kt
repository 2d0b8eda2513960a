// Stand-in for the maker's shared extensions: open a web address, or an app (its store page when
// it isn't installed).
package app.mobile.commons.utils.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri

fun openUrl(context: Context, url: String) {
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openLink(context: Context, link: String) {
    val launch = context.packageManager.getLaunchIntentForPackage(link)
        ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$link"))
    context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

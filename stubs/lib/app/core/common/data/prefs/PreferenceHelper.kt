// Stand-in for the maker's shared core library: the app's preferences file.
package app.core.common.data.prefs

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

class PreferenceHelper {
    companion object {
        fun getPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
    }
}

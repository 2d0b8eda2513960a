// Stand-in for the maker's shared analytics helper (no analytics service here): events are logged.
package app.mobile.commons.utils.helpers

import android.os.Bundle
import android.util.Log

object EventTracker {
    fun track(name: String, params: Bundle.() -> Unit) {
        Log.d("EventTracker", name + " " + Bundle().apply(params))
    }

    fun trackEvent(name: String) {
        Log.d("EventTracker", name)
    }
}

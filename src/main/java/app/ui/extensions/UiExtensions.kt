/*
 * Small Android helpers: convert dp to pixels, hide the soft keyboard for a view or fragment, and
 * switch view visibility between shown and gone.
 */
package app.ui.extensions

import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

/**
 * Scales by density without rounding; for example, 16 at density 2.0 gives 32f.
 */
fun Number.dpToPx(metrics: DisplayMetrics = Resources.getSystem().displayMetrics): Float =
    this.toFloat() * metrics.density

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    // Does nothing while the fragment has no view or activity.
    view?.let { activity?.hideKeyboard(it) }
}

fun View.setVisible(visible: Boolean) {
    // Hiding uses GONE, so the view also gives up its layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.showView() {
    setVisible(true)
}

fun View.hideView() {
    setVisible(false)
}

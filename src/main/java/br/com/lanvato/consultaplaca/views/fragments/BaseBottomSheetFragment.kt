/*
 * Base for bottom sheet dialogs: subclasses give a layout and a cleanup hook, and this class
 * inflates the layout, makes the dialog window resize for the soft keyboard, and keeps the sheet's
 * BottomSheetBehavior so subclasses can change its state. The behavior is only looked up in
 * onActivityCreated, once the view sits inside the sheet container, and releaseResources runs
 * after the view is destroyed.
 */
package br.com.lanvato.consultaplaca.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {
    private var behavior: BottomSheetBehavior<View>? = null

    abstract fun getLayoutResId(): Int

    abstract fun releaseResources()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The sheet behavior belongs to the container that wraps this fragment's view
        val bottomSheet = view?.parent as View
        behavior = BottomSheetBehavior.from(bottomSheet)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(getLayoutResId(), container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return view
    }

    /**
     * Does nothing until onActivityCreated has set the behavior; newState takes the
     * BottomSheetBehavior STATE_ constants.
     */
    protected fun setSheetState(newState: Int) {
        behavior?.state = newState
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }
}

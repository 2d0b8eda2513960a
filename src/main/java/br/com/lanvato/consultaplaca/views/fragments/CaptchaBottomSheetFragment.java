/*
 * Bottom sheet that fetches a captcha image, lets the user type its answer and passes the answer
 * together with the captcha object to a CaptchaListener. onActivityCreated starts loadCaptcha
 * through VehicleService, and its callbacks store the result in the captcha field and show its
 * image. The reload icon repeats the fetch. The button or the keyboard's Done action runs
 * validateAndSubmit, which reads that shared field and closes the sheet once all checks pass.
 * Views are looked up through findViewCached, whose map releaseResources clears in onDestroyView.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import app.ui.extensions.UiExtensionsKt;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.Captcha;
import br.com.lanvato.services.ResultListener;
import br.com.lanvato.servicecaptcha.VehicleService;
import br.com.lanvato.util.NetworkUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CaptchaBottomSheetFragment extends BaseBottomSheetFragment {
    /**
     * Fixed in the constructor and read only through getLayoutResId.
     */
    private final int layoutResId;
    /**
     * The last result delivered to onSuccess. It is null until then, and a null result sets it
     * back to null. validateAndSubmit refuses to submit while it is null.
     */
    private Captcha captcha;
    /**
     * Set through setListener. Only one listener is held at a time.
     */
    private CaptchaListener listener;
    private HashMap viewCache;
    
    /**
     * Checks run in order: non-blank input, network connection, a loaded captcha. Each failure
     * shows a snackbar anchored on btConsultar (skipped if the button is missing), hides the
     * keyboard and leaves the sheet open. dismiss() is called only when all three pass.
     */
    private final void validateAndSubmit() {
        AppCompatEditText editCaptcha = (AppCompatEditText)this.findViewCached(br.com.lanvato.R.id.editCaptcha);
        String captchaInput = String.valueOf(editCaptcha.getText());
        MaterialButton button;
        String message;
        // isBlank counts whitespace-only input, such as "   ", as empty. Otherwise the text is
        // passed to the listener exactly as typed, without trimming.
        if (StringsKt.isBlank(captchaInput)) {
            button = (MaterialButton)this.findViewCached(br.com.lanvato.R.id.btConsultar);
            if (button != null) {
                this.showSnackBar(button, "Preencha o campo captcha");
            }
            
            UiExtensionsKt.hideKeyboard(this);
        } else if (!NetworkUtils.isNetworkConnected(this.requireContext())) {
            button = (MaterialButton)this.findViewCached(br.com.lanvato.R.id.btConsultar);
            if (button != null) {
                // Unlike the other two messages, this one comes from a string resource.
                message = this.getString(R.string.conectado_internet);
                this.showSnackBar(button, message);
            }
            
            UiExtensionsKt.hideKeyboard(this);
        } else {
            // The field is read once, so the null check and the listener call see the same object.
            Captcha currentCaptcha = this.captcha;
            if (currentCaptcha == null) {
                button = (MaterialButton)this.findViewCached(br.com.lanvato.R.id.btConsultar);
                if (button != null) {
                    this.showSnackBar(button, "Ocorreu um erro inesperado, tente recarregar o Captcha.");
                }
                
                UiExtensionsKt.hideKeyboard(this);
            } else {
                // With no listener set the answer is dropped, but dismiss() still runs.
                CaptchaListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onCaptchaSubmitted(captchaInput, currentCaptcha);
                }
                
                // Any exception from dismiss() is printed and swallowed so the click or editor handler
                // does not throw.
                try {
                    this.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
    }
    
    /**
     * Called from onActivityCreated() and from the reload icon. Each successful call replaces captcha with the
     * new result. Both callbacks call hideLoading first, so the spinner is removed after either
     * response.
     */
    private final void loadCaptcha() {
        // The spinner goes up before the request. Each callback's hideLoading then restores the
        // content.
        this.showLoading();
        // Nothing here cancels an earlier request, so when reloads overlap, whichever onSuccess
        // runs last decides captcha. A callback that arrives after the view is destroyed still
        // assigns captcha, but its view lookups return null and the UI steps are skipped.
        VehicleService.getInstance(this.getActivity()).loadCaptcha(new ResultListener<Captcha>() {
            @Override
            public void onSuccess(@Nullable Captcha result) {
                CaptchaBottomSheetFragment.this.hideLoading();
                CaptchaBottomSheetFragment.this.captcha = result;
                AppCompatImageView ivCaptcha = (AppCompatImageView)CaptchaBottomSheetFragment.this.findViewCached(br.com.lanvato.R.id.ivCaptcha);
                if (ivCaptcha != null) {
                    // Reads back the field just assigned. A null result passes null to
                    // setImageBitmap, which clears the previous image.
                    Captcha loaded = CaptchaBottomSheetFragment.this.captcha;
                    Bitmap image;
                    if (loaded != null) {
                        image = loaded.getImage();
                    } else {
                        image = null;
                    }
                    
                    ivCaptcha.setImageBitmap(image);
                }
                
            }
            
            @Override
            public void onError(@NotNull String error) {
                // The error text is ignored and a fixed message is shown instead.
                CaptchaBottomSheetFragment.this.hideLoading();
                MaterialButton button = (MaterialButton)CaptchaBottomSheetFragment.this.findViewCached(br.com.lanvato.R.id.btConsultar);
                if (button != null) {
                    CaptchaBottomSheetFragment.this.showSnackBar(button, "Não foi possível carregar o Captcha. Tente novamente mais tarde.");
                }
                
            }
        });
    }
    
    private final void showLoading() {
        Group content = (Group)this.findViewCached(br.com.lanvato.R.id.gpContent);
        if (content != null) {
            // INVISIBLE, not GONE: the content keeps its space, so the sheet does not change size
            // while the spinner shows.
            content.setVisibility(View.INVISIBLE);
        }
        
        ProgressBar progressBar = (ProgressBar)this.findViewCached(br.com.lanvato.R.id.pbCaptcha);
        if (progressBar != null) {
            UiExtensionsKt.showView(progressBar);
        }
        
    }
    
    @Override
    public void onStart() {
        super.onStart();
        this.setSheetState(BottomSheetBehavior.STATE_EXPANDED);
    }
    
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are attached on each view creation, so a recreated view gets new ones
        // bound to this fragment.
        view.findViewById(br.com.lanvato.R.id.btConsultar).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CaptchaBottomSheetFragment.this.validateAndSubmit();
            }
        }));
        ((AppCompatEditText)view.findViewById(br.com.lanvato.R.id.editCaptcha)).setOnEditorActionListener((new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled;
                // Only IME_ACTION_DONE submits. Returning false for any other action leaves it to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    CaptchaBottomSheetFragment.this.validateAndSubmit();
                    handled = true;
                } else {
                    handled = false;
                }
                
                return handled;
            }
        }));
        view.findViewById(br.com.lanvato.R.id.ivReload).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CaptchaBottomSheetFragment.this.loadCaptcha();
            }
        }));
    }
    
    @Override
    public void releaseResources() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
        
    }
    
    @Override
    public int getLayoutResId() {
        return this.layoutResId;
    }
    
    /**
     * Same per-id view memo as in BlogFragment: null when getView() is null, and a failed lookup is
     * retried because null reads as a miss.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        
        return view;
    }
    
    /**
     * Public, and called from both loadCaptcha callbacks.
     */
    public final void hideLoading() {
        Group content = (Group)this.findViewCached(br.com.lanvato.R.id.gpContent);
        if (content != null) {
            // Undoes showLoading.
            content.setVisibility(View.VISIBLE);
        }
        
        ProgressBar progressBar = (ProgressBar)this.findViewCached(br.com.lanvato.R.id.pbCaptcha);
        if (progressBar != null) {
            UiExtensionsKt.hideView(progressBar);
        }
        
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.loadCaptcha();
    }
    
    /**
     * Replaces any earlier listener.
     */
    public final void setListener(@NotNull CaptchaListener listener) {
        this.listener = listener;
    }
    
    public final void showSnackBar(@NotNull View view, @NotNull String message) {
        // Snackbar.make finds a suitable parent from the given view, here btConsultar, and the
        // message stays for the short duration.
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = this.getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // Resize the window when the keyboard is shown
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so later lookups go back to getView().
        this.releaseResources();
    }
    
    public CaptchaBottomSheetFragment() {
        this.layoutResId = R.layout.bottom_sheet_capcha;
    }
    
    static {
        CaptchaBottomSheetFragment.class.getSimpleName();
    }
    
    /**
     * The single callback receives the text as typed and the captcha object it answers.
     * validateAndSubmit calls it at most once per submission, just before dismiss.
     */
    public interface CaptchaListener {
        void onCaptchaSubmitted(@NotNull String captchaText, @NotNull Captcha captcha);
    }
}

/*
 * Binds TabelaFipeActivity's fields to views inside the given root view, wires its click handlers,
 * and undoes both in unbind. The constructor looks up each required id, casts the view and stores
 * it in the activity's field. It also keeps the four clickable views in its own fields so that
 * unbind can detach their listeners. unbind works once per instance, and a second call throws.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.material.tabs.TabLayout;

public class TabelaFipeActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; null here means the bindings were already released.
     */
    private TabelaFipeActivity activity;
    /**
     * This field and the three views below are kept only so unbind can remove their click
     * listeners.
     */
    private View brandView;
    private View modelView;
    private View yearView;
    private View consultarView;

    public TabelaFipeActivity_ViewBinding(final TabelaFipeActivity activity, View view) {
        this.activity = activity;
        // findRequiredView throws with this description in its message if the id is absent from
        // the inflated layout, so the layout and the activity fields must stay in step.
        View edtBrand = Utils.findRequiredView(view, R.id.edtBrand, "field 'edtBrand' and method 'onClickBrand'");
        activity.edtBrand = Utils.castView(edtBrand, R.id.edtBrand, "field 'edtBrand'", EditText.class);
        this.brandView = edtBrand;

        // The debouncing listener drops rapid repeated taps, so a quick double tap calls
        // onClickBrand only once.
        edtBrand.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClickBrand(v);
            }
        });
        View edtModel = Utils.findRequiredView(view, R.id.edtModel, "field 'edtModel' and method 'onClickModel'");
        activity.edtModel = Utils.castView(edtModel, R.id.edtModel, "field 'edtModel'", EditText.class);
        this.modelView = edtModel;

        edtModel.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClickModel(v);
            }
        });
        View edtYear = Utils.findRequiredView(view, R.id.edtYear, "field 'edtYear' and method 'onClickYear'");
        activity.edtYear = Utils.castView(edtYear, R.id.edtYear, "field 'edtYear'", EditText.class);
        this.yearView = edtYear;

        edtYear.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClickYear(v);
            }
        });
        // Views that are only read use findRequiredViewAsType, which finds and casts in one call;
        // the edit fields above are looked up as plain View first because their listener is set on
        // that reference.
        activity.spinnerReferencia = Utils.findRequiredViewAsType(view, R.id.spinnerReference, "field 'spinnerReferencia'", Spinner.class);
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        activity.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        activity.layoutConsulta = Utils.findRequiredViewAsType(view, R.id.layout_consulta, "field 'layoutConsulta'", LinearLayout.class);
        activity.adViewNative = Utils.findRequiredViewAsType(view, R.id.adViewNative, "field 'adViewNative'", UnifiedNativeAdView.class);
        // The button gets no activity field; the method clause only routes its clicks to onClick.
        View buttonConsultar = Utils.findRequiredView(view, R.id.buttonConsultar, "method 'onClick'");
        this.consultarView = buttonConsultar;

        buttonConsultar.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so its view fields can
        // still be cleared afterwards.
        TabelaFipeActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling this first makes any later unbind call hit the IllegalStateException above.
            this.activity = null;
            target.edtBrand = null;
            target.edtModel = null;
            target.edtYear = null;
            target.spinnerReferencia = null;
            target.toolbar = null;
            target.tabLayout = null;
            target.progressBar = null;
            target.layoutConsulta = null;
            target.adViewNative = null;
            // Each anonymous listener holds the activity, so removing them stops the views from
            // keeping the activity reachable.
            this.brandView.setOnClickListener(null);
            this.brandView = null;
            this.modelView.setOnClickListener(null);
            this.modelView = null;
            this.yearView.setOnClickListener(null);
            this.yearView = null;
            this.consultarView.setOnClickListener(null);
            this.consultarView = null;
        }
    }
}

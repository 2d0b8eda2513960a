/*
 * Binds and releases the view fields of CombustivelDetalheActivity for ButterKnife, which pairs
 * this class with the activity by its _ViewBinding name suffix when bind is called in onCreate.
 * The constructor fills every annotated field from the given root view, and unbind nulls them
 * again. The target reference also serves as the bound-or-cleared flag.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class CombustivelDetalheActivity_ViewBinding implements Unbinder{
    private CombustivelDetalheActivity target;

    public CombustivelDetalheActivity_ViewBinding(CombustivelDetalheActivity target, View source){
        this.target=target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the requested class. The quoted text names the field in that error.
        target.textEstado=Utils.findRequiredViewAsType(source,R.id.textEstado,"field 'textEstado'",TextView.class);
        target.textCombustivelTipo=Utils.findRequiredViewAsType(source,R.id.textCombustivelTipo,"field 'textCombustivelTipo'",TextView.class);
        target.textNumeroPostos=Utils.findRequiredViewAsType(source,R.id.textNumeroPostos,"field 'textNumeroPostos'",TextView.class);
        target.textPrecoMedio=Utils.findRequiredViewAsType(source,R.id.textPrecoMedio,"field 'textPrecoMedio'",TextView.class);
        target.textPrecoMaximo=Utils.findRequiredViewAsType(source,R.id.textPrecoMaximo,"field 'textPrecoMaximo'",TextView.class);
        target.textDesvioPadrao=Utils.findRequiredViewAsType(source,R.id.textDesvioPadrao,"field 'textDesvioPadrao'",TextView.class);
        target.textPrecoMinimo=Utils.findRequiredViewAsType(source,R.id.textPrecoMinimo,"field 'textPrecoMinimo'",TextView.class);
        target.textMargemMedia=Utils.findRequiredViewAsType(source,R.id.textMargemMedia,"field 'textMargemMedia'",TextView.class);
        target.textPeriodo=Utils.findRequiredViewAsType(source,R.id.textPeriodo,"field 'textPeriodo'",TextView.class);
        target.toolbar=Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'toolbar'",Toolbar.class);
        target.adViewNative=Utils.findRequiredViewAsType(source,R.id.adViewNative,"field 'adViewNative'",UnifiedNativeAdView.class);
    }

    @Override public void unbind(){
        CombustivelDetalheActivity target=this.target;
        // Clearing target before the fields makes a second unbind fail with this exception rather
        // than run twice.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;

        // Nulls every view reference, so the activity no longer holds its views once unbind
        // returns.
        target.textEstado=null;
        target.textCombustivelTipo=null;
        target.textNumeroPostos=null;
        target.textPrecoMedio=null;
        target.textPrecoMaximo=null;
        target.textDesvioPadrao=null;
        target.textPrecoMinimo=null;
        target.textMargemMedia=null;
        target.textPeriodo=null;
        target.toolbar=null;
        target.adViewNative=null;
    }
}

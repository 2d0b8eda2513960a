/*
 * Hosts the home screen: a toolbar, a ViewPager whose pages come from HomePagerAdapter, and a
 * TabLayout bound to that pager. The IRAds helper and the shared preferences sit in Kotlin lazy
 * delegates and are created on first access through getAdsInstance and getPrefs. Each onResume
 * rebuilds the pager adapter and its page listener, then re-attaches the tabs. The back key checks
 * a stored flag. The options menu opens the privacy screen, calls p(false) on the ads helper, or
 * triggers a theme change and logs an event.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.igorronner.irinterstitial.init.IRAds;
import com.ixtevik.commons.push.PushTargetActivity;
import com.ixtevik.commons.ui.security.ui.activity.SecurityAndPrivacyActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.core.common.data.prefs.PreferenceHelper;
import app.core.common.ui.util.KeyboardUtils;
import app.mobile.commons.utils.helpers.EventTracker;
import br.com.lanvato.adapters.HomePagerAdapter;
import br.com.lanvato.consultaplaca.R;

public final class MainActivity extends PushTargetActivity{
    // property references backing the lazily initialized delegates below
    static final KProperty[] delegatedProperties;

    static{
        // Kotlin's metadata of the two delegated properties: index 0 is adsInstance and index 1
        // is prefs.
        PropertyReference1Impl adsInstanceProperty=new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),"adsInstance","getAdsInstance()Lcom/igorronner/irinterstitial/init/IRAds;");
        Reflection.property1(adsInstanceProperty);
        PropertyReference1Impl prefsProperty=new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MainActivity.class),"prefs","getPrefs()Landroid/content/SharedPreferences;");
        Reflection.property1(prefsProperty);
        delegatedProperties=new KProperty[]{adsInstanceProperty,prefsProperty};
    }

    /**
     * Lazy holder for the preferences returned by PreferenceHelper. Nothing is created until
     * getPrefs is first called.
     */
    private final Lazy prefs;
    /**
     * Cache of views keyed by id. It is created on the first findViewCached call.
     */
    private HashMap viewCache;

    /**
     * Lazy holder for the IRAds helper. It is built from this activity on the first getAdsInstance
     * call, never in the constructor.
     */
    @NotNull
    private final Lazy adsInstance;

    public MainActivity(){
        adsInstance=LazyKt.lazy(() -> IRAds.g(MainActivity.this));
        prefs=LazyKt.lazy(() -> PreferenceHelper.Companion.getPreferences(MainActivity.this));
    }

    // reads the "ja_consultou_placa" flag through the generic typed preference lookup
    private final boolean hasConsultedPlate(){
        SharedPreferences preferences=getPrefs();
        Boolean defaultVal=Boolean.FALSE;
        // The expected type is fixed to Boolean, so each comparison below tests that KClass
        // against one candidate type, and only the matching branch reads the key. The getBoolean
        // branch uses false as its default, so a missing key yields false.
        KClass valueClass=Reflection.getOrCreateKotlinClass(Boolean.class);
        boolean isString=Intrinsics.areEqual(valueClass,Reflection.getOrCreateKotlinClass(String.class));
        boolean res;
        if(isString){
            Object value=preferences.getString("ja_consultou_placa",(String)(Object)(((Object)defaultVal) instanceof String ? defaultVal : null));
            if(value!=null){
                res=(Boolean)value;
            }else{
                res=false;
            }
            return res;
        }else if(Intrinsics.areEqual(valueClass,Reflection.getOrCreateKotlinClass(int.class))){
            Integer intDefault=(Integer)(Object)(((Object)defaultVal) instanceof Integer ? defaultVal : null);
            Object value=preferences.getInt("ja_consultou_placa",intDefault!=null ? intDefault.intValue() : -1);
            if(value!=null){
                res=(Boolean)value;
            }else{
                res=false;
            }
            return res;
        }else if(Intrinsics.areEqual(valueClass,Reflection.getOrCreateKotlinClass(boolean.class))){
            Boolean stored=preferences.getBoolean("ja_consultou_placa",false);
            res=false;
            if(stored!=null){
                res=stored;
            }
            return res;
        }else if(Intrinsics.areEqual(valueClass,Reflection.getOrCreateKotlinClass(float.class))){
            Float floatDefault=(Float)(Object)(((Object)defaultVal) instanceof Float ? defaultVal : null);
            Object value=preferences.getFloat("ja_consultou_placa",floatDefault!=null ? floatDefault.floatValue() : -1.0F);
            if(value!=null){
                res=(Boolean)value;
            }else{
                res=false;
            }
            return res;
        }else if(Intrinsics.areEqual(valueClass,Reflection.getOrCreateKotlinClass(long.class))){
            Long longDefault=(Long)(Object)(((Object)defaultVal) instanceof Long ? defaultVal : null);
            Object value=preferences.getLong("ja_consultou_placa",longDefault!=null ? longDefault.longValue() : -1L);
            if(value!=null){
                res=(Boolean)value;
            }else{
                res=false;
            }
        }else{
            // Reached only for an expected type that none of the branches above handle.
            throw new UnsupportedOperationException("Not yet implemented");
        }
        return res;
    }

    private final SharedPreferences getPrefs(){
        return(SharedPreferences)this.prefs.getValue();
    }

    private final void setupTabLayout(){
        // Looks up the tab layout through the view cache. When the layout has none, no tabs are
        // set up.
        TabLayout tabLayout=(TabLayout)this.findViewCached(br.com.lanvato.R.id.tab_layout);
        if(tabLayout!=null){
            ViewPager pager=(ViewPager)this.findViewCached(br.com.lanvato.R.id.viewPager);
            // setupWithViewPager takes its tabs from the pager's current adapter, so the pager
            // must already have one.
            tabLayout.setupWithViewPager(pager);
        }
    }

    /**
     * Each call builds a new HomePagerAdapter and hands it a listener that is tied to that
     * adapter, in place of the listeners of the previous call.
     */
    private final void setupViewPager(){
        FragmentManager fragmentManager=getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager,"supportFragmentManager");

        HomePagerAdapter adapter=new HomePagerAdapter(this,fragmentManager);
        ViewPager pager=(ViewPager)this.findViewCached(br.com.lanvato.R.id.viewPager);
        if(pager!=null){
            pager.setAdapter(adapter);
        }

        pager=(ViewPager)this.findViewCached(br.com.lanvato.R.id.viewPager);
        if(pager!=null){
            pager.clearOnPageChangeListeners();
            pager.addOnPageChangeListener(new PageChangeListener(adapter));
        }

    }

    @Override public void onPushIntentHandled(){
        IRAds ads=getAdsInstance();
        // Goes through the lazy helper, which creates the IRAds instance here if nothing asked for
        // it earlier.
        ads.k();
    }

    /**
     * Returns the view for an id and calls findViewById only on a cache miss. A null result is
     * stored too but still reads as a miss, so an id absent from the layout is looked up again on
     * every call. The cache is never cleared.
     */
    public View findViewCached(int viewId){
        if(this.viewCache==null){
            this.viewCache=new HashMap();
        }

        View found;
        View view;
        if((view=(View)this.viewCache.get(viewId))==null){
            found=this.findViewById(viewId);
            this.viewCache.put(viewId,found);
            view=found;
        }

        return view;
    }

    @NotNull
    public final IRAds getAdsInstance(){
        return (IRAds)this.adsInstance.getValue();
    }

    @Override public void onBackPressed(){
        // When the flag is set, the default back handling is skipped and KeyboardUtils.dismiss(this, true)
        // runs instead.
        if(this.hasConsultedPlate()){
            KeyboardUtils.dismiss(this,true);
        }else{
            super.onBackPressed();
        }
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // The toolbar is found directly with findViewById, not through the view cache.
        setSupportActionBar(this.findViewById(R.id.toolbar));

        // The action bar is fetched and null-checked twice: once to set the title to the app name
        // and once to turn off the up arrow.
        ActionBar actionBar=this.getSupportActionBar();
        if(actionBar!=null){
            actionBar.setTitle(R.string.app_name);
        }

        actionBar=this.getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        (new e.d.a.c.f.a(this)).i();
    }

    @Override public boolean onCreateOptionsMenu(@NotNull Menu menu){
        // Kotlin parameter check that throws if a null menu is passed.
        Intrinsics.checkParameterIsNotNull(menu,"menu");

        this.getMenuInflater().inflate(R.menu.menu_main,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(@NotNull MenuItem item){
        Intrinsics.checkParameterIsNotNull(item,"item");

        // Each handled item breaks out of the switch instead of returning.
        // super.onOptionsItemSelected therefore still runs, and its result is returned for every
        // item, handled or not.
        switch(item.getItemId()){
            case R.id.action_about:
                this.startActivity(new Intent(this,SecurityAndPrivacyActivity.class));
                break;
            case R.id.action_ad:
                this.getAdsInstance().p(false);
                break;
            case R.id.action_theme:
                (new e.d.a.c.f.a(this)).e();
                EventTracker.INSTANCE.trackEvent("CLICOU_TROCAR_TEMA");
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onResume(){
        super.onResume();
        // setupViewPager clears every page-change listener on the pager, including the one the
        // tabs registered. setupTabLayout must follow it so the tabs hook in again on each resume.
        this.setupViewPager();
        this.setupTabLayout();
    }
}

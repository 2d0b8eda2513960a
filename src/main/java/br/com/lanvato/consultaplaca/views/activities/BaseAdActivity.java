/*
 * Reports each start and stop of the activity to Google Analytics and keeps an IRAds object that
 * is created on first use. AdsInstanceFactory builds that object from this activity when it is
 * first needed. Subclasses reach it only through getAdsInstance, so it is created at most once per
 * activity instance.
 */
package br.com.lanvato.consultaplaca.views.activities;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.igorronner.irinterstitial.init.IRAds;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public class BaseAdActivity extends AppCompatActivity {
    // Metadata of the lazily created ads instance property.
    static final KProperty[] delegates;
    @NotNull
    private final Lazy adsInstance;

    static {
        PropertyReference1Impl adsInstanceReference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseAdActivity.class), "adsInstance", "getAdsInstance()Lcom/igorronner/irinterstitial/init/IRAds;");
        Reflection.property1(adsInstanceReference);
        delegates = new KProperty[]{adsInstanceReference};
    }

    public BaseAdActivity() {
        // Only the factory is stored here; IRAds.g is not called until the first getAdsInstance
        // call.
        this.adsInstance = LazyKt.lazy(new AdsInstanceFactory());
    }

    @NotNull
    public IRAds getAdsInstance() {
        // The first call runs AdsInstanceFactory.invoke and caches its result, and later calls
        // return that same object.
        return (IRAds) this.adsInstance.getValue();
    }

    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    protected void onStop() {
        // The finally block makes super.onStop run even if the analytics report throws, because
        // the platform fails an activity whose onStop skips the super call.
        try {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        } finally {
            super.onStop();
        }

    }

    final class AdsInstanceFactory extends Lambda<IRAds> implements Function0<IRAds> {
        AdsInstanceFactory() {
            super(0);
        }

        public final IRAds invoke() {
            // The argument is the enclosing activity instance.
            return IRAds.g(BaseAdActivity.this);
        }
    }
}

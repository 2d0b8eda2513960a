/*
 * Success handler for AdConfig.fetchConfig that activates the fetched Remote Config values so
 * AdConfig getters start returning them.
 */
package br.com.lanvato.util;

import com.google.android.gms.tasks.OnSuccessListener;

final class AdConfigActivateListener implements OnSuccessListener<Void> {
    public static final AdConfigActivateListener INSTANCE = new AdConfigActivateListener();

    @Override
    public final void onSuccess(Void task) {
        AdConfig.INSTANCE.getRemoteConfig().activate();
    }
}

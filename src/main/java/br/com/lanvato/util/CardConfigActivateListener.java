/*
 * Success handler for CardConfig.fetchConfig that activates the fetched values so CardConfig
 * getters return them from then on.
 */
package br.com.lanvato.util;

import com.google.android.gms.tasks.OnSuccessListener;

final class CardConfigActivateListener implements OnSuccessListener<Void> {
    public static final CardConfigActivateListener INSTANCE = new CardConfigActivateListener();

    @Override
    public final void onSuccess(Void task) {
        CardConfig.INSTANCE.getRemoteConfig().activate();
    }
}

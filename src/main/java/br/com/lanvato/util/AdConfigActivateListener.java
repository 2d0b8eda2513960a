package br.com.lanvato.util;

/**
 * Stateless shared listener registered by AdConfig.fetchConfig. It always acts on AdConfig's
 * current remote config, not on an instance it holds.
 */
final class AdConfigActivateListener<TResult> implements e.b.b.b.h.e_2<Void> {
    public static final AdConfigActivateListener INSTANCE = new AdConfigActivateListener();

    @Override
    public final void b(Void task) {
        AdConfig.INSTANCE.getRemoteConfig().b();
    }
}

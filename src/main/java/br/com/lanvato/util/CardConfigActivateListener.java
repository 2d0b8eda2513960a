package br.com.lanvato.util;

/**
 * Stateless shared listener registered by CardConfig.fetchConfig. It always acts on CardConfig's
 * current remote config.
 */
final class CardConfigActivateListener<TResult> implements e.b.b.b.h.e_2<Void> {
    public static final CardConfigActivateListener INSTANCE = new CardConfigActivateListener();

    @Override
    public final void b(Void task) {
        CardConfig.INSTANCE.getRemoteConfig().b();
    }
}

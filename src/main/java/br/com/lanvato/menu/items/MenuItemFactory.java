/*
 * Builds the home menu as a list of cards, one per MenuItemType, in the enum's declaration order.
 * buildMenuItems starts from all types. It drops ADS when InterstitialManager.shouldShowAd returns
 * true and drops REMOTE when CardConfig reports the card disabled. It then maps each remaining
 * type to a CardItem through a switch. Fixed cards carry a drawable, a color resource and
 * Portuguese texts, while the REMOTE card takes its texts, icon URL, colors and actions from
 * CardConfig at the moment of the call.
 */
package br.com.lanvato.menu.items;

import android.app.Activity;

import br.com.lanvato.consultaplaca.R;

import app.common.ui.card.model.item.CardItem;

import app.ads.interstitial.InterstitialManager;

import br.com.lanvato.util.CardConfig;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import org.jetbrains.annotations.NotNull;

public final class MenuItemFactory {

    /**
     * Declaration order sets the order of the menu cards; each constant needs a case in
     * buildMenuItems, or building the menu throws.
     */
    public enum MenuItemType {
        CONSULTA_PLACA,
        TABELA_FIPE,
        ADS,
        REMOTE,
        SECURITY_PRIVACY,
        TAXA_MULTAS,
        CALCULADORA_COMBUSTIVEL,
        PRECO_COMBUSTIVEL,
        AVALIAR_APP,
        COMPARTILHAR_APP;
    }

    /**
     * Single shared instance; the private constructor keeps other code from creating more.
     */
    public static final MenuItemFactory instance = new MenuItemFactory();

    private MenuItemFactory() {}

    @NotNull
    public final List<CardItem> buildMenuItems(@NotNull Activity activity) {
        // values() yields every type in declaration order, so an unfiltered call gives ten cards,
        // and a call with both filters applied gives eight.
        Iterable menuItems = ArraysKt.asIterable(MenuItemType.values());
        // The ADS card is kept only when shouldShowAd returns false.
        if (InterstitialManager.shouldShowAd(activity)) {
            Collection withoutAds = new ArrayList<>();
            for (Object item : menuItems) {
                if (!(item == MenuItemType.ADS)) {
                    withoutAds.add(item);
                }
            }
            menuItems = CollectionsKt.toList(withoutAds);
        }
        // REMOTE stays only when isCardEnabled is true; its texts and actions are read from
        // CardConfig below.
        if (!CardConfig.INSTANCE.isCardEnabled()) {
            Collection withoutRemote = new ArrayList<>();

            for (Object item : menuItems) {
                if (!(item == MenuItemType.REMOTE)) {
                    withoutRemote.add(item);
                }
            }
            menuItems = CollectionsKt.toList(withoutRemote);
        }

        // collectionSizeOrDefault uses the size when menuItems is a Collection, as after either
        // filter, and 10 otherwise, so the capacity matches the card count in every case.
        ArrayList<CardItem> cards = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(menuItems, 10));

        for (Object element : menuItems) {
            MenuItemFactory.MenuItemType type = (MenuItemFactory.MenuItemType) element;
            CardItem card;
            switch (type) {
                case CONSULTA_PLACA:
                    card = new CardItem(type, R.drawable.ic_car, R.color.color_primary, "Consultar veículo", "Clique aqui e consulte as informações de um veículo buscando pela placa.", "Consultar", false, null, null, null, null, 1984, null);
                    break;
                case TABELA_FIPE:
                    card = new CardItem(type, R.drawable.ic_cash_usd_outline, R.color.teal_500, "Consultar Tabela FIPE", "Clique aqui e consulte as informações com base na Tabela FIPE.", "Ver Agora", false, null, null, null, null, 1984, null);
                    break;
                case ADS:
                    // The ADS card carries only its type, with zero resources and no texts.
                    card = new CardItem(type,  0, 0, null, null, null, false, null, null, null, null,2046, null);
                    break;
                case REMOTE:
                    // Values are read from CardConfig on each build, with zero drawable and color
                    // resources and the icon given as a URL instead.
                    card = new CardItem(type,  0, 0, CardConfig.INSTANCE.getCardTitle(), CardConfig.INSTANCE.getCardDescription(), CardConfig.INSTANCE.getCardButtonText(), false, CardConfig.INSTANCE.getCardIconUrl(), CardConfig.INSTANCE.getCardButtonTextColor(), CardConfig.INSTANCE.getCardActionApp(), CardConfig.INSTANCE.getCardActionUrl(), 70, null);
                    break;
                case SECURITY_PRIVACY:
                    card = new CardItem(type, R.drawable.ic_shield_lock, R.color.color_primary, "Segurança e Privacidade", "Acesse facilmente nossas Diretrizes de segurança e confira nossas Políticas de privacidade e Termos de uso", "Ver Agora!", false, null, null, null, null, 1984, null);
                    break;
                case TAXA_MULTAS:
                    card = new CardItem(type, R.drawable.ic_traffic_light, R.color.red500, "Consultar Taxas / Multas", "Clique aqui para fazer consulta em qualquer estado", "Consultar", false, null, null, null, null, 1984, null);
                    break;
                case CALCULADORA_COMBUSTIVEL:
                    card = new CardItem(type, R.drawable.ic_calculator, R.color.blue_gray_500, "Calculadora Combustível", "Consulta qual combustivél é mais vantajoso entre: Gasolina e Álcool.", "Consultar", false, null, null, null, null, 1984, null);
                    break;
                case PRECO_COMBUSTIVEL:
                    card = new CardItem(type, R.drawable.ic_gas_station, R.color.yellow600, "Preço Combustível", "Consulte e compare o preço do Combustível em todos os estados.", "Consultar", false, null, null, null, null, 1984, null);
                    break;
                case AVALIAR_APP:
                    card = new CardItem(type, R.drawable.ic_star, R.color.orange500, "Avaliar App!", "Gostou do App? Que tal avaliar nos avaliar com 5 estrelas na loja?", "Avaliar", false, null, null, null, null, 1984, null);
                    break;
                case COMPARTILHAR_APP:
                    card = new CardItem(type, R.drawable.ic_share_variant, R.color.blue500, "Compartilhar o Aplicativo", "Compartilhe com seus amigos e familiares o aplicativo", "Compartilhar", false, null, null, null, null, 1984, null);
                    break;
                default:
                    // Reached only for a type with no case above, such as a newly added constant.
                    throw new NoWhenBranchMatchedException();
            }

            cards.add(card);
        }

        return cards;
    }

}

/*
 * Shows the home screen's card menu in a RecyclerView and turns each tapped card into an action.
 * Cards come from MenuItemFactory, and CardAdapter calls back onItemClick, which logs analytics
 * events and then either starts a screen through the host MainActivity's ads instance or acts in
 * place, such as rating, sharing or opening a remote link. The fragment must be hosted by
 * MainActivity, since it casts its activity to reach that ads instance.
 */
package br.com.lanvato.consultaplaca.views.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.ui.card.model.item.CardItem
import app.mobile.commons.ui.review.rateApp
import app.ui.extensions.ShareUtil
import app.mobile.commons.utils.extensions.openLink
import app.mobile.commons.utils.extensions.openUrl
import app.mobile.commons.utils.helpers.EventTracker
import app.core.common.data.prefs.PreferenceHelper

import br.com.lanvato.consultaplaca.R
import br.com.lanvato.consultaplaca.views.activities.MainActivity
import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity
import br.com.lanvato.consultaplaca.views.activities.TabelaFipeActivity
import br.com.lanvato.menu.items.MenuItemFactory
import br.com.lanvato.ui.adapter.CardAdapter
import br.com.lanvato.util.AdConfig

import com.ixtevik.commons.ui.security.ui.activity.SecurityAndPrivacyActivity

class MainCardsFragment : Fragment(), CardAdapter.ItemClickListener {
    /**
     * The cast runs on first use and throws if the host is not MainActivity.
     */
    private val mainActivity: MainActivity by lazy { requireActivity() as MainActivity }
    private val prefs: SharedPreferences by lazy { PreferenceHelper.getPreferences(requireContext()) }

    /**
     * Read from preferences on every access, not cached, so a value written elsewhere is seen on
     * the next tap; false while the key was never written.
     */
    private val hasConsultedPlate: Boolean get() = prefs.getBoolean("ja_consultou_placa", false)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_main, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupCards()
    }

    /**
     * Passes action 1, as the other SecondaryActionActivity cards pass 3, 4 and 5. A first lookup,
     * with the preference unset, always uses plain launch.
     */
    private fun openPlateConsultation() {
        val intent = Intent(requireActivity(), SecondaryActionActivity::class.java)
        intent.putExtra("action", 1)
        // Repeat lookups go through the ad flow when the rewarded feature is enabled
        if (hasConsultedPlate && AdConfig.INSTANCE.isRewardedFunctionEnabled()) {
            mainActivity.adsInstance.launchWithAd(requireContext(), intent)
        } else {
            mainActivity.adsInstance.launch(intent)
        }
    }

    /**
     * Called from onViewCreated because requireView throws before the view exists.
     */
    private fun setupCards() {
        val context = requireContext()
        val activity = requireActivity()
        val allCardItems = MenuItemFactory.instance.buildMenuItems(activity)
        val rvCards = requireView().findViewById<RecyclerView>(R.id.rvCards)!!

        val mainActionsAdapter: CardAdapter = CardAdapter(context, allCardItems)
        mainActionsAdapter.setListener(this)
        rvCards.adapter = mainActionsAdapter
        rvCards.layoutManager = LinearLayoutManager(context)
        rvCards.setHasFixedSize(true)
    }


    /**
     * Each tap logs two events: one with the card type as a parameter and one with the type name
     * appended to the event name; a null type gives the suffix "null".
     */
    override fun onItemClick(cardItem: CardItem) {
        EventTracker.track("PLACA_CLICOU_CARD") {
            putString(
                "card",
                cardItem.type?.name
            )
        }
        EventTracker.trackEvent("PLACA_CLICOU_CARD_" + cardItem.type?.name)
        // Branches that act directly return early, so only cards that build an Intent reach the
        // launch below; ADS cards and other or null types do nothing.
        val intent: Intent = when (cardItem.type) {
            MenuItemFactory.MenuItemType.CONSULTA_PLACA -> {
                openPlateConsultation()
                return
            }
            MenuItemFactory.MenuItemType.PRECO_COMBUSTIVEL -> Intent(
                requireActivity(),
                SecondaryActionActivity::class.java
            ).apply { putExtra("action", 5) }
            MenuItemFactory.MenuItemType.CALCULADORA_COMBUSTIVEL -> Intent(
                requireActivity(),
                SecondaryActionActivity::class.java
            ).apply { putExtra("action", 4) }
            MenuItemFactory.MenuItemType.TAXA_MULTAS -> Intent(
                requireActivity(),
                SecondaryActionActivity::class.java
            ).apply { putExtra("action", 3) }
            MenuItemFactory.MenuItemType.TABELA_FIPE -> Intent(requireActivity(), TabelaFipeActivity::class.java)
            MenuItemFactory.MenuItemType.AVALIAR_APP -> {
                rateApp(mainActivity)
                return
            }
            MenuItemFactory.MenuItemType.COMPARTILHAR_APP -> {
                ShareUtil.shareApp(requireActivity())
                return
            }
            MenuItemFactory.MenuItemType.REMOTE -> {
                handleRemoteCard(cardItem)
                return
            }
            MenuItemFactory.MenuItemType.SECURITY_PRIVACY -> {
                // Started on the activity, bypassing the ads instance; a negative request code
                // means no result comes back to onActivityResult.
                mainActivity.startActivityForResult(
                    Intent(mainActivity, SecurityAndPrivacyActivity::class.java),
                    -1,
                    null
                )
                return
            }
            MenuItemFactory.MenuItemType.ADS -> {
                return
            }
            else -> {
                return
            }
        }

        // Every screen the when builds an Intent for opens here through the ads instance.
        mainActivity.adsInstance.launch(intent)
    }

    /**
     * A non-empty url wins over link: url goes to openUrl, otherwise link goes to openLink, and
     * each logs the chosen address under the same event. With both empty nothing happens.
     */
    private fun handleRemoteCard(item: CardItem) {
        if (item.url.isNotEmpty()) {
            EventTracker.track(
                "CARD_REMOTE",
                { putString("url", item.url) }
            )
            openUrl(requireContext(), item.url)
        } else if (item.link.isNotEmpty()) {
            EventTracker.track(
                "CARD_REMOTE",
                { putString("url", item.link) }
            )
            openLink(requireContext(), item.link)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

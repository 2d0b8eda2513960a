/*
 * Supplies two pages, a card menu and a blog page, to a ViewPager, each with a fixed title at the
 * same index. Positions index both lists directly, so fragments and titles must keep the same
 * length and order.
 */
package br.com.lanvato.adapters

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import br.com.lanvato.consultaplaca.views.fragments.BlogFragment
import br.com.lanvato.consultaplaca.views.fragments.MainCardsFragment

class HomePagerAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    private val fragments = mutableListOf<Fragment>(MainCardsFragment(), BlogFragment())
    private val titles = listOf("Principal", "Notícias")

    /**
     * Reads the list instead of creating a fragment, so after instantiateItem it is the instance
     * the fragment manager shows; the cast relies on BlogFragment staying at index 1.
     */
    val blogFragment: BlogFragment
        get() = fragments[1] as BlogFragment

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /** A page the fragment manager already holds is reused: the list then keeps that one. */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position).also { fragments[position] = it as Fragment }
    }
}

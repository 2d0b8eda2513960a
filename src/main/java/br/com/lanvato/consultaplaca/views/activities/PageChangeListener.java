/*
 * Reacts to page selection in the home ViewPager. When the adapter's fragment at the selected
 * position is a BlogFragment, its page is loaded; on any other page, the adapter's blog fragment
 * has its web view cleared. Scroll callbacks do nothing.
 */
package br.com.lanvato.consultaplaca.views.activities;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.com.lanvato.adapters.HomePagerAdapter;
import br.com.lanvato.consultaplaca.views.fragments.BlogFragment;

public final class PageChangeListener implements ViewPager.OnPageChangeListener{
    final HomePagerAdapter adapter;

    @Override
    public void onPageScrollStateChanged(int state){
    }

    @Override
    public void onPageScrolled(int position,float positionOffset,int positionOffsetPixels){
    }

    @Override
    public void onPageSelected(int position){
        Fragment fragment=adapter.getItem(position);
        if(fragment instanceof BlogFragment){
            ((BlogFragment)fragment).loadBlogPage();
        }else{
            adapter.getBlogFragment().clearWebView();
        }
    }

    PageChangeListener(HomePagerAdapter adapter){
        super();
        this.adapter=adapter;
    }
}

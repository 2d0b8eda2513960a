/*
 * Shows one fixed blog page in an embedded WebView, with a progress spinner in front of it until
 * the page has loaded. onCreateView inflates the layout, then onViewCreated calls initWebView,
 * which enables JavaScript, attaches BlogWebViewClient and starts loadBlogPage. On every finished
 * load the client injects a script and swaps the spinner back for the WebView. All view access
 * goes through findViewCached, whose per-id map is emptied in onDestroyView.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import br.com.lanvato.consultaplaca.R;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BlogFragment extends Fragment {
    /**
     * Maps a boxed view id to its View. It is created lazily by the first findViewCached call and
     * only cleared afterwards, never set back to null.
     */
    private HashMap viewCache;
    
    /**
     * Only delegates to configureWebView. It runs once for each view creation, so a recreated view
     * is configured again.
     */
    private final void initWebView() {
        this.configureWebView();
    }
    
    /**
     * JavaScript must be on before the load, because onPageFinished injects a javascript: URL to
     * hide the menu. The client is attached before loadBlogPage runs, so the first load's finish
     * already swaps the views. Each step is skipped when the WebView cannot be found.
     */
    private final void configureWebView() {
        WebView webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }
        
        // Second lookup of the same id, normally answered from the cache.
        webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
        if (webView != null) {
            webView.setWebViewClient(new BlogWebViewClient());
        }
        
        this.loadBlogPage();
    }
    
    /**
     * Does nothing when no lookup has created the map yet.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
    
    /**
     * Memoizes findViewById per id. Returns null without caching anything when getView() is null. A
     * lookup that finds no view stores null, which reads back as a miss, so it is retried on the
     * next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        
        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            
            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }
        
        return view;
    }
    
    /**
     * Shows the spinner and hides the WebView until BlogWebViewClient.onPageFinished
     * swaps them back.
     */
    public final void loadBlogPage() {
        ProgressBar progressBar = (ProgressBar)this.findViewCached(br.com.lanvato.R.id.progress);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        
        WebView webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        
        webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
        if (webView != null) {
            // Loading is asynchronous, so this returns at once. The spinner stays up until
            // BlogWebViewClient sees the page finish.
            webView.loadUrl("https://blog.example");
        }
        
    }
    
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initWebView();
    }
    
    /**
     * Below API level 18 it calls clearView. From 18 on it blanks the page by loading about:blank,
     * which also triggers onPageFinished and the visibility swap.
     */
    public final void clearWebView() {
        if (Build.VERSION.SDK_INT < 18) {
            WebView webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
            if (webView != null) {
                webView.clearView();
            }
        } else {
            WebView webView = (WebView)this.findViewCached(br.com.lanvato.R.id.webview);
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
        }
        
    }
    
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the inflated view is returned unattached, and the fragment adds
        // it to container itself.
        return inflater.inflate(R.layout.fragment_blog, container, false);
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so later lookups go back to getView() rather than returning views held from
        // before.
        this.clearViewCache();
    }
    
    /**
     * An inner (non-static) class, so it can reach the fragment's findViewCached. After
     * onDestroyView those lookups return null and every step here is skipped.
     */
    private final class BlogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(@Nullable WebView view, @Nullable String url) {
            // Runs after every finished load, so the menu script and the visibility swap
            // repeat on each page.
            super.onPageFinished(view, url);
            WebView webView = (WebView)BlogFragment.this.findViewCached(br.com.lanvato.R.id.webview);
            if (webView != null) {
                // Hides the site's main menu inside the embedded page
                webView.loadUrl("javascript:(function() {document.getElementById('main-menu').style.display='none';})()");
            }
            
            ProgressBar progressBar = (ProgressBar)BlogFragment.this.findViewCached(br.com.lanvato.R.id.progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            
            // The WebView is shown only after the script has been queued, so the menu is hidden
            // before the page becomes visible.
            webView = (WebView)BlogFragment.this.findViewCached(br.com.lanvato.R.id.webview);
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            
        }
    }
}

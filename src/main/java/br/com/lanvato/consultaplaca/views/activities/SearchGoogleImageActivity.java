/*
 * Shows a Google image search for the "modelo" intent extra in a WebView with JavaScript enabled,
 * and keeps the page hidden behind a progress bar while it loads. A WebViewClient hides the page
 * on every page start and shows it on every finish. The isFirstLoading flag, set only when extras
 * exist, makes the first reveal wait two seconds after the view scrolls to a 460px offset. A
 * scroll listener keeps the view from going above that offset. Back and the home button both hide
 * the ad.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SearchGoogleImageActivity extends BaseAdActivity {

  @BindView(R.id.webview) WebView webView;
  @BindView(R.id.progressBar) ProgressBar progressBar;
  @BindView(R.id.toolbar) Toolbar toolbar;

  /**
   * True from the first load until the delayed reveal runs. Both onCreate and the Handler callback
   * touch it on the main thread.
   */
  private boolean isFirstLoading;

  @Override public void onBackPressed() {
    super.onBackPressed();
    // The ad is hidden after the default back handling has already run.
    getAdsInstance().hideAd();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_google_image);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
    }

    webView.getSettings().setJavaScriptEnabled(true);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      isFirstLoading = true;
      // Uri.encode escapes the model name, so spaces and symbols still give a valid query string.
      webView.loadUrl("https://www.google.nl/search?tbm=isch&q=" + Uri.encode(bundle.getString("modelo")));
    }

    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        if (isFirstLoading) {
          // Jumps past the top 460px of the results page before it is first shown.
          webView.scrollTo(0, 460);

          // Reveals the page 2 s after the first load finishes. The flag is then false, so later
          // finishes reveal it at once.
          new Handler().postDelayed(() -> {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            isFirstLoading = false;
          }, 2000);
        } else {
          progressBar.setVisibility(View.GONE);
          webView.setVisibility(View.VISIBLE);
        }
      }

      // Any page start, including a link followed inside the view, hides the page again until
      // onPageFinished runs.
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
      }
    });

    // Never let the page scroll above the 460px offset
    webView.getViewTreeObserver()
        .addOnScrollChangedListener(() -> {
          if (webView.getScrollY() < 460) {
            webView.scrollTo(0, 460);
          }
        });
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Home only hides the ad and reports the event as handled; super is not called for it.
    if (item.getItemId() == android.R.id.home) {
      getAdsInstance().hideAd();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

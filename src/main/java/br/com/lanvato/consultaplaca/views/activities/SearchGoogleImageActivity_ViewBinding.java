/*
 * Binds the web view, progress bar and toolbar of SearchGoogleImageActivity from a layout source
 * by id, and fails at construction if any of them is missing or has the wrong type. unbind nulls
 * those fields and the held activity.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchGoogleImageActivity_ViewBinding implements Unbinder {
  private SearchGoogleImageActivity target;

  public SearchGoogleImageActivity_ViewBinding(SearchGoogleImageActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SearchGoogleImageActivity target = this.target;
    // Calling unbind a second time throws, because the reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.toolbar = null;
  }
}

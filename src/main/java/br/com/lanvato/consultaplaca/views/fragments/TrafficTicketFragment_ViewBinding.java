/*
 * Performs the view lookups for TrafficTicketFragment. The constructor assigns the WebView and the
 * empty-state layout, found by id in the inflated view, and unbind sets both fields to null. A
 * missing id or a wrong view type makes the lookup throw. A second unbind call throws
 * IllegalStateException because the first call clears the target.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrafficTicketFragment_ViewBinding implements Unbinder {
  private TrafficTicketFragment target;

  public TrafficTicketFragment_ViewBinding(TrafficTicketFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TrafficTicketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.emptyState = null;
  }
}

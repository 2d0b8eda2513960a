/*
 * Binds seven views of a SearchActivity layout into that activity's fields and clears them again,
 * following ButterKnife's Unbinder contract. The constructor finds each view in the given source
 * by id and casts it, so a missing or wrongly typed view fails when binding starts. unbind may run
 * only once, and afterwards every bound field is null.
 */
package br.com.lanvato.consultaplaca.views.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.lanvato.consultaplaca.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.imageSearch, "field 'imageSearch'", ImageView.class);
    target.imageCancel = Utils.findRequiredViewAsType(source, R.id.imageCancel, "field 'imageCancel'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progress'", ProgressBar.class);
    // The field name and the layout id differ; the lookup uses the id tvEmpty.
    target.textSemResultados = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'textSemResultados'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds the reference already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its activity reference before the fields are nulled, so a later call hits
    // the guard above.
    this.target = null;

    target.toolbar = null;
    target.edtSearch = null;
    target.imageSearch = null;
    target.imageCancel = null;
    target.progress = null;
    target.textSemResultados = null;
    target.listView = null;
  }
}

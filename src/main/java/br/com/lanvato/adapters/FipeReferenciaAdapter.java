/*
 * Feeds a spinner with FipeReferencia entries, showing only each entry's month text. The closed
 * view and the dropdown rows both go through createItemView and differ only in the built-in layout
 * it inflates.
 */
package br.com.lanvato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.lanvato.model.FipeReferencia;

import java.util.ArrayList;

/**
 * Shows each FIPE reference table by its month, in the closed spinner and in the dropdown rows.
 */
public class FipeReferenciaAdapter extends ArrayAdapter<FipeReferencia> {

  private ArrayList<FipeReferencia> referencias;
  private Context context;

  public FipeReferenciaAdapter(Context context, ArrayList<FipeReferencia> referencias) {
    super(context, 0, referencias);
    this.referencias = referencias;
    this.context = context;
  }

  /**
   * Inflates a new view on every call and ignores convertView. The cast relies on the root of the
   * inflated layout being a TextView, which both built-in spinner layouts passed by the callers
   * provide.
   */
  private View createItemView(ViewGroup parent, int position, int resource) {
    final View view = LayoutInflater.from(context).inflate(resource, parent, false);
    ((TextView) view).setText(referencias.get(position).getMes());
    return view;
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return createItemView(parent, position, android.R.layout.simple_spinner_dropdown_item);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return createItemView(parent, position, android.R.layout.simple_spinner_item);
  }
}

/*
 * Binds each FipeObjeto of a search result to a built-in one-line row that shows its label,
 * reusing the recycled row when the list offers one.
 */
package br.com.lanvato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.lanvato.model.FipeObjeto;

import java.util.List;

/**
 * Lists the brands, models or years of a FIPE search by their label.
 */
public class ResultAdapter extends ArrayAdapter<FipeObjeto> {

  private List<FipeObjeto> items;
  private Context context;

  public ResultAdapter(Context context, List<FipeObjeto> items) {
    super(context, 0, items);
    this.items = items;
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final View view = convertView != null ? convertView
      : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    ((TextView) view).setText(items.get(position).getLabel());
    return view;
  }
}

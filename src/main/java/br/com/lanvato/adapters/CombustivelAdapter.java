/*
 * Binds each Combustivel to a built-in two-line list row. The first line holds the state name and
 * the second holds the average price as currency, formatted by MoneyUtils.
 */
package br.com.lanvato.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.lanvato.model.Combustivel;
import br.com.lanvato.util.MoneyUtils;

import java.util.ArrayList;

/**
 * Lists the fuel prices per state: the state's name and its average price.
 */
public class CombustivelAdapter extends ArrayAdapter<Combustivel> {

  private ArrayList<Combustivel> combustiveis;
  private Context context;

  public CombustivelAdapter(Context context, ArrayList<Combustivel> combustiveis) {
    super(context, 0, combustiveis);
    this.combustiveis = combustiveis;
    this.context = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses the row the list recycles when it offers one, so a row is inflated only when the list
    // has none to give back; a recycled row comes from this adapter and so has text1 and text2.
    final View view = convertView != null ? convertView
      : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    final Combustivel combustivel = combustiveis.get(position);
    ((TextView) view.findViewById(android.R.id.text1)).setText(combustivel.getEstado());
    ((TextView) view.findViewById(android.R.id.text2))
      .setText(String.format("Preço médio: %s", MoneyUtils.formatCurrency(combustivel.getPrecoMedio())));
    return view;
  }
}

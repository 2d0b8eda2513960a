/*
 * Shows a list of State objects in a spinner, rendering each entry by its name, with white text
 * for the selected view and black text in the drop-down list.
 */
package br.com.lanvato.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.model.State;

import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter<State> {

  private List<State> states;
  private Context context;

  public StateSpinnerAdapter(Context context, List<State> states) {
    super(context, 0, states);
    this.states = states;
    this.context = context;
  }

  /**
   * Inflates a new view on every call, without reusing convertView; the text and color are set
   * only when the layout's root is a TextView, and otherwise the view is returned as inflated.
   */
  private View createItemView(ViewGroup parent, int position, int resource, int color) {
    final View view = LayoutInflater.from(context).inflate(resource, parent, false);
    if (view instanceof TextView) {
      final TextView textView = (TextView) view;
      textView.setText(states.get(position).getName());
      textView.setTextColor(color);
    }
    return view;
  }

  public List<State> getStates() {
    return states;
  }

  @Override
  public int getCount() {
    // Counts from the list given to the constructor, the same list passed to super.
    return states.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    return createItemView(parent, position,
      R.layout.support_simple_spinner_dropdown_item, Color.BLACK);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return createItemView(parent, position, R.layout.spinner_item_adapter, Color.WHITE);
  }

}

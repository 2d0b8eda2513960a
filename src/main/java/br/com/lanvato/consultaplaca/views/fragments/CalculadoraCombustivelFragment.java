/*
 * Lets the user enter an alcohol price, a gasoline price and a percentage threshold, then shows
 * which of the two fuels to use. While the user types, CurrencyTextWatcher reformats each price
 * field as a pt-BR currency amount. calcularCombustivel is wired to the button in the view
 * binding; it strips each price back to digits, divides alcohol by gasoline and compares the ratio
 * with the seek bar value divided by 100. Views are bound in onCreateView and released in
 * onDestroyView through the stored Unbinder.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.interstitial.AdHelper;
import br.com.lanvato.consultaplaca.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.text.NumberFormat;
import java.util.Locale;

public class CalculadoraCombustivelFragment extends Fragment {
    /**
     * Set in onCreateView; onDestroyView releases the bindings through it, so the view fields are
     * null while no view exists.
     */
    private Unbinder unbinder;
    @BindView(R.id.adViewNative)
    UnifiedNativeAdView adViewNative;
    @BindView(R.id.editAlcool)
    EditText editAlcool;
    @BindView(R.id.editGasolina)
    EditText editGasolina;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.textPercentual)
    TextView textPercentaul;
    @BindView(R.id.textResultado)
    TextView textResultado;

    /**
     * A field counts as filled when its trimmed text is non-empty; the null checks cover calls
     * made while the views are unbound.
     */
    public boolean areFieldsFilled() {
        return this.editAlcool != null && !this.editAlcool.getText().toString().trim().equals("") && this.editGasolina != null && !this.editGasolina.getText().toString().trim().equals("");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.editAlcool.addTextChangedListener(new CurrencyTextWatcher(this.editAlcool));
        this.editGasolina.addTextChangedListener(new CurrencyTextWatcher(this.editGasolina));
        // The threshold starts at 70, so alcohol is chosen when it costs less than 70% of the
        // gasoline price.
        this.seekBar.setProgress(70);
        // Shows the starting value here because the listener is attached only afterwards and would
        // not fire for it.
        this.textPercentaul.setText(String.format(Locale.getDefault(), "%d%%", seekBar.getProgress()));
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int i, boolean b) {
                textPercentaul.setText(String.format(Locale.getDefault(), "%d%%", bar.getProgress()));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Loads a native ad into adViewNative each time the view is created.
        AdHelper.NativeAdLoader.load(this.adViewNative);
    }

    @OnClick
    public void calcularCombustivel() {
        if (!this.areFieldsFilled()) {
            String error = getString(R.string.login_campos_obrigatorios);
            Toast.makeText(this.requireContext(), error, Toast.LENGTH_LONG).show();
        } else {
            // The fields hold formatted text such as "R$ 3,50"; removing every non-digit leaves
            // "350", a value in cents. Both prices are in cents, so their ratio is unchanged.
            Double valorAlcool = Double.parseDouble(this.editAlcool.getText().toString().trim().replaceAll("[\\D]", ""));
            Double valorGasolina = Double.parseDouble(this.editGasolina.getText().toString().trim().replaceAll("[\\D]", ""));
            this.textResultado.setVisibility(View.VISIBLE);
            // For example, 350 / 500 = 0.7.
            Double resultado = valorAlcool / valorGasolina;
            double progress = this.seekBar.getProgress();
            double percentual = progress / 100.0;
            // Gasoline is the default text and is replaced only when the ratio is strictly below
            // the threshold; a ratio of 0.7 against the default 70 gives 0.7 < 0.7, which is
            // false, so gasoline is shown.
            this.textResultado.setText(String.format("%s %s", this.getString(R.string.resultado_calculo_combustivel), this.getString(R.string.gasolina)));
            if (resultado < percentual) {
                this.textResultado.setText(String.format("%s %s", this.getString(R.string.resultado_calculo_combustivel), this.getString(R.string.alcool)));
            }

            // Hides the soft keyboard from the focused view after a calculation, and is skipped
            // when no view has focus.
            View currentFocus = this.requireActivity().getCurrentFocus();
            if (currentFocus != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }

        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_calculadora_combustivel, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran; unbind nulls the @BindView fields and
        // detaches the button listener.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }

    }

    // Reformats the typed digits as a Brazilian real amount, reading them as cents.
    private class CurrencyTextWatcher implements TextWatcher {
        private EditText editText;
        /**
         * The last text this watcher wrote; an equal change is skipped, so the watcher's own
         * output is not reformatted.
         */
        private String lastText;
        private NumberFormat formatter;

        CurrencyTextWatcher(EditText editText) {
            this.editText = editText;
            this.lastText = "";
            // The fixed pt-BR locale shows amounts in reais with a comma decimal separator,
            // whatever the device locale.
            this.formatter = NumberFormat.getCurrencyInstance(new Locale("pt", "BR"));
            this.formatter.setMaximumFractionDigits(2);
        }

        private String formatCurrency(Double value) {
            return this.formatter.format(value);
        }

        private String stripNonDigits(String text) {
            return text.replaceAll("\\D", "");
        }

        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * For example, typing "5" after "R$ 0,35" gives "R$ 0,355"; the digits "0355" parse to
         * 355, and 355 / 100 makes the field "R$ 3,55". Clearing the field gives value 0, shown as
         * "R$ 0,00".
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String text = s.toString();
            if (!text.equals(this.lastText)) {
                // The watcher removes itself while it rewrites the field so its own setText does
                // not re-enter onTextChanged, and it is added back at the end.
                this.editText.removeTextChangedListener(this);
                String digits = this.stripNonDigits(text);
                double value = 0.0D;
                if (!digits.isEmpty()) {
                    value = Double.parseDouble(digits);
                }

                this.lastText = this.formatCurrency(value / 100.0D);
                this.editText.setText(this.lastText);

                try {
                    // Puts the cursor at the end so the next digit lands in the cents; if that
                    // position is rejected, the catch tries one place earlier.
                    this.editText.setSelection(this.lastText.length());
                } catch (Exception e) {
                    this.editText.setSelection(this.lastText.length() - 1);
                }

                this.editText.addTextChangedListener(this);
            }

        }
    }
}

/*
 * Robolectric tests of the fuel screens: the ethanol-versus-gasoline calculator, the per-state
 * price list with its detail screen, and the lookup from fuel keys to Enumarations.Fuel. The
 * screens are reached through openAction and the root view of the hosted fragment. Each test then
 * reads the data loaded for the chosen fuel.
 */
package br.com.lanvato;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lanvato.consultaplaca.views.activities.CombustivelDetalheActivity;
import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;
import br.com.lanvato.model.Combustivel;
import br.com.lanvato.model.Enumarations;
import br.com.lanvato.util.FuelTypes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class FuelTest extends AppTestBase {

    /**
     * Fills in both prices, presses calculate and returns the result text once the looper has
     * drained. Prices are typed as digits that the field formats with two decimals, so "350" shows
     * as 3,50.
     */
    private static String calculate(View root, String alcool, String gasolina) {
        ((EditText) root.findViewById(R.id.editAlcool)).setText(alcool);
        ((EditText) root.findViewById(R.id.editGasolina)).setText(gasolina);
        root.findViewById(R.id.buttonCalcular).performClick();
        idle();
        return ((TextView) root.findViewById(R.id.textResultado)).getText().toString();
    }

    @Test
    public void calculatorPicksEthanolOnlyStrictlyBelowTheThreshold() {
        SecondaryActionActivity activity = openAction(4);
        View root = content(activity).getView();
        // With both fields empty, the calculation is refused with a toast, and the threshold
        // starts at 70%.
        root.findViewById(R.id.buttonCalcular).performClick();
        idle();
        assertEquals("Preencha todos os campos obrigatórios", lastToast());
        assertEquals("70%", ((TextView) root.findViewById(R.id.textPercentual)).getText().toString());

        // At 70%, 3.50 over 5.00 is exactly 0.70, which is not below the threshold, so gasoline
        // wins; 3.49 gives 0.698, which is below it, so ethanol wins.
        assertEquals("Compensa abastecer com: Gasolina", calculate(root, "350", "500"));
        assertTrue(((EditText) root.findViewById(R.id.editAlcool)).getText().toString().endsWith("3,50"));
        assertEquals("Compensa abastecer com: Álcool", calculate(root, "349", "500"));
        ((SeekBar) root.findViewById(R.id.seekBar)).setProgress(60);
        assertEquals("60%", ((TextView) root.findViewById(R.id.textPercentual)).getText().toString());
        assertEquals("Compensa abastecer com: Gasolina", calculate(root, "349", "500"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pricesListTheStatesOfTheChosenFuelAndOpenTheDetail() {
        SecondaryActionActivity activity = openAction(5);
        View root = content(activity).getView();
        ListView list = root.findViewById(R.id.listViewEstados);
        // One row per state, 27 in all; with the spinner's default choice, the rows hold Etanol
        // prices.
        assertEquals(27, list.getCount());
        Combustivel acre = (Combustivel) list.getItemAtPosition(0);
        assertEquals("ACRE", acre.getEstado());
        assertEquals("Etanol", acre.getTipo());
        // Prices are compared as doubles within a small tolerance, since the parsed value need not
        // be exact.
        assertEquals(3.995, acre.getPrecoMedio(), 1e-9);
        assertEquals("Período: 06/12/2026 a 12/12/2026", ((TextView) root.findViewById(R.id.textPeriodo)).getText().toString());

        ((Spinner) root.findViewById(R.id.spinnerCombustiveis)).setSelection(1);
        idle();
        Combustivel saoPaulo = (Combustivel) list.getItemAtPosition(24);
        assertEquals("SAO PAULO", saoPaulo.getEstado());
        assertEquals(6.523, saoPaulo.getPrecoMedio(), 1e-9);

        // Clicking a row starts the detail screen, with that state's data carried in the intent.
        list.performItemClick(null, 24, 24);
        Intent detail = nextStarted(activity);
        CombustivelDetalheActivity screen = Robolectric.buildActivity(CombustivelDetalheActivity.class, detail).setup().get();
        assertEquals("SAO PAULO", ((TextView) screen.findViewById(R.id.textEstado)).getText().toString());
        assertEquals("Gasolina", ((TextView) screen.findViewById(R.id.textCombustivelTipo)).getText().toString());
        assertEquals("170", ((TextView) screen.findViewById(R.id.textNumeroPostos)).getText().toString());
        // The detail screen writes the price after R$ and keeps all three decimals of 6.523.
        assertEquals("R$ 6.523", ((TextView) screen.findViewById(R.id.textPrecoMedio)).getText().toString());
        assertEquals(" 06/12/2026 a 12/12/2026", ((TextView) screen.findViewById(R.id.textPeriodo)).getText().toString());
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fuelKeysMatchTheDisplayNameIgnoringCase() {
        // Every key the app offers must resolve to a Fuel constant.
        for (String key : FuelTypes.getFuelTypes()) {
            assertNotNull(key, Enumarations.Fuel.findByKey(key));
        }
        // Lookup matches the display name, including its space, while ignoring case; the
        // constant's own name therefore does not match, and a null key gives null rather than
        // throwing.
        assertEquals(Enumarations.Fuel.DIESELS10, Enumarations.Fuel.findByKey("diesel s10"));
        assertEquals("gnv.xls", Enumarations.Fuel.findByKey("gnv").getFileName());
        assertNull(Enumarations.Fuel.findByKey("DIESELS10"));
        assertNull(Enumarations.Fuel.findByKey(null));
    }
}

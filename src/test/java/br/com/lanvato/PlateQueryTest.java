/*
 * Robolectric tests of the plate query screen, opened with openAction(1), and of the
 * VehicleService and PlatformTrustSocketFactory behind it. consult() runs one full query: it fills
 * the two plate fields, presses the query button, answers the captcha sheet with SINESP.lastCode()
 * and waits for the result layout; callers then read the result fields with text(). The captcha
 * image and the result arrive after the clicks return, so the helpers poll with await() instead of
 * relying on a single idle(). The generic-error test points the sinesp.url system property at a
 * local HttpServer and restores it afterwards.
 */
package br.com.lanvato;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;
import br.com.lanvato.consultaplaca.views.fragments.CaptchaBottomSheetFragment;
import br.com.lanvato.model.Veiculo;
import br.com.lanvato.servicecaptcha.PlatformTrustSocketFactory;
import br.com.lanvato.servicecaptcha.VehicleService;
import br.com.lanvato.services.ResultListener;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlateQueryTest extends AppTestBase {

    /**
     * Returns the first CaptchaBottomSheetFragment that is currently added to the activity, or
     * null when none is.
     */
    private static CaptchaBottomSheetFragment sheet(SecondaryActionActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CaptchaBottomSheetFragment && fragment.isAdded()) return (CaptchaBottomSheetFragment) fragment;
        }
        return null;
    }

    /** Waits for a captcha sheet with its image loaded and answers it. */
    private static void answerCaptcha(SecondaryActionActivity activity, String answer) {
        // The sheet and its view exist before the captcha image arrives, so the wait also requires
        // the ImageView to have a drawable before anything is typed.
        await(() -> sheet(activity) != null && sheet(activity).getView() != null
            && ((ImageView) sheet(activity).getView().findViewById(R.id.ivCaptcha)).getDrawable() != null);
        View sheetView = sheet(activity).getView();
        ((EditText) sheetView.findViewById(R.id.editCaptcha)).setText(answer == null ? SINESP.lastCode() : answer);
        sheetView.findViewById(R.id.btConsultar).performClick();
        idle();
    }

    /**
     * Returns the content fragment's root view once layoutResultado is visible, so callers can
     * read the filled result fields from it.
     */
    private static View consult(SecondaryActionActivity activity, String letters, String numbers) {
        View root = content(activity).getView();
        ((EditText) root.findViewById(R.id.editPlacaLetras)).setText(letters);
        ((EditText) root.findViewById(R.id.editPlacaNumeros)).setText(numbers);
        root.findViewById(R.id.buttonConsultar).performClick();
        answerCaptcha(activity, null);
        await(() -> root.findViewById(R.id.layoutResultado).getVisibility() == View.VISIBLE);
        return root;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void plateQueryFromEmptyFormToSharedResult() {
        SecondaryActionActivity activity = openAction(1);
        View root = content(activity).getView();
        root.findViewById(R.id.buttonConsultar).performClick();
        // With both plate fields empty the query stops at validation and shows a toast instead of
        // a captcha sheet.
        assertEquals("Preencha todos os campos obrigatórios", lastToast());

        ((EditText) root.findViewById(R.id.editPlacaLetras)).setText("ABC");
        ((EditText) root.findViewById(R.id.editPlacaNumeros)).setText("1234");
        root.findViewById(R.id.buttonConsultar).performClick();
        // After the wrong code's toast, the next call answers with the expected code, again
        // waiting for a sheet whose image is loaded.
        answerCaptcha(activity, "00000");
        await(() -> "Código de segurança inválido".equals(lastToast()));
        answerCaptcha(activity, null);
        await(() -> root.findViewById(R.id.layoutResultado).getVisibility() == View.VISIBLE);
        assertEquals("REGULAR", text(root, R.id.textSituacao));
        assertEquals("VW", text(root, R.id.textMarca));
        assertEquals("2010", text(root, R.id.textAno));
        assertEquals("PRATA", text(root, R.id.textCor));

        // textNovaConsulta returns to the form. The history menu then lists earlier plates with
        // both parts joined, ABC and 1234 giving ABC1234, and picking an entry splits it back into
        // the two fields.
        root.findViewById(R.id.textNovaConsulta).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_consulta).getVisibility());
        content(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_historico));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("ABC1234", dialog.getListView().getAdapter().getItem(0));
        dialog.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("ABC", text(root, R.id.editPlacaLetras));
        assertEquals("1234", text(root, R.id.editPlacaNumeros));

        // Sharing needs a result on screen, so a query is run again first.
        consult(activity, "ABC", "1234");
        content(activity).onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent[] shared = new Intent[1];
        // The share intent may be started after the menu call returns, so nextStarted is polled;
        // the one-element array lets the lambda keep the intent it found.
        await(() -> (shared[0] = nextStarted(activity)) != null);
        Intent send = shared[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is offered through the app's FileProvider under files/, named letters-numbers,
        // so ABC and 1234 give ABC-1234.jpg.
        assertEquals("content://br.com.lanvato.consultaplaca.fileprovider/files/ABC-1234.jpg", image.toString());
    }

    @Test
    public void statusBannerAndLicensingMonthFollowThePlate() {
        SecondaryActionActivity activity = openAction(1);
        View stolen = consult(activity, "XYZ", "9876");
        assertEquals("ROUBO/FURTO", text(stolen, R.id.textSituacao));
        // A stolen plate shows its status on a coloured background, while the regular Mercosul
        // result further down has a transparent one.
        assertEquals(0xFFF44336, ((ColorDrawable) stolen.findViewById(R.id.textSituacao).getBackground()).getColor());
        // Each plate expects a different licensing date, so the date is derived from the plate and
        // not fixed.
        assertEquals("31 de agosto", text(stolen, R.id.textLicenciamento));
        stolen.findViewById(R.id.textNovaConsulta).performClick();
        View restricted = consult(activity, "DEF", "5678");
        assertEquals("RESTRIÇÃO", text(restricted, R.id.textSituacao));
        assertEquals("31 de outubro", text(restricted, R.id.textLicenciamento));
        restricted.findViewById(R.id.textNovaConsulta).performClick();
        ((SwitchCompat) restricted.findViewById(R.id.swithcMercosul)).setChecked(true);
        EditText numbers = restricted.findViewById(R.id.editPlacaNumeros);
        numbers.setText("2");
        assertEquals(InputType.TYPE_CLASS_TEXT, numbers.getInputType() & InputType.TYPE_MASK_CLASS);
        View mercosul = consult(activity, "BRA", "2E19");
        assertEquals("REGULAR", text(mercosul, R.id.textSituacao));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) mercosul.findViewById(R.id.textSituacao).getBackground()).getColor());
        assertEquals("30 de novembro", text(mercosul, R.id.textLicenciamento));
    }

    @Test
    public void secureConnectionOffersOnlyTheDefaultCipherSuites() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            // TLS is layered over an already connected plain socket, with autoClose true; reading
            // the enabled suites needs no handshake, so the server socket never has to accept.
            SSLSocket socket = (SSLSocket) new PlatformTrustSocketFactory(null).createSocket(plain, "localhost", server.getLocalPort(), true);
            List<String> defaults = Arrays.asList(SSLContext.getDefault().getSocketFactory().getDefaultCipherSuites());
            // Every suite the factory enables must be among the JVM's default cipher suites; it
            // may enable fewer, but none outside that set.
            assertTrue(defaults.containsAll(Arrays.asList(socket.getEnabledCipherSuites())));
        }
    }

    @Test
    public void backLeavesTheScreenWithOrWithoutAResult() {
        // Back finishes the screen both on an empty form and after a result is shown.
        SecondaryActionActivity empty = openAction(1);
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        SecondaryActionActivity activity = openAction(1);
        consult(activity, "ABC", "1234");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageWithoutItsStatusBlockGivesTheGenericError() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress().
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // The page holds info_veiculo blocks but no status block, which is the case under
            // test.
            byte[] body = ("<div class='info_veiculo'>VW/GOL - 2010/2011 - PRATA</div>"
                + "<div class='info_veiculo'>SAO PAULO/SP</div><div class='info_veiculo'>123</div>").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        String previous = System.getProperty("sinesp.url");
        // The query reaches the local page through sinesp.url; the finally block restores the
        // earlier value and stops the server even when the wait fails.
        System.setProperty("sinesp.url", "http://127.0.0.1:" + page.getAddress().getPort());
        AtomicReference<String> error = new AtomicReference<>();
        try {
            VehicleService.getInstance(RuntimeEnvironment.getApplication()).queryPlate("salt", "ABC", "1234", "X",
                new ResultListener<Veiculo>() {
                    // A success stores a marker text, so an unexpected success ends the wait and
                    // fails the final assertion with that text.
                    @Override public void onSuccess(Veiculo result) { error.set("sucesso"); }
                    @Override public void onError(String message) { error.set(message); }
                });
            // The listener may be called after queryPlate returns, so its result is handed over
            // through an AtomicReference and polled.
            await(() -> error.get() != null);
        } finally {
            System.setProperty("sinesp.url", previous);
            page.stop(0);
        }
        // A page without the status block yields the generic try-again message, not a partial
        // result.
        assertEquals("Erro ao realizar a consulta. Tente novamente mais tarde", error.get());
    }
}

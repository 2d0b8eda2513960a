/*
 * Robolectric tests of the traffic ticket screen, opened with openAction(3). A spinner of states
 * decides which page the web view loads, the device location can preselect a state through
 * FetchAddressIntentService, and a report dialog needs a chosen state. The location test replaces
 * the platform Geocoder with GeocoderAtCuritiba, so the address lookup yields Paraná without any
 * network. It also hands the started service intent to the service itself, so the service's result
 * reaches the activity within the test.
 */
package br.com.lanvato;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;
import br.com.lanvato.services.FetchAddressIntentService;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TrafficTicketTest extends AppTestBase {

    @Test
    public void aStateLoadsItsPage() {
        SecondaryActionActivity activity = openAction(3);
        Spinner states = activity.findViewById(R.id.spinnerToolbar);
        // Position 0 is the no-state entry: while it is selected the empty state shows and the web
        // view holds about:blank.
        assertEquals(28, states.getCount());
        WebView web = activity.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyState).getVisibility());
        // Position 25 is São Paulo; selecting it loads that state's DETRAN site and hides the
        // empty state.
        states.setSelection(25);
        idle();
        assertEquals("https://www.detran.sp.gov.br/", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.emptyState).getVisibility());
        states.setSelection(0);
        idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyState).getVisibility());
        // The toolbar home button finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    /** The geocoder of a device at Curitiba. */
    @Implements(Geocoder.class)
    public static class GeocoderAtCuritiba {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(new Locale("pt", "BR"));
            address.setAdminArea("Paraná");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = GeocoderAtCuritiba.class)
    public void theLocationSelectsItsState() {
        Application app = RuntimeEnvironment.getApplication();
        // Permission and a last known network fix are set before the screen opens, since opening
        // it is what reads the location and starts the address service.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(-25.43);
        location.setLongitude(-49.27);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);

        SecondaryActionActivity activity = openAction(3);
        // The service intent carries the location under the LOCATION_DATA_EXTRA key; the latitude
        // check shows the last known fix, -25.43, is what was sent.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), service.getComponent().getClassName());
        Location sent = service.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");
        assertEquals(-25.43, sent.getLatitude(), 1e-9);
        // The service is not run on its own here, so the started intent is handed to it and
        // handled synchronously; idle() then lets the activity process the result.
        Robolectric.buildIntentService(FetchAddressIntentService.class, service).handleIntent();
        idle();
        Spinner states = activity.findViewById(R.id.spinnerToolbar);
        // The Paraná result selects that State in the spinner, which in turn loads the Paraná
        // DETRAN site.
        assertEquals("Paraná", ((br.com.lanvato.model.State) states.getSelectedItem()).getName());
        assertEquals("https://www.detran.pr.gov.br/", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void reportNeedsAStateAndThanks() {
        SecondaryActionActivity activity = openAction(3);
        content(activity).onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_report));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no state chosen shows a toast and leaves the dialog open, so a state can
        // still be picked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Informe qual estado brasileiro está com problema", lastToast());
        assertTrue(dialog.isShowing());
        ((Spinner) dialog.findViewById(R.id.spinnerStates)).setSelection(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Obrigado pela contribuição", lastToast());
    }
}

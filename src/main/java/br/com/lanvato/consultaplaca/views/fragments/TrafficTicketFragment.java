/*
 * Shows a state's traffic-ticket web page in a WebView, with a state spinner placed in the host
 * activity's toolbar. onCreate parses the states asset with Gson, builds the spinner adapter and
 * the name list, and asks for coarse location. When a last location arrives,
 * FetchAddressIntentService resolves it, and AddressResultReceiver passes the result to
 * selectState. selectState picks the first spinner entry whose name contains that text. A toolbar
 * menu shares the app or reports a state's link to Firebase Realtime Database, and a progress
 * dialog covers each page load.
 */
package br.com.lanvato.consultaplaca.views.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ui.extensions.ShareUtil;
import br.com.lanvato.adapters.StateSpinnerAdapter;
import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;
import br.com.lanvato.model.State;
import br.com.lanvato.services.FetchAddressIntentService;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TrafficTicketFragment extends Fragment {
    /**
     * Set in onAttach only when the host is a SecondaryActionActivity. onCreateView reads its
     * toolbar without a null check, so the fragment must be hosted by that activity.
     */
    private SecondaryActionActivity activity = null;
    private Spinner toolbarSpinner = null;
    private Toolbar toolbar = null;
    /**
     * The inflated spinner layout that is added to the toolbar, kept so onDestroyView can remove
     * this exact view.
     */
    private View toolbarSpinnerView = null;
    private StateSpinnerAdapter stateAdapter;
    /**
     * Index 0 is treated as a placeholder: selecting it blanks the page, and the report dialog
     * rejects it.
     */
    private List<State> states;
    private AlertDialog progressDialog;
    /**
     * Built in the same order as states, so a position in the report dialog's spinner indexes
     * states directly.
     */
    private List<String> stateNames;
    private FusedLocationProviderClient locationClient;
    /**
     * May be null when the fused provider has no last location, and then no address lookup starts.
     */
    private Location lastLocation;
    private AddressResultReceiver addressReceiver;
    private Unbinder unbinder;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.emptyState)
    LinearLayout emptyState;

    private void dismissProgressDialog(){
        // Only a dialog that is showing is dismissed and dropped. A created but hidden dialog
        // stays and is reused by showProgressDialog.
        if (progressDialog!=null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    private void requestLocation(){
        if (getActivity()==null){
            return;
        }
        if (getActivity().isFinishing()){
            return;
        }
        // There are three paths. With permission granted, the last location is fetched. If the
        // system asks for an explanation, a dialog is shown whose positive button requests the
        // permission. Otherwise the permission is requested directly. Request code 10001 is
        // matched in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            // Passing the activity ties the listener to the activity's lifecycle, so it is removed
            // when the activity stops.
            locationClient.getLastLocation().addOnSuccessListener(getActivity(),
                    location -> {
                        lastLocation = location;
                        if (lastLocation!=null){
                            try {
                                startAddressService();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)){
            AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
            builder.setTitle("Localização");
            builder.setMessage("Com acesso a localização, podemos identificar seu estado e redirecionar diretamente para o site do DETRAN corretamente");
            builder.setPositiveButton("Permitir", (dialogInterface, i) -> {
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        10001);
            });

            builder.setNegativeButton("Cancelar", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            Dialog dialog = builder.create();
            // Any exception from show is only printed, so a dialog that fails to appear does not
            // abort this method.
            try{
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    10001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, requestLocation runs again and now takes the granted branch. A denial or
        // another request code goes to the default handling.
        if (requestCode==10001 && grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            requestLocation();
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // JavaScript is on, and zoom works by pinch without on-screen buttons. Wide viewport with
        // overview mode fits wide pages to the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissProgressDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgressDialog();
            }
        });

        // The adapter used here was built in onCreate, which runs before this method.
        if (toolbarSpinner!=null) {
            toolbarSpinner.setAdapter(stateAdapter);
            toolbarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    State item = stateAdapter.getItem(i);
                    String url = null;
                    if (item!=null) {
                        url = item.getAddressOfTrafficTickets();
                    }
                    if (webView==null){
                        return;
                    }
                    // Position 0 blanks the page and shows the empty state. If that entry also had
                    // a non-empty address, the next block would load it and hide the empty state
                    // again.
                    if (i==0){
                        webView.loadUrl("about:blank");
                        emptyState.setVisibility(View.VISIBLE);
                    }
                    if (url!=null && !url.isEmpty()) {
                        webView.loadUrl(url);
                        emptyState.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Matching is a case-insensitive substring test of the given text within each name, and the
     * first match wins. For example, "paraná" matches a name "Paraná". No match selects position
     * 0. setSelection fires the selection listener when the position changes, which loads that
     * state's page.
     */
    public void selectState(String address){
        int selectedIndex = 0;
        for (int i = 0; i < stateAdapter.getStates().size(); i++) {
            State item = stateAdapter.getItem(i);
            if (item!=null) {
                if (item.getName().toUpperCase().contains(address.toUpperCase())) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        toolbarSpinner.setSelection(selectedIndex, true);
    }

    /**
     * Results arrive on the main thread because the Handler passed in is created in onCreate.
     */
    private class AddressResultReceiver extends ResultReceiver {
        AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultData == null) {
                return;
            }

            // This key must match the one the service writes the result under.
            String mAddressOutput = resultData.getString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY");

            // Result code 0 is handled as success, and the text is used to select a state. Any
            // other code shows the text as a toast.
            if (resultCode==0){
                selectState(mAddressOutput);
            } else {
                if (getContext()!=null){
                    Toast.makeText(getContext(), mAddressOutput, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Passes the receiver and the last location as extras. Nothing starts when getContext() is null.
     */
    protected void startAddressService() throws Exception {
        Intent intent = new Intent(getContext(), FetchAddressIntentService.class);
        // The receiver travels inside the intent because ResultReceiver is Parcelable, and the
        // service uses it to reply.
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER", addressReceiver);
        intent.putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", lastLocation);
        if (getContext()!=null) {
            getContext().startService(intent);
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof SecondaryActionActivity){
            this.activity = (SecondaryActionActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Parsing happens in onCreate so that states, stateAdapter and stateNames exist before
        // onCreateView and onViewCreated use them.
        String statesText = readStatesJson();
        states = new Gson().fromJson(statesText,
                new TypeToken<List<State>>() {}.getType());


        stateAdapter = new StateSpinnerAdapter(requireContext(), states);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        stateNames = new ArrayList<>();
        for (State item: states) {
            stateNames.add(item.getName());
        }

        addressReceiver = new AddressResultReceiver(new Handler());
        locationClient = LocationServices.getFusedLocationProviderClient(requireContext());
        // Called last because its success path uses addressReceiver and locationClient, which are
        // created just above.
        requestLocation();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_traffic_ticket, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_traffic_ticket, container, false);
        unbinder = ButterKnife.bind(this, view);
        toolbar = activity.getToolbar();
        // The spinner view is inflated without a parent and lives in the activity's toolbar,
        // outside this fragment's layout, so onDestroyView has to remove it.
        toolbarSpinnerView = getLayoutInflater().inflate(R.layout.spinner_toolbar, null);
        toolbarSpinner = toolbarSpinnerView.findViewById(R.id.spinnerToolbar);
        if (toolbar!=null){
            toolbar.addView(toolbarSpinnerView);
        }
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder!=null) {
            unbinder.unbind();
        }
        if (toolbar!=null && toolbarSpinnerView!=null){
            toolbar.removeView(toolbarSpinnerView);
        }
        // Dismisses a progress dialog that is still showing so it does not outlive the view.
        dismissProgressDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.action_share){
            if (getActivity()!=null){
                ShareUtil.shareApp(getActivity());
            }
        }

        if (item.getItemId()==R.id.menu_item_report){
            // The dialog spinner lists stateNames and starts at the toolbar spinner's position, so
            // the position read below indexes states directly.
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, stateNames);

            View dialogView = getLayoutInflater().inflate(R.layout.dialog_content_report, null, false);
            Spinner spinner = dialogView.findViewById(R.id.spinnerStates);
            spinner.setAdapter(spinnerArrayAdapter);
            spinner.setSelection(toolbarSpinner.getSelectedItemPosition());
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle("Reportar");
            builder.setMessage("Se a página do DETRAN não carregar ou não estiver correta, nos ajude a melhorar sua experiência.");
            builder.setView(dialogView);
            // Passing a null listener here and then attaching a click listener to the button after
            // show keeps the dialog open while the user still has to choose a state.
            builder.setPositiveButton("Reportar", null);

            builder.setNegativeButton("Cancelar", (dialogInterface, i) -> {
                dialogInterface.dismiss();
            });

            AlertDialog dialog = builder.create();
            try{
                dialog.show();
            }catch (Exception e){
                e.printStackTrace();
                return true;
            }

            // getButton returns the button only after show, which is why this comes after the try
            // block.
            dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                int itemIndex = spinner.getSelectedItemPosition();
                if (itemIndex==0){
                    showToast("Informe qual estado brasileiro está com problema");
                    return;
                }
                try {
                    reportLink(states.get(itemIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            });
        }
        // Both menu branches fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void reportLink(State state) {
        // Pushes the state's current address under a new generated key beneath the state's name,
        // and the completion listener toasts success or failure.
        FirebaseDatabase.getInstance().getReference().child("error_link_detran").child(state.getName()).push().setValue(state.getAddressOfTrafficTickets())
                .addOnCompleteListener(task -> {
            String message = "Não foi possível reportar";
            if (task.isSuccessful()){
                message = "Obrigado pela contribuição";
            }
            showToast(message);
        });
    }

    /**
     * Returns the asset's text, or an empty string if it cannot be read. Returns "{states:[]}"
     * when getContext() is null or UTF-8 decoding fails.
     */
    private String readStatesJson(){
        if (getContext()==null){
            return "{states:[]}";
        }
        byte[] buffer = null;

        try {
            InputStream is = getContext().getAssets().open("states.json");
            int size = is.available();
            buffer = new byte[size];
            is.read(buffer);
            is.close();
        } catch (IOException ex) {
            buffer = null;
        }
        String json = "";
        try {
            if (buffer!=null) {
                json = new String(buffer, "UTF-8");
            }
        } catch (UnsupportedEncodingException ex) {
            return "{states:[]}";
        }
        return json;
    }

    private void showProgressDialog() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity().isFinishing()) {
            return;
        }

        // Built once and reused across page loads until dismissProgressDialog drops it.
        if (progressDialog==null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setView(R.layout.layout_progressbar);
            progressDialog = builder.create();
        }

        progressDialog.setOwnerActivity(getActivity());
        progressDialog.show();
    }

    private void showToast(String text){
        if (getContext()!=null){
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }
}

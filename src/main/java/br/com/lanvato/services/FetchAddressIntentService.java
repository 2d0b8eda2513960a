/*
 * Reverse-geocodes one Location per intent on the IntentService worker thread and reports the
 * state (admin area) of the first match through the ResultReceiver sent in that same intent.
 * onHandleIntent stores the receiver in a field before calling sendResult, so sendResult must only
 * run after that assignment. Result code 0 carries the area name and code 1 carries an error text.
 */
package br.com.lanvato.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;
import java.util.List;

/**
 * Serviço que recebe uma localização e devolve a área administrativa (estado) do endereço
 */
public class FetchAddressIntentService extends IntentService {

    private ResultReceiver resultReceiver;

    public FetchAddressIntentService(){
        super("FetchAddress");
    }

    private void sendResult(int successCode, String endereco){
        Bundle bundle = new Bundle();
        bundle.putString("com.google.android.gms.location.sample.locationaddress.RESULT_DATA_KEY", endereco);
        resultReceiver.send(successCode, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String endereco = "Endereço não encontrado";
        Geocoder geocoder = new Geocoder(this);

        if (intent == null ) {
            return;
        }
        resultReceiver = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.RECEIVER");
        Location location = intent.getParcelableExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA");

        List<Address> addresses = null;
        // error starts as the not-found text, so an IllegalArgumentException from the geocoder,
        // which is swallowed below, still yields that text. A successful call clears it and an
        // IOException sets the no-connection text.
        String error = endereco;

        try {
            addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            error = "";
        }catch (IOException e){
            error = "Sem conexão";
        }catch (IllegalArgumentException e){

        }

        // 0 = sucesso, 1 = falha
        int codigoResponse;

        if(addresses == null || addresses.size() == 0){
            codigoResponse = 1;
            // Example: a successful call returning an empty list leaves error empty, so the
            // not-found text is sent with code 1.
            endereco = error.isEmpty() ? endereco : error;
        }else{
            codigoResponse = 0;
            Address address = addresses.get(0);
            // A match with no admin area still reports code 0, but with the not-found text.
            endereco = address.getAdminArea() != null ? address.getAdminArea() : endereco;
        }

        sendResult(codigoResponse, endereco);
    }
}

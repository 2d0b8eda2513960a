/*
 * Turns a failed Retrofit call into a plain Exception whose message is localized text chosen by
 * cause. It checks connectivity first, then whether any HTTP response arrived, then tries to read
 * the server's error body, and falls back to a status-code message and finally to a generic one.
 */
package br.com.lanvato.services;

import android.content.Context;
import android.util.Log;

import br.com.lanvato.consultaplaca.R;
import br.com.lanvato.util.NetworkUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class CustomErrorHandler implements ErrorHandler{

    private final Context context;

    public CustomErrorHandler(Context context){
        this.context = context;
    }

    @Override
    public Throwable handleError(RetrofitError retrofitError) {

        String errorDescription;

        // Connectivity is checked before the response, so an offline device always gets the
        // connection message whatever else the error holds.
        if(!NetworkUtils.isNetworkConnected(context)) {
            errorDescription = context.getString(R.string.conectado_internet);
        } else if (retrofitError.getResponse() == null) {
            errorDescription = context.getString(R.string.error_no_response);
        } else {
            try {
                errorDescription = ((ErrorBody) (retrofitError.getBodyAs(ErrorBody.class))).message;
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    // Reached when the body can't be read as ErrorBody; the HTTP status, e.g. 500,
                    // is formatted into the string resource.
                    errorDescription = context.getString(R.string.error_network_http_error, retrofitError.getResponse().getStatus());
                } catch (Exception ex1) {
                    Log.e("CustomErrorHandler", "handleError: " + ex1.getLocalizedMessage());
                    errorDescription = context.getString(R.string.error_unknown);
                }
            }
        }

        // Only the chosen text is kept; the original RetrofitError is not attached as the cause.
        return
                new Exception(errorDescription);
    }
}

/*
 * Declares an asynchronous GET that inserts the plate into the path and delivers the parsed
 * ConsultaPlacaResponse to the callback.
 */
package br.com.lanvato.services;

import br.com.lanvato.model.ConsultaPlacaResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public interface SinespRequest {
    @Headers("Referer:https://veiculos.fipe.org.br/")
    @GET("/api/vehicles/{placa}")
    void consultaPlaca(@Path("placa") String placa, Callback<ConsultaPlacaResponse> callback);
}

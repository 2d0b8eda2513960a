/*
 * Declares the asynchronous POST calls to the FIPE price service. Each call sends a JSON body, a
 * fixed Referer header and its lookup codes as query parameters, and delivers the parsed reply to
 * a Retrofit callback. Most replies arrive as raw Gson arrays for the caller to read. The model
 * listing returns an object, and the full-parameter price query is mapped to FipeResultado.
 */
package br.com.lanvato.services.fipe;

import br.com.lanvato.model.FipeResultado;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface FipeRequest {
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarAnoModelo")
	public void consultarAnoModelo(@Body JsonObject body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoMarca")int codigoMarca, @Query("codigoModelo") String codigoModelo, Callback<JsonArray> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarMarcas")
	public void consultarMarcas(@Body JsonObject body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, Callback<JsonArray> fipeResponse);

	/**
	 * Unlike the other listing calls, this reply is typed as a JsonObject rather than a JsonArray.
	 */
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarModelos")
	public void consultarModelos(@Body JsonObject body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoMarca")int codigoMarca, Callback<JsonObject> fipeResponse);

	/**
	 * Query parameters are appended in declaration order, so here the vehicle type comes before
	 * the table code, unlike in the other calls.
	 */
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarModelosAtravesDoAno")
	public void consultarModelosAtravesDoAno(@Body JsonObject body, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoMarca")int codigoMarca, @Query("ano") int ano, @Query("codigoTipoCombustivel") int codigoTipoCombustivel, @Query("anoModelo") int anoModelo, Callback<JsonArray> fipeResponse);

	/**
	 * This is the only call with no query parameters; every other call takes a
	 * codigoTabelaReferencia.
	 */
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarTabelaDeReferencia")
	public void consultarTabelaDeReferencia(@Body JsonObject body, Callback<JsonArray> fipeResponse);

	/**
	 * anoModelo is sent as a String here but as an int in consultarModelosAtravesDoAno.
	 */
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarValorComTodosParametros")
	public void consultarValorComTodosParametros(@Body JsonObject body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia ,@Query("codigoMarca") int codigoMarca, @Query("codigoModelo") String codigoModelo, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("anoModelo") String anoModelo, @Query("codigoTipoCombustivel") int codigoTipoCombustivel, @Query("tipoVeiculo") String tipoVeiculo, @Query("modeloCodigoExterno") String modeloCodigoExterno, @Query("tipoConsulta") String tipoConsulta, Callback<FipeResultado> fipeResultado);
	
}

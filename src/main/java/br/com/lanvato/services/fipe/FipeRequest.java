package br.com.lanvato.services.fipe;

import br.com.lanvato.model.FipeResultado;

import e.b.e.g_2;
import e.b.e.m;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Query;

public interface FipeRequest {
	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarAnoModelo")
	public void consultarAnoModelo(@Body m body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoMarca")int codigoMarca, @Query("codigoModelo") String codigoModelo, Callback<g_2> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarMarcas")
	public void consultarMarcas(@Body m body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, Callback<g_2> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarModelos")
	public void consultarModelos(@Body m body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoMarca")int codigoMarca, Callback<m> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarModelosAtravesDoAno")
	public void consultarModelosAtravesDoAno(@Body m body, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("codigoTabelaReferencia") int codigoTabelaReferencia, @Query("codigoMarca")int codigoMarca, @Query("ano") int ano, @Query("codigoTipoCombustivel") int codigoTipoCombustivel, @Query("anoModelo") int anoModelo, Callback<g_2> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarTabelaDeReferencia")
	public void consultarTabelaDeReferencia(@Body m body, Callback<g_2> fipeResponse);

	@Headers("Referer:https://veiculos.fipe.org.br/")
	@POST("/ConsultarValorComTodosParametros")
	public void consultarValorComTodosParametros(@Body m body, @Query("codigoTabelaReferencia") int codigoTabelaReferencia ,@Query("codigoMarca") int codigoMarca, @Query("codigoModelo") String codigoModelo, @Query("codigoTipoVeiculo") int codigoTipoVeiculo, @Query("anoModelo") String anoModelo, @Query("codigoTipoCombustivel") int codigoTipoCombustivel, @Query("tipoVeiculo") String tipoVeiculo, @Query("modeloCodigoExterno") String modeloCodigoExterno, @Query("tipoConsulta") String tipoConsulta, Callback<FipeResultado> fipeResultado);
	
}

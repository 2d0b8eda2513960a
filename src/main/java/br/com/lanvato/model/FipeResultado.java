/*
 * Serializable result of one FIPE price lookup: brand, model, model year, fuel and its
 * abbreviation, FIPE code, reference month, query date, authentication code and price. Every value
 * except TipoVeiculo is kept as the String it was given, so any numeric or date use needs parsing
 * by the caller. Fields are only set and read through plain accessors.
 */
package br.com.lanvato.model;

import java.io.Serializable;

public class FipeResultado implements Serializable {

    private String AnoModelo;
    /**
     * Opaque authentication code of the lookup, stored as given.
     */
    private String Autenticacao;
    private String CodigoFipe;
    private String Combustivel;
    /**
     * Query date as text; no date parsing or formatting happens here.
     */
    private String DataConsulta;
    private String Marca;
    private String MesReferencia;
    private String Modelo;
    private String SiglaCombustivel;
    /**
     * Price as text exactly as set, currency formatting included if present; nothing here parses
     * it into a number.
     */
    private String Valor;
    /**
     * Numeric vehicle type; FipeObjeto.getTipoVeiculo turns 1, 2 and 3 into words and gives null
     * for anything else.
     */
    private int TipoVeiculo;

    public String getAnoModelo() {
        return AnoModelo;
    }

    public String getAutenticacao() {
        return Autenticacao;
    }

    public String getCodigoFipe() {
        return CodigoFipe;
    }

    public String getCombustivel() {
        return Combustivel;
    }

    public String getDataConsulta() {
        return DataConsulta;
    }

    public String getMarca() {
        return Marca;
    }

    public String getMesReferencia() {
        return MesReferencia;
    }

    public String getModelo() {
        return Modelo;
    }

    public String getSiglaCombustivel() {
        return SiglaCombustivel;
    }

    public int getTipoVeiculo() {
        return TipoVeiculo;
    }

    public String getValor() {
        return Valor;
    }

    public void setAnoModelo(String anoModelo) {
        AnoModelo = anoModelo;
    }

    public void setAutenticacao(String autenticacao) {
        Autenticacao = autenticacao;
    }

    public void setCodigoFipe(String codigoFipe) {
        CodigoFipe = codigoFipe;
    }

    public void setCombustivel(String combustivel) {
        Combustivel = combustivel;
    }

    public void setDataConsulta(String dataConsulta) {
        DataConsulta = dataConsulta;
    }

    public void setMarca(String marca) {
        Marca = marca;
    }

    public void setMesReferencia(String mesReferencia) {
        MesReferencia = mesReferencia;
    }

    public void setModelo(String modelo) {
        Modelo = modelo;
    }

    public void setSiglaCombustivel(String siglaCombustivel) {
        SiglaCombustivel = siglaCombustivel;
    }

    public void setTipoVeiculo(int tipoVeiculo) {
        TipoVeiculo = tipoVeiculo;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

}

/*
 * Serializable bean of price statistics for one fuel type, state and period: minimum, mean and
 * maximum price, standard deviation, average margin and number of stations. Every field is private
 * and read or written only through plain accessors, with no validation and no derived values.
 */
package br.com.lanvato.model;

import java.io.Serializable;

/**
 * Every field is either a double or a String, so Java serialization needs nothing beyond the
 * Serializable marker.
 */
public class Combustivel implements Serializable {

    private double desvioPadrao;
    private String estado;
    /**
     * Kept as a double like the other numbers, so an id set from 7 reads back as 7.0 rather than
     * 7.
     */
    private double id;
    private double margemMedia;
    /**
     * Also a double, so a count of 12 stations is held as 12.0 and any integer use needs a cast.
     */
    private double numeroDePostos;
    private String periodo;
    private double precoMaximo;
    private double precoMedio;
    private double precoMinimo;
    private String tipo;

    public double getDesvioPadrao() {
        return desvioPadrao;
    }

    public String getEstado() {
        return estado;
    }

    public double getId() {
        return id;
    }

    public double getMargemMedia() {
        return margemMedia;
    }

    public double getNumeroDePostos() {
        return numeroDePostos;
    }

    public String getPeriodo() {
        return periodo;
    }

    public double getPrecoMaximo() {
        return precoMaximo;
    }

    public double getPrecoMedio() {
        return precoMedio;
    }

    public double getPrecoMinimo() {
        return precoMinimo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setDesvioPadrao(double desvioPadrao) {
        this.desvioPadrao = desvioPadrao;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setId(double id) {
        this.id = id;
    }

    public void setMargemMedia(double margemMedia) {
        this.margemMedia = margemMedia;
    }

    public void setNumeroDePostos(double numeroDePostos) {
        this.numeroDePostos = numeroDePostos;
    }

    public void setPeriodo(String periodo) {
        this.periodo = periodo;
    }

    public void setPrecoMaximo(double preco_maximo) {
        this.precoMaximo = preco_maximo;
    }

    public void setPrecoMedio(double precoMedio) {
        this.precoMedio = precoMedio;
    }

    public void setPrecoMinimo(double precoMinimo) {
        this.precoMinimo = precoMinimo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}

/*
 * Serializable FIPE reference period: an integer code paired with its month label, set and read
 * through plain accessors only.
 */
package br.com.lanvato.model;

import java.io.Serializable;

public class FipeReferencia implements Serializable {

    private int Codigo;
    private String Mes;

    public int getCodigo() {
        return Codigo;
    }

    public String getMes() {
        return Mes;
    }

    public void setCodigo(int codigo) {
        Codigo = codigo;
    }

    public void setMes(String mes) {
        Mes = mes;
    }

}

/*
 * Label and value pair for FIPE lookup lists, with static helpers that map a vehicle-type number
 * to a word and relabel 32000 as "Zero KM".
 */
package br.com.lanvato.model;

import java.io.Serializable;

public class FipeObjeto implements Serializable {

    private String Label;
    private String Value;

    /**
     * Maps 1, 2 and 3 to "carro", "moto" and "caminhao"; any other number returns null.
     */
    public static String getTipoVeiculo(int tipo) {

        if (tipo == 1) {
            return "carro";
        } else if (tipo == 2) {
            return "moto";
        } else if (tipo == 3) {
            return "caminhao";
        } else {
            return null;
        }
    }

    /**
     * Replaces every occurrence, so "32000 Gasolina" becomes "Zero KM Gasolina"; other labels come
     * back unchanged, and a null label throws NullPointerException.
     */
    public static String getZeroKM(String label) {
        if (label.contains("32000")) {
            return label.replace("32000", "Zero KM");
        }

        return label;
    }

    public String getLabel() {
        return Label;
    }

    public String getValue() {
        return Value;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public void setValue(String value) {
        Value = value;
    }
}

/*
 * Returns a freshly built array of six fuel labels on each call, so callers may modify it.
 */
package br.com.lanvato.util;

public class FuelTypes {
    public static final String[] getFuelTypes() {
        return new String[]
                {
                        "Etanol", "Gasolina", "GNV", "Diesel", "Diesel S10", "GLP"
                };
    }
}

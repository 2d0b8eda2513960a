/*
 * Lists the supported fuel types, each pairing a display name with a spreadsheet file name.
 */
package br.com.lanvato.model;

public class Enumarations {
    public enum Fuel {

        GASOLINA("Gasolina", "gasolina.xls"),
        ETANOL("Etanol", "etanol.xls"),
        GNV("GNV", "gnv.xls"),
        GLP("GLP", "glp.xls"),
        DIESEL("Diesel", "diesel.xls"),
        DIESELS10("Diesel S10", "diesels10.xls");

        private String fuel;
        private String fileName;

        Fuel(String value, String fileName) {
            fuel = value;
            this.fileName = fileName;
        }

        /**
         * Scans values() in declaration order and compares display names ignoring case, so "diesel
         * s10" gives DIESELS10 and "Diesel" gives DIESEL. An unknown key returns null, and so does
         * a null key, since equalsIgnoreCase(null) is false.
         */
        public static Fuel findByKey(String key) {

            for (Fuel fuel : Fuel.values()) {
                if (fuel.getFuel().equalsIgnoreCase(key)) {
                    return fuel;
                }
            }
            return null;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFuel() {
            return fuel;
        }
    }
}

/*
 * Builds the Brazilian federative units as upper-case names without accents, in alphabetical
 * order: 26 states plus the Federal District, 27 entries.
 */
package br.com.lanvato.util;

import java.util.ArrayList;

public class BrazilStates {
    public static ArrayList<String> getStates() {
        // A new list is built on every call, so a caller can sort or edit its copy without
        // affecting other callers.
        ArrayList<String> states = new ArrayList<>();

        states.add("ACRE");
        states.add("ALAGOAS");
        states.add("AMAPA");
        states.add("AMAZONAS");
        states.add("BAHIA");
        states.add("CEARA");
        states.add("DISTRITO FEDERAL");
        states.add("ESPIRITO SANTO");
        states.add("GOIAS");
        states.add("MARANHAO");
        states.add("MATO GROSSO");
        states.add("MATO GROSSO DO SUL");
        states.add("MINAS GERAIS");
        states.add("PARA");
        states.add("PARAIBA");
        states.add("PARANA");
        states.add("PERNAMBUCO");
        states.add("PIAUI");
        states.add("RIO DE JANEIRO");
        states.add("RIO GRANDE DO NORTE");
        states.add("RIO GRANDE DO SUL");
        states.add("RONDONIA");
        states.add("RORAIMA");
        states.add("SANTA CATARINA");
        states.add("SAO PAULO");
        states.add("SERGIPE");
        states.add("TOCANTINS");

        return states;
    }

}

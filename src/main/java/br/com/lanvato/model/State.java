/*
 * Gson-mapped pair of a state's name and its address for traffic tickets.
 */
package br.com.lanvato.model;

import com.google.gson.annotations.SerializedName;

public class State {

    @SerializedName("name")
    private String name;

    @SerializedName("addressOfTrafficTickets")
    private String addressOfTrafficTickets;

    /**
     * No-argument constructor lets Gson create an instance before it fills the fields.
     */
    public State() {
    }

    public State(String name, String addressOfTrafficTickets) {
        this.name = name;
        this.addressOfTrafficTickets = addressOfTrafficTickets;
    }

    public String getAddressOfTrafficTickets() {
        return addressOfTrafficTickets;
    }

    public String getName() {
        return name;
    }

    public void setAddressOfTrafficTickets(String address) {
        this.addressOfTrafficTickets = address;
    }

    public void setName(String name) {
        this.name = name;
    }

}

/*
 * Vehicle record for one plate query. VehicleService.parseVehicle creates it empty and fills it
 * through setters from the result page, while the nine-argument constructor sets a different
 * subset of fields.
 */
package br.com.lanvato.model;

public class Veiculo {

    /**
     * Letters followed by digits with no separator, as queryPlate concatenates them.
     */
    private String placa;
    private String anoModelo;
    /**
     * Manufacture year; anoModelo holds the model year, so page text "2010/2011" gives ano "2010"
     * and anoModelo "2011".
     */
    private String ano;
    private String marca;
    private String modelo;
    /**
     * VehicleService never sets it, so it stays null unless setTipo is called.
     */
    private String tipo;
    private String cor;
    private String municipio;
    private String uf;
    private String chassi;
    /**
     * When filled by parseVehicle, one of "REGULAR", "ROUBO/FURTO" or "RESTRIÇÃO".
     */
    private String situacao;
    /**
     * 0 for REGULAR and 1 for either other status, as set by parseVehicle.
     */
    private int codigoSituacao;
    /**
     * Only the nine-argument constructor or setMudancaDeCaracteristica fills this; parseVehicle
     * leaves it null.
     */
    private String mudancaDeCaracteristica;
    private String dataDaConsulta;

    /**
     * Leaves every String null and codigoSituacao at 0, the value parseVehicle uses for REGULAR.
     */
    public Veiculo() {
    }

    /**
     * The argument order differs from the field order, so match arguments by position with care.
     * It leaves anoModelo, marca, tipo and situacao null and codigoSituacao at 0.
     */
    public Veiculo(String modelo, String ano, String cor, String chassi, String uf, String municipio, String placa, String mudancaDeCaracteristica, String dataDaConsulta) {
        this.modelo = modelo;
        this.ano = ano;
        this.cor = cor;
        this.chassi = chassi;
        this.uf = uf;
        this.municipio = municipio;
        this.placa = placa;
        this.mudancaDeCaracteristica = mudancaDeCaracteristica;
        this.dataDaConsulta = dataDaConsulta;
    }

    public String getAno() {
        return ano;
    }

    public String getAnoModelo() {
        return anoModelo;
    }

    public String getChassi() {
        return chassi;
    }

    public int getCodigoSituacao() {
        return codigoSituacao;
    }

    public String getCor() {
        return cor;
    }

    public String getDataDaConsulta() {
        return dataDaConsulta;
    }

    public String getMarca() {
        return marca;
    }

    public String getModelo() {
        return modelo;
    }

    public String getMudancaDeCaracteristica() {
        return mudancaDeCaracteristica;
    }

    public String getMunicipio() {
        return municipio;
    }

    public String getPlaca() {
        return placa;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getTipo() {
        return tipo;
    }

    public String getUf() {
        return uf;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public void setAnoModelo(String anoModelo) {
        this.anoModelo = anoModelo;
    }

    public void setChassi(String chassi) {
        this.chassi = chassi;
    }

    public void setCodigoSituacao(int codigoSituacao) {
        this.codigoSituacao = codigoSituacao;
    }

    public void setCor(String cor) {
        this.cor = cor;
    }

    public void setDataDaConsulta(String dataDaConsulta) {
        this.dataDaConsulta = dataDaConsulta;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public void setMudancaDeCaracteristica(String mudancaDeCaracteristica) {
        this.mudancaDeCaracteristica = mudancaDeCaracteristica;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}

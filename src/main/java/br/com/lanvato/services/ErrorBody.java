/*
 * Holds the single message field CustomErrorHandler reads from error bodies.
 */
package br.com.lanvato.services;

/**
 * Usado para desserializar o corpo de erro que vem do servidor
 */
public class ErrorBody {
    String message;
}

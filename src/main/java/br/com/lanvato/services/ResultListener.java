/*
 * Callback contract: a typed result on success, or a message on error.
 */
package br.com.lanvato.services;

public interface ResultListener<T> {
    void onSuccess(T result);
    void onError(String message);
}

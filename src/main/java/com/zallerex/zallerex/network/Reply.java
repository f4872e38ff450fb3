/*
 * Lets a call's result be handled by one lambda instead of Retrofit's two callbacks.
 */
package com.zallerex.zallerex.network;

/**
 * Hands on the body of a reply, or null when the call fails.
 */
public interface Reply<T> extends retrofit2.Callback<T> {

    void onReply(T body);

    @Override
    default void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        // An HTTP error status also gives a null body here.
        onReply(response.body());
    }

    @Override
    default void onFailure(retrofit2.Call<T> call, Throwable t) {
        onReply(null);
    }
}

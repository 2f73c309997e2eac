// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp.rest;

public class Response<T> {
    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The parsed answer, or null when the request failed. */
    public T get() {
        return result;
    }
}

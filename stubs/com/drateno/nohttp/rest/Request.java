// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp.rest;

import java.util.function.Function;

public class Request<T> {
    final String url;
    final Function<byte[], T> parser;
    CacheMode cacheMode;

    public Request(String url, Function<byte[], T> parser) {
        this.url = url;
        this.parser = parser;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }
}

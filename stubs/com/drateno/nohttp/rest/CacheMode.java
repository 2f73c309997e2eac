// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp.rest;

public enum CacheMode {
    /** The network first; when it fails, the last good answer for the same URL. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}

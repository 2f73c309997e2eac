// A small replacement for the HTTP library that no registry here serves.
package com.drateno.nohttp;

public enum RequestMethod {
    GET
}

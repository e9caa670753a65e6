/*
 * Turns a string into a URI, rethrowing a malformed one as an IllegalArgumentException that names
 * the string.
 */
package com.obsavan.ahorcadoPeliculas.core;

import java.net.URI;

public class ResourceDescriptorFactory {

    public URI getUri(String uri) {
        try {
            return URI.create(uri);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid url " + uri, e);
        }
    }
}

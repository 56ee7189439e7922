package com.dradafen.cloud;

/** One endpoint of the cloud stand-in: answers a request with the "hRC" value, or throws CloudException. */
public interface Api {

    Object answer(Request request) throws Exception;
}

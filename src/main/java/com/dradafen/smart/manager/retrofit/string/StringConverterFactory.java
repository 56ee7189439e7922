/*
 * Retrofit converter factory that handles only String response types. It returns null for every
 * other type, so Retrofit moves on to the next registered factory. Its converter reads the whole
 * body as text, with ResponseBody.string taking the charset from the Content-Type and defaulting
 * to UTF-8.
 */
package com.dradafen.smart.manager.retrofit.string;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Hands a response body to Call&lt;String&gt; as the raw text; the services parse the JSON
 * themselves.
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // An identity check: only a plain String return type matches, not a supertype such as
        // Object or CharSequence.
        if (type != String.class) {
            return null;
        }
        return new Converter<ResponseBody, String>() {
            @Override
            public String convert(ResponseBody value) throws IOException {
                try {
                    return value.string();
                } finally {
                    // Closing in finally releases the connection even when reading the body
                    // throws.
                    value.close();
                }
            }
        };
    }
}

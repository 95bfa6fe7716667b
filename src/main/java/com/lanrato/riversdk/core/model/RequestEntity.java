package com.lanrato.riversdk.core.model;

import android.os.Bundle;

/**
 * The form fields of one request.
 */
public class RequestEntity {

    private final Bundle params;

    public RequestEntity(Bundle params) {
        // The Bundle is held, not copied. Changes made to it before encoding reach the request
        // body.
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }
}

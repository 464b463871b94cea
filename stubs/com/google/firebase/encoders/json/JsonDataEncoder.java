package com.google.firebase.encoders.json;

import com.google.firebase.encoders.DataEncoder;

import java.io.Writer;

/**
 * Plain stand-in for the JSON DataEncoder that Firebase encoders' JsonDataEncoderBuilder builds (logging upload;
 * not served): writes nothing.
 */
public class JsonDataEncoder implements DataEncoder {
    @Override
    public void encode(Object value, Writer writer) {
    }

    @Override
    public String encode(Object value) {
        return "";
    }
}

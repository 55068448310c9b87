// Stand-in for the old com.sun.misc Base64 decoder, which no package registry serves;
// it hands on to java.util.Base64 after dropping whitespace and line breaks.
package com.sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}

// Stand-in for the old com.sun.misc Base64 encoder, which no package registry serves;
// it hands on to java.util.Base64.
package com.sun.misc;

import java.util.Base64;

public class BASE64Encoder {
    public String encodeBuffer(byte[] data) {
        return Base64.getEncoder().encodeToString(data) + "\n";
    }
}

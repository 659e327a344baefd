package com.tordenex.mingo.tools;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signature: the hex MD5 of the app secret followed by the salt. The server computes
 * the same from the salt it receives.
 */
public class SignUtil {
    private static final String SECRET = "mingo-app-sign";

    public static String sign(int salt) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((SECRET + salt).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

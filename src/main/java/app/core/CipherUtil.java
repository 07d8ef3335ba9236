/*
 * Encrypts and decrypts byte arrays with AES in CBC mode and PKCS5 padding. Both directions go
 * through one routine that differs only in the cipher mode. The key is reduced to a digest so that
 * any key length works.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC encryption of stored values. Any key and iv bytes are accepted: the key is hashed to
 * 128 bits and the iv padded or cut to 16 bytes.
 */
public final class CipherUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private CipherUtil() {}

    public static byte[] encrypt(byte[] key, byte[] data, byte[] iv) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, key, data, iv);
    }

    public static byte[] decrypt(byte[] key, byte[] data, byte[] iv) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, key, data, iv);
    }

    private static byte[] run(int mode, byte[] key, byte[] data, byte[] iv) throws GeneralSecurityException {
        // An MD5 digest is always 16 bytes, so copyOf leaves it unchanged and the key is always
        // AES-128.
        byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key), 16);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // copyOf pads a short iv with zero bytes and cuts a long one; for example, an 8-byte iv
        // becomes those 8 bytes followed by 8 zeros.
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(Arrays.copyOf(iv, 16)));
        // On decryption, data that is not whole blocks or has bad padding throws a
        // GeneralSecurityException to the caller.
        return cipher.doFinal(data);
    }
}

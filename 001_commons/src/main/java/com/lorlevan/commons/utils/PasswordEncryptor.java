package com.lorlevan.commons.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * One-way, salted encryption of passwords with PBKDF2. The stored form is
 * <code>PBKDF2$salt$hash</code>, both parts in Base64.
 */
public final class PasswordEncryptor {

    private static final String PREFIX = "PBKDF2$";

    private static final String ALGORITHM = "PBKDF2WithHmacSHA256";

    private static final int ITERATIONS = 10000;

    private static final int SALT_BYTES = 16;

    private static final int HASH_BITS = 256;

    private static final SecureRandom RANDOM = new SecureRandom();

    private PasswordEncryptor() {
    }

    /**
     * Encrypts the password with a new random salt. A password that is already in the encrypted
     * form is returned unchanged, so a login can be saved again; null gives null.
     */
    public static String encryptPassword(String password) {
	if (password == null || isEncrypted(password)) {
	    return password;
	}
	final byte[] salt = new byte[SALT_BYTES];
	RANDOM.nextBytes(salt);
	final Base64.Encoder encoder = Base64.getEncoder();
	return PREFIX + encoder.encodeToString(salt) + "$" + encoder.encodeToString(hash(password, salt));
    }

    /**
     * @return true only when the plain password encrypts, with the stored salt, to the stored hash
     */
    public static boolean areEquals(String encryptedPassword, String password) {
	if (password == null || encryptedPassword == null || !isEncrypted(encryptedPassword)) {
	    return false;
	}
	final String[] parts = encryptedPassword.substring(PREFIX.length()).split("\\$");
	final Base64.Decoder decoder = Base64.getDecoder();
	return MessageDigest.isEqual(decoder.decode(parts[1]), hash(password, decoder.decode(parts[0])));
    }

    private static boolean isEncrypted(String password) {
	if (!password.startsWith(PREFIX)) {
	    return false;
	}
	final String[] parts = password.substring(PREFIX.length()).split("\\$");
	try {
	    return parts.length == 2 && Base64.getDecoder().decode(parts[0]).length == SALT_BYTES
		    && Base64.getDecoder().decode(parts[1]).length == HASH_BITS / 8;
	} catch (IllegalArgumentException e) {
	    return false;
	}
    }

    private static byte[] hash(String password, byte[] salt) {
	try {
	    final PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, HASH_BITS);
	    return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec).getEncoded();
	} catch (GeneralSecurityException e) {
	    throw new IllegalStateException(e);
	}
    }
}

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
	if (password == null || decode(password) != null) {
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
	final byte[][] saltAndHash = encryptedPassword == null ? null : decode(encryptedPassword);
	if (password == null || saltAndHash == null) {
	    return false;
	}
	return MessageDigest.isEqual(saltAndHash[1], hash(password, saltAndHash[0]));
    }

    /**
     * @return the salt and the hash of a password in the encrypted form, or null for any other value
     */
    private static byte[][] decode(String password) {
	if (!password.startsWith(PREFIX)) {
	    return null;
	}
	final String[] parts = password.substring(PREFIX.length()).split("\\$");
	try {
	    if (parts.length != 2) {
		return null;
	    }
	    final byte[][] saltAndHash = { Base64.getDecoder().decode(parts[0]), Base64.getDecoder().decode(parts[1]) };
	    return saltAndHash[0].length == SALT_BYTES && saltAndHash[1].length == HASH_BITS / Byte.SIZE ? saltAndHash : null;
	} catch (IllegalArgumentException e) {
	    return null;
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

package com.talrilia.mobile.licaike.activity.basic;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of short texts stored in preferences. The AES key is derived from the given
 * seed, and the cipher text is written as hex.
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String cleartext) throws Exception {
		byte[] result = cipher(Cipher.ENCRYPT_MODE, seed, cleartext.getBytes("UTF-8"));
		return toHex(result);
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		byte[] result = cipher(Cipher.DECRYPT_MODE, seed, toByte(encrypted));
		return new String(result, "UTF-8");
	}

	/**
	 * The key is the first 16 bytes of the seed's SHA-256 digest.
	 */
	private static byte[] cipher(int mode, String seed, byte[] data) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		SecretKeySpec skeySpec = new SecretKeySpec(digest, 0, 16, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, skeySpec);
		return cipher.doFinal(data);
	}

	private static String toHex(byte[] buf) {
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			result.append(Character.forDigit((buf[i] >> 4) & 0x0f, 16)).append(Character.forDigit(buf[i] & 0x0f, 16));
		}
		return result.toString();
	}

	private static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = (byte) Integer.parseInt(hexString.substring(2 * i, 2 * i + 2), 16);
		}
		return result;
	}
}

/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. Both public methods build a fresh cipher, set it up through initCipher, which calls
 * deriveKeyBytes for the key and again for the IV, and return an empty string on empty input or on
 * any failure, logging the error.
 */
package net.miretra.planv.util;

import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
	private static final String LOG_TAG = AesCipher.class.getSimpleName();

	/**
	 * 문자열 암호화
	 * @param plainText
	 * @param password
	 * @return
	 */
	public static String encrypt(String plainText, String password) {
		String encryptString = "";

		if (StringUtils.isEmpty(plainText)) {
			return encryptString;
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// initCipher only logs its own failures, so doFinal on an uninitialized cipher then
			// throws and the catch below returns "".
			initCipher(cipher, Cipher.ENCRYPT_MODE, password);

			byte[] textBytes = plainText.getBytes("UTF-8");
			// Base64.DEFAULT may insert line breaks; decrypt reads with the same flag.
			encryptString = Base64.encodeToString(cipher.doFinal(textBytes), Base64.DEFAULT);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return encryptString;
	}

	/**
	 * 비밀번호로부터 키와 IV를 만들어 암호 객체 초기화
	 * @param cipher
	 * @param mode
	 * @param password
	 */
	private static void initCipher(Cipher cipher, int mode, String password) {

		try {

			// AES has a 16-byte block size, so the key is 16 bytes.
			byte[] keyBytes = deriveKeyBytes(password, cipher.getBlockSize());
			SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

			// ivBytes는 키 생성과 동일하게 처리한다.
			byte[] ivBytes = deriveKeyBytes(password, cipher.getBlockSize());
			IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

			cipher.init(mode, keySpec, ivSpec);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}
	}

	/**
	 * 원하는 길이의 키 바이트 생성
	 * @param password
	 * @param keyLength
	 * @return
	 */
	private static byte[] deriveKeyBytes(String password, int keyLength) {
		byte[] keyArray = new byte[keyLength];

		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes());
			// The MD5 digest is 16 bytes long.
			byte[] passwordBytes = digest.digest();

			// Copies the first keyLength digest bytes and fills any position past the digest with
			// zero; for a length of 16 every byte comes from the digest.
			for (int i = 0; i < keyLength; i++) {
				if (passwordBytes.length - 1 < i) {
					keyArray[i] = 0;
				}
				else {
					keyArray[i] = passwordBytes[i];
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return keyArray;
	}

	/**
	 * 복호화
	 * @param encryptedString
	 * @param password
	 * @return
	 */
	public static String decrypt(String encryptedString, String password) {
		String plainText = "";

		if (StringUtils.isEmpty(encryptedString)) {
			return plainText;
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			initCipher(cipher, Cipher.DECRYPT_MODE, password);
			// A wrong password or altered text usually fails the padding check, which the catch
			// turns into an empty result.
			byte[] result = cipher.doFinal(Base64.decode(encryptedString, Base64.DEFAULT));
			plainText = new String(result, "UTF-8");
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString());
		}

		return plainText;
	}

}

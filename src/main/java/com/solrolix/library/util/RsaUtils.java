/*
 * Applies RSA with PKCS#1 padding to data of any length by cutting it into blocks. encrypt and
 * decrypt only choose a CipherMode and hand off to transform. transform runs one doFinal per block
 * on a single Cipher and concatenates the outputs. CryptoHelper calls both with its public key,
 * for its own encrypt and for removing the RSA layer from server data.
 */
package com.solrolix.library.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RsaUtils {

	/**
	 * Pairs each direction with the Cipher constant that init expects.
	 */
	private enum CipherMode {
		ENCRYPT(Cipher.ENCRYPT_MODE),
		DECRYPT(Cipher.DECRYPT_MODE);

		private final int opMode;

		CipherMode(int opMode) {
			this.opMode = opMode;
		}
	}

	public static PublicKey parsePublicKey(String s) {
		try {
			Base64Decoder decoder = new Base64Decoder();
			byte[] keyBytes = decoder.decode(s);

			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(keySpec);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static byte[] encrypt(PublicKey publicKey, byte[] data)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return transform(publicKey, CipherMode.ENCRYPT, data);
	}

	public static byte[] decrypt(PublicKey publicKey, byte[] data)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return transform(publicKey, CipherMode.DECRYPT, data);
	}

	private static byte[] transform(Key key, CipherMode mode, byte[] data)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// a 2048-bit block; PKCS#1 padding takes 11 bytes of it, so encryption reads 245 bytes a block
		final int MAX_BLOCK = mode == CipherMode.ENCRYPT ? 245 : 256;

		// Empty data skips the loop and yields an empty array.
		int inputLen = data.length;
		int offSet = 0;
		byte[] cache;
		int i = 0;
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// One Cipher serves every block; each doFinal call resets it for the next block.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
		cipher.init(mode.opMode, key);

		// 如果需要解密数据的长度小于加密块的长度, 直接处理后退出;
		// 否则累积处理并追加到返回数组的结尾
		while (inputLen - offSet > 0) {
			// The last block takes whatever remains. Encrypting 600 bytes runs blocks of 245, 245
			// and 110 bytes, each giving 256 bytes, so the output is 768 bytes. Decrypting those
			// 768 bytes runs three 256-byte blocks.
			if (!(inputLen - offSet > MAX_BLOCK)) {
				cache = cipher.doFinal(data, offSet, inputLen - offSet);
			} else {
				cache = cipher.doFinal(data, offSet, MAX_BLOCK);
			}

			// 更新参数,加入新处理的数据到新数组
			offSet = MAX_BLOCK * ++i;
			out.write(cache, 0, cache.length);
		}

		byte[] output = out.toByteArray();
		out.close();
		return output;
	}
}

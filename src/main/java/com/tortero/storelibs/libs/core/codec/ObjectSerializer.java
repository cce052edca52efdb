package com.tortero.storelibs.libs.core.codec;

/**
 * Transformer of stored account objects; they are kept as they are.
 */
public class ObjectSerializer implements ByteTransformer {

	@Override
	public byte[] encode(byte[] data) {
		return data.clone();
	}

	@Override
	public byte[] decode(byte[] data) {
		return data.clone();
	}
}

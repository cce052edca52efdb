package com.tortero.storelibs.libs.core.codec;

/**
 * Turns stored bytes into another form and back: decode(encode(x)) equals x.
 */
public interface ByteTransformer {

	byte[] encode(byte[] data);

	byte[] decode(byte[] data);
}

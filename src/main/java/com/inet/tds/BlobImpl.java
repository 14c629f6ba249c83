/*
 * Blob type whose constructors forward either a byte array or a stream and its length to LobBase.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.InputStream;

class BlobImpl extends LobBase {

	BlobImpl() { // create blob to be modified
	}

	BlobImpl(byte[] bytes) {
		super(bytes);
	}

	BlobImpl(InputStream in, long length) throws IOException {
		super(in, length);
	}

}

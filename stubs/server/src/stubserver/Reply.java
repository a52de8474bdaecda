// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.Charset;

/**
 * An answer body. The app reads it by the request package's headerSize(): 0 the whole body is
 * the payload, 1 a 4-byte length first, 2 length and state, 3 length, total and state (all
 * big-endian ints), as DataPackageRequest.readDataToCache does.
 */
class Reply {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	final byte[] body;
	final String contentType;

	private Reply(byte[] body, String contentType) {
		this.body = body;
		this.contentType = contentType;
	}

	static Reply text(String s) {
		return new Reply(s.getBytes(UTF8), "text/plain; charset=utf-8");
	}

	/** Text in GBK, for the packages that decode their reply as GBK. */
	static Reply gbk(String s) {
		return new Reply(s.getBytes(Charset.forName("GBK")), "text/plain; charset=gbk");
	}

	static Reply xml(String s) {
		return new Reply(s.getBytes(UTF8), "text/xml; charset=utf-8");
	}

	static Reply png(byte[] picture) {
		return new Reply(picture, "image/png");
	}

	static Reply json(Json s) {
		return new Reply(s.toString().getBytes(UTF8), "application/json; charset=utf-8");
	}

	/** Payload after a header of length, total and state (headerSize 3). */
	static Reply header3(String payload, int total, int state) throws Exception {
		byte[] p = payload.getBytes(UTF8);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.writeInt(p.length);
		out.writeInt(total);
		out.writeInt(state);
		out.write(p);
		out.flush();
		return new Reply(bos.toByteArray(), "application/octet-stream");
	}
}

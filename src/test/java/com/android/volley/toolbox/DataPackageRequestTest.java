package com.android.volley.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.HwPushPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.LocalSearchPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.com.data.request.SearchPackage;
import com.talrilia.mobile.licaike.com.data.request.SingleSnapshotPackage;
import com.talrilia.mobile.licaike.com.data.request.ZbfhPushPackage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a reply body is split per the package's headerSize(): the four layouts, bad lengths, the push replies. */
@RunWith(RobolectricTestRunner.class)
public class DataPackageRequestTest {

	@Test
	public void fourHeaderLayouts() throws Exception {
		// 0: the whole body, state 0.
		LiCaiKeHQYProductPackge plain = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT, "t", "m", "r");
		DataPackageRequest.readDataToPackage("{\"result\":\"S\"}".getBytes("UTF-8"), plain);
		assertEquals(0, plain.getState());
		assertEquals("{\"result\":\"S\"}", plain.getData());

		// 1: length, then that many bytes; what follows is not payload.
		LocalSearchPackage dict = new LocalSearchPackage(R.string.COMMAND_LAYOUT_LOCALSEARCH, "0");
		DataPackageRequest.readDataToPackage(body(new int[] { 6 }, "基金xyz"), dict);
		assertEquals(0, dict.getState());
		assertEquals("基金", dict.getStringData());
		DataPackageRequest.readDataToPackage(body(new int[] { 0 }, ""), dict);
		assertNull(dict.getStringData());

		// 2: length and state; a zero length reads no state.
		SingleSnapshotPackage snap = new SingleSnapshotPackage(R.string.COMMAND_PMD_MARK, "2318");
		DataPackageRequest.readDataToPackage(body(new int[] { 3, 7 }, "abc"), snap);
		assertEquals(7, snap.getState());
		assertEquals("abc", snap.getData());
		DataPackageRequest.readDataToPackage(body(new int[] { 0, 7 }, ""), snap);
		assertEquals(0, snap.getState());
		assertNull(snap.getData());
		// A search reply carries its hit count where the state stands.
		SearchPackage search = new SearchPackage(R.string.COMMAND_PMD_MARK, "00", 0, 20);
		DataPackageRequest.readDataToPackage(body(new int[] { 3, 42 }, "a,b"), search);
		assertEquals(42, search.getTotal());

		// 3: length, total and state.
		MultiSnapShotPackage list = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318,2185", 0, 1);
		DataPackageRequest.readDataToPackage(body(new int[] { 7, 120, 1 }, "a,b;c,d"), list);
		assertEquals(120, list.getTotal());
		assertEquals(1, list.getState());
		assertEquals(2, ((String[][]) list.getData()).length);
	}

	@Test
	public void badLengthIsAParseErrorAndLeavesThePackage() throws Exception {
		// A length of 1 MiB or more is refused in each layout that has one.
		DataPackage[] packs = { new LocalSearchPackage(R.string.COMMAND_LAYOUT_LOCALSEARCH, "0"),
				new SingleSnapshotPackage(R.string.COMMAND_PMD_MARK, "2318"),
				new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318", 0, 1) };
		for (DataPackage p : packs) {
			int[] head = new int[p.headerSize()];
			head[0] = DataPackageRequest.MAX_DATA_LENGTH;
			try {
				DataPackageRequest.readDataToPackage(body(head, "x"), p);
				fail("accepted length " + head[0]);
			} catch (Exception e) {
				assertEquals("无效数据长度", e.getMessage());
			}
		}
		// Through the request queue: a length beyond the body is a ParseError, and the package
		// keeps what it had.
		SingleSnapshotPackage snap = new SingleSnapshotPackage(R.string.COMMAND_PMD_MARK, "2318");
		DataPackageRequest.readDataToPackage(body(new int[] { 2, 5 }, "ok"), snap);
		DataPackageRequest request = new DataPackageRequest("http://quote.wiapi.portal.example/v3/select", null, null, snap);
		Response<DataPackage> r = request.parseNetworkResponse(new NetworkResponse(body(new int[] { 9, 1 }, "abc")));
		assertFalse(r.isSuccess());
		assertTrue(r.error instanceof ParseError);
		assertEquals(5, snap.getState());
		assertEquals("ok", snap.getData());
	}

	@Test
	public void pushRegistrationsAlwaysSucceed() throws Exception {
		// The push servers answer with a bare body; the app takes either registration as done.
		HwPushPackage hw = new HwPushPackage(R.string.COMMAND_HWPUSH, "tok", "1", "1", "1");
		DataPackageRequest.readDataToPackage("fail".getBytes("UTF-8"), hw);
		assertEquals(200, hw.getState());
		ZbfhPushPackage zb = new ZbfhPushPackage(R.string.COMMAND_ZBFH_PUSH, "tok", "u1", "name", 1);
		DataPackageRequest.readDataToPackage(new byte[0], zb);
		assertEquals(200, zb.getState());
	}

	/** Big-endian header fields followed by the UTF-8 payload. */
	private static byte[] body(int[] head, String payload) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		for (int h : head) {
			out.writeInt(h);
		}
		out.write(payload.getBytes("UTF-8"));
		return bos.toByteArray();
	}
}

/*
 * Volley request whose response body is a binary frame: a fixed-size big-endian header chosen by
 * the DataPackage's headerSize(), followed by a payload. The payload is unpacked into the same
 * DataPackage given to the constructor. parseNetworkResponse hands the body to readDataToPackage,
 * which fills a per-call TempDataCache through readDataToCache and then copies state, payload and,
 * for two package types, a total into the package. That filled package is both the success result
 * and what deliverResponse passes to the listener. Extra headers and a form-encoded POST body come
 * from addHeader and setRequestData.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.com.data.request.SearchPackage;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.HashMap;
import java.util.Map;

public class DataPackageRequest extends Request<DataPackage>
{
    /**
     * Upper bound on payload size, 1,048,576 bytes; every length check here compares with strict
     * less-than, so a payload of exactly this size is rejected.
     */
    public static final int MAX_DATA_LENGTH = 1024 * 1024;
    private static final String INVALID_DATA_LENGTH_ERRO = "无效数据长度";
    private String requestData;
    /**
     * Extra HTTP headers filled by addHeader and returned as they are by getHeaders.
     */
    private Map<String, String> maps = new HashMap<String, String>();
    private final Response.Listener<DataPackage> mListener;
    /**
     * Package that receives the parsed response; it also supplies headerSize() for parsing and the
     * request data used in the cache key.
     */
    private DataPackage dataPackage;

    public DataPackageRequest(int method, String url,
                              Response.Listener<DataPackage> listener, Response.ErrorListener errorListener, DataPackage dataPackage)
    {
        super(method, url, errorListener);
        this.mListener = listener;
        this.dataPackage = dataPackage;
    }

    @Override
    public String getCacheKey()
    {
        // GET requests keep Volley's default key; other methods append the package's request data
        // to the URL, so two POSTs to one URL with different package data are cached apart. The
        // appended data comes from dataPackage, not from the body set by setRequestData.
        return getMethod()==Method.GET ? super.getCacheKey() : getUrl()+dataPackage.getRequestData();
    }

    public void addHeader(String key,String value)
    {
        maps.put(key, value);
    }

    /**
     * Form-encoded body of a POST request.
     */
    public void setRequestData(String requestData)
    {
        this.requestData = requestData;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        try
        {
            // No body is sent when setRequestData was never called.
            return requestData == null ? null : requestData.getBytes("UTF-8");
        }
        catch (java.io.UnsupportedEncodingException e)
        {
            // getBody may only throw AuthFailureError, so the checked encoding exception is
            // rewrapped as one.
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    public String getBodyContentType()
    {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    public DataPackageRequest(String url,
                              Response.Listener<DataPackage> listener, Response.ErrorListener errorListener, DataPackage dataPackage)
    {
        this(Method.GET, url, listener, errorListener, dataPackage);
    }

    @Override
    protected Response<DataPackage> parseNetworkResponse(NetworkResponse response)
    {
        try
        {
            // Any failure while unpacking, such as a body shorter than its header or a declared
            // length out of range, becomes a ParseError, so Volley reports it to the error
            // listener instead of delivering the package.
            readDataToPackage(response.data, dataPackage);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }

        // Cache headers are parsed only when caching is enabled for this request; a null entry
        // means the response is not stored.
        Cache.Entry entry = null;
        if (shouldCache())
        {
            entry = HttpHeaderParser.parseCacheHeaders(response);
        }
        // The result is the constructor's DataPackage instance, now filled in place.
        return Response.success(dataPackage, entry);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Returns the live map that addHeader fills, not a copy.
        return maps;
    }

    @Override
    protected void deliverResponse(DataPackage response)
    {
        mListener.onResponse(response);
    }

    /**
     * Splits a response body per dataPackage.headerSize() and writes state, payload and total into
     * the package; also used by network.HttpClient. A new cache for each body: its fields start
     * at -1, so a field the chosen layout never reads (totalNum for headerSize 0 or 1) reaches the
     * package as -1.
     */
    public static void readDataToPackage(byte[] data, DataPackage dataPackage) throws Exception
    {
        TempDataCache tempDataCache = new TempDataCache();
        readDataToCache(tempDataCache, data, dataPackage.headerSize());
        tempDataCache.setDataToPackage(dataPackage);
        // Runs after setDataToPackage, so for these two push command IDs the state is forced to
        // 200 whatever the header held; a SearchPackage total has already been taken from the
        // parsed state.
        if (dataPackage.getRequestID() == R.string.COMMAND_HWPUSH || dataPackage.getRequestID() == R.string.COMMAND_ZBFH_PUSH)
        {
            dataPackage.setState(200);
        }
    }

    private static void readDataToCache(TempDataCache tempDataCache, byte[] data, int headSize) throws Exception
    {
        // Only header sizes 0 to 3 are handled; any other value matches no case and leaves the
        // cache at its defaults, so the package gets state -1 and a null payload.
        switch (headSize)
        {
            case 0:
            {// 直接读取响应数据
                // Without a header there is no status word, so state is fixed at 0 and the whole
                // body, possibly empty, becomes the payload.
                tempDataCache.state = 0;
                tempDataCache.responseData = data;
                LogUtils.d("HEADER_EMPTY", "********START**********");
                LogUtils.d("state", String.valueOf(tempDataCache.state));
                LogUtils.d("responseData", (tempDataCache.responseData == null ? "null" : CommonUtils.toUTF8Str(tempDataCache.responseData)));
                LogUtils.d("HEADER_EMPTY", "********END*************");
            }
            break;
            case 1:
            {// 先读取4字节，获得数据长度，然后再根据长度读取数据
                // Example: body 00 00 00 03 61 62 63 gives dataLength 3 and a 3-byte payload
                // copied from offset 4; any bytes past the declared length are ignored.
                tempDataCache.dataLength = bytesToInt2(data, 0);
                // This layout carries no status word, so state is 0 whether or not a payload
                // follows.
                tempDataCache.state = 0;

                // A declared length of 0 means no payload: responseData becomes null rather than
                // an empty array.
                if (tempDataCache.dataLength != 0)
                {
                    if (tempDataCache.dataLength < MAX_DATA_LENGTH)
                    {
                        byte[] result = new byte[tempDataCache.dataLength];
                        System.arraycopy(data, 4, result, 0, tempDataCache.dataLength);
                        tempDataCache.responseData = result;
                    }
                    else
                        throw new Exception(INVALID_DATA_LENGTH_ERRO);
                }
                else
                    tempDataCache.responseData = null;
            }
            break;
            case 2:
            {// 先读取8字节，前4字节是长度，后4字节为状态码，然后根据数据长度读取数据
                tempDataCache.dataLength = bytesToInt2(data, 0);
                // With length 0 the status word is not read at all and state is forced to 0, so a
                // body of only the 4 length bytes still parses.
                if (tempDataCache.dataLength == 0)
                {
                    tempDataCache.state = 0;
                    tempDataCache.responseData = null;
                }
                else
                {
                    tempDataCache.state = bytesToInt2(data, 4);
                    if (tempDataCache.dataLength < MAX_DATA_LENGTH)
                    {
                        byte[] result = new byte[tempDataCache.dataLength];
                        System.arraycopy(data, 8, result, 0, tempDataCache.dataLength);
                        tempDataCache.responseData = result;
                    }
                    else
                        throw new Exception(INVALID_DATA_LENGTH_ERRO);
                }
                LogUtils.d("HEADER_LEN_STATE", "********START*************");
                LogUtils.d("state", String.valueOf(tempDataCache.state));
                LogUtils.d("responseData", (tempDataCache.responseData == null ? "null" : CommonUtils.toUTF8Str(tempDataCache.responseData)));
                LogUtils.d("HEADER_LEN_STATE", "********END*************");
            }
            break;
            case 3:
            {// 先读取12字节，前4字节是长度，中间4字节是总数，后4字节为状态码，然后根据数据长度读取数据
                // Example: header 00 00 00 02 | 00 00 00 0A | 00 00 00 C8 followed by two bytes
                // gives dataLength 2, totalNum 10, state 200 and a 2-byte payload taken from
                // offset 12.
                tempDataCache.dataLength = bytesToInt2(data, 0);
                if (tempDataCache.dataLength == 0)
                {
                    // Length 0 skips both the total and the status, so totalNum stays -1 and state
                    // is 0.
                    tempDataCache.state = 0;
                    tempDataCache.responseData = null;
                }
                else
                {
                    tempDataCache.totalNum = bytesToInt2(data, 4);
                    tempDataCache.state = bytesToInt2(data, 8);
                    if (tempDataCache.dataLength < MAX_DATA_LENGTH)
                    {
                        byte[] result = new byte[tempDataCache.dataLength];
                        System.arraycopy(data, 12, result, 0, tempDataCache.dataLength);
                        tempDataCache.responseData = result;
                    }
                    else
                        throw new Exception(INVALID_DATA_LENGTH_ERRO);
                }
                LogUtils.d("HEADER_LEN_NUM_STATE", "*********START************");
                LogUtils.d("totalNum", String.valueOf(tempDataCache.totalNum));
                LogUtils.d("state", String.valueOf(tempDataCache.state));
                LogUtils.d("responseData", (tempDataCache.responseData == null ? "null" : CommonUtils.toUTF8Str(tempDataCache.responseData)));
                LogUtils.d("HEADER_LEN_NUM_STATE", "********END*************");
            }
            break;
        }
    }

    /**
     * Scratch holder for one parsed body, written by readDataToCache and copied out by
     * setDataToPackage.
     */
    private static class TempDataCache
    {
        int state = -1;
        int totalNum = -1;
        int dataLength = -1;
        byte[] responseData = null;

        void setDataToPackage(DataPackage dataPackage)
        {
            dataPackage.setState(state);
            DebugLog.i("pyj", "setDataToPackage=" + (responseData == null));
            dataPackage.setTempData(responseData);
            DebugLog.i("pyj", "setDataToPackage=" + responseData);
            // Only MultiSnapShotPackage and SearchPackage receive a total; other package types get
            // state and payload only.
            if (dataPackage instanceof MultiSnapShotPackage)
            {
                ((MultiSnapShotPackage) dataPackage).setTotal(totalNum);
            }
            else if( dataPackage instanceof SearchPackage){
            	// For SearchPackage the total comes from the state word, not from totalNum: with
            	// headerSize 3 and the example header above, the total would be 200, not 10.
            	totalNum = state;
                ((SearchPackage) dataPackage).setTotal(totalNum);
            }
        }
    }

    /**
     * 读取DataInputStream中指定长度的数据
     */
    private byte[] getData(DataInputStream dis, int dataLength) throws Exception
    {
        // Reads exactly dataLength bytes; a length below 0 or at or above MAX_DATA_LENGTH is
        // rejected before any read.
        if (dataLength >= 0 && dataLength < MAX_DATA_LENGTH)
        {
            byte[] buff = new byte[dataLength];
            int readNum = 0;
            int tmpNum = 0;
            // A single read may return fewer bytes than asked, so reading repeats until the buffer
            // is full or the stream reports its end with -1.
            while (tmpNum != -1 && readNum < buff.length)
            {
                tmpNum = dis.read(buff, readNum, buff.length - readNum);
                readNum += tmpNum;
            }
            LogUtils.d("getData", "want to read " + String.valueOf(dataLength) + " byte read read " + String.valueOf(readNum) + "byte");
            // The stream ended before the declared length arrived.
            if (readNum < buff.length)
                throw new Exception(INVALID_DATA_LENGTH_ERRO);
            else
                return buff;
        }
        else
        {
            throw new Exception(INVALID_DATA_LENGTH_ERRO);
        }

    }

    /**
     * Decodes four bytes at offset as a big-endian signed int: 00 00 01 02 gives 258, and a first
     * byte of 0x80 or more gives a negative value. The caller must ensure that offset + 4 does not
     * exceed src.length.
     */
    public static int bytesToInt2(byte[] src, int offset)
    {
        int value;
        value = ((src[offset] & 0xFF) << 24) | ((src[offset + 1] & 0xFF) << 16) | ((src[offset + 2] & 0xFF) << 8) | (src[offset + 3] & 0xFF);
        return value;
    }

    /**
     * 读取输入流中的全部数据，上限为MAX_DATA_LENGTH
     */
    private byte[] getData(DataInputStream dis) throws Exception
    {
        int readNum = 0;
        byte[] b = new byte[4096];
        int size;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length);
        // Copies 4096-byte chunks until the end of the stream; the limit is checked after each
        // write, so the buffered data can pass MAX_DATA_LENGTH by up to one chunk before the
        // exception is thrown.
        while ((size = dis.read(b)) != -1)
        {
            bos.write(b, 0, size);
            readNum += size;
            if (readNum >= MAX_DATA_LENGTH)
                throw new Exception(INVALID_DATA_LENGTH_ERRO);

        }
        LogUtils.d("getData", "read " + String.valueOf(readNum) + " byte");
        return bos.toByteArray();
    }
}

/*
 * Holds an asynchronous response. The byte array and command type are fixed by the constructor,
 * while getReturnStatus ignores both and always reports the constant 44.
 */
package com.welrarix.godu.gapi.result;

import com.welrarix.godu.gapi.IResult;

/**
 * 异步回应对象
 *
 */
public class GoduAsyncResult implements IResult {

    private byte[] byteArrRes = null;

    private final int cmdReturnType;

    private String strRes;

    public GoduAsyncResult(byte[] inpStr, int cmdType) {
        byteArrRes = inpStr;
        cmdReturnType = cmdType;
    }

    /*
     * @see com.welrarix.godu.gapi.IResult#getByteArray()
     */
    public byte[] getByteArray() {
        return byteArrRes;
    }

    /*
     * @see com.welrarix.godu.gapi.IResult#getCmdStatus()
     */
    public int getCmdStatus() {
        return cmdReturnType;
    }

    /*
     * @see com.welrarix.godu.gapi.IResult#getReturnStatus()
     */
    public int getReturnStatus() {
        // Independent of the cmdType passed to the constructor.
        return 44;
    }

    /*
     * @see com.welrarix.godu.gapi.IResult#getString()
     */
    public String getString() {
        // Decodes with the platform default charset; a null array passed to the constructor makes
        // this throw NullPointerException.
        return new String(byteArrRes);
    }

}

/*
 * Models one binary frame: a 16-byte big-endian header (packLen 4 bytes, headerLen 2, ver 2, op 4,
 * seq 4) followed by the body as text. SocketEngine fills the public fields and calls getBytes to
 * send a frame. For each received ByteBuffer it builds one of these to read op and body.
 */
package com.sytalio.forum.common.models;

import com.gm.common.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;

public class SocketProtocol {


    public int packLen;

    public short headerLen;

    public short ver;

    public int op;

    public int seq;

    /**
     * Starts empty, so a frame that is too short or has no body still yields a non-null body.
     */
    public String body = "";


    public  SocketProtocol(){

    }

    public  SocketProtocol(ByteBuffer proto){

        // Reads the buffer's backing array from offset 0. Frames under 16 bytes leave every field
        // at its default.
        byte[] bytes = proto.array();

        byte[] packLenByte = new byte[4];
        byte[] headerLenByte = new byte[2];
        byte[] verByte = new byte[2];
        byte[] opByte = new byte[4];
        byte[] seqByte = new byte[4];

        int bodyLen;

        if (bytes.length < 16) {

            return;

        }

        System.arraycopy(bytes, 0, packLenByte, 0, 4);
        System.arraycopy(bytes, 4, headerLenByte, 0, 2);
        System.arraycopy(bytes, 6, verByte, 0, 2);
        System.arraycopy(bytes, 8, opByte, 0, 4);
        System.arraycopy(bytes, 12, seqByte, 0, 4);

        // BigInteger reads the bytes as signed big-endian, which matches ByteBuffer's default
        // order used in getBytes.
        packLen = new BigInteger(packLenByte).intValue();
        headerLen = new BigInteger(headerLenByte).shortValue();
        ver = new BigInteger(verByte).shortValue();
        op = new BigInteger(opByte).intValue();
        seq = new BigInteger(seqByte).intValue();

        // Body length comes from the header but is capped at what the buffer holds. For example,
        // packLen 20 with headerLen 16 gives 4, cut to 2 if only 18 bytes arrived. Zero or a
        // negative length reads no body.
        bodyLen = packLen - headerLen;

        if (bodyLen > bytes.length - 16) {

            bodyLen = bytes.length - 16;

        }

        if(bodyLen > 0) {

            byte[] bodyByte = new byte[bodyLen];

            System.arraycopy(bytes, 16, bodyByte, 0, bodyLen);

            body = new String(bodyByte);

        }

    }

    /**
     * Writes the header in the same field order the constructor reads it, then the body bytes in
     * the platform default charset. An empty body yields exactly 16 bytes.
     */
    public byte[] getBytes(){

        byte[] headerLenBytes = ByteBuffer.allocate(2).putShort(headerLen).array();
        byte[] packLenBytes = ByteBuffer.allocate(4).putInt(packLen).array();
        byte[] verBytes = ByteBuffer.allocate(2).putShort(ver).array();
        byte[] seqBytes = ByteBuffer.allocate(4).putInt(seq).array();
        byte[] opBytes = ByteBuffer.allocate(4).putInt(op).array();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );

        try {

            outputStream.write( packLenBytes);

            outputStream.write( headerLenBytes);

            outputStream.write( verBytes);

            outputStream.write( opBytes);

            outputStream.write( seqBytes);

            if(body.length() > 0){

                outputStream.write( body.getBytes());

            }

        } catch (IOException e) {

            LogUtil.d("[dev] send error");

        }

        return outputStream.toByteArray();

    }

}

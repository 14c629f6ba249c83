package com.inet.tds;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * A transaction-branch ID
 *
 */
class XidImpl implements Xid {

    /**
     * The ID data:<ol>
     *	<li>formatID - int - 0-3</li>
     *  <li>globalTransactionIdLength - byte - 4</li>
     * 	<li>branchQualifierLength - byte - 5</li>
     *  <li>globalTransactionId - byte array - 6 <= 6+globalTransactionIdLength</li>
     *	<li>branchQualifier byte array - 6+globalTransactionIdLength <= 6+branchQualifierLength+globalTransactionIdLength</li></ol>
     *
     */
    private final byte data[];

    /** The offset within data. */
    private final int offset;

    /** The hashcode. */
    private int hash;

    /**
     * The globalTransactionIdentifier, which is retained for caching.
     *
     * @see #getGlobalTransactionId()
     */
    private byte globalTransactionId[];

    /**
     * The branchQualifier, which is retained for caching.
     *
     * @see #getBranchQualifier()
     */
    private byte branchQualifier[];

    /**
     * Constructs a new instance.
     *
     * @param data The data array
     * @param offset The offset
     */
    XidImpl(byte[] data, int offset) {
        // The array is kept, not copied, and the Xid layout starts at offset; changing the array
        // later changes this Xid.
        this.data = data;
        this.offset = offset;
    }

    /**
     * A factory method, used to construct/cache the instance,
     * if necessary.
     *
     * @param xid The source.
     * @return The instance.
     * @throws XAException If the xid is invalid.
     */
    static XidImpl fromXid(final Xid xid)
        throws XAException {

        // A null Xid gives null rather than an exception, so callers must handle null.
        if (xid==null) {
            return null;
        }
        // An existing XidImpl is returned as it is, sharing its data array.
        if (xid instanceof XidImpl) {
            return (XidImpl) xid;
        }

        final int formatID = xid.getFormatId();
        final byte globalTransactionIdentifier[] = xid.getGlobalTransactionId();
        final byte branchQualifier[] = xid.getBranchQualifier();

        if (
            globalTransactionIdentifier==null ||
            branchQualifier==null) {
            final XAException e = new XAException("Invalid Xid.("+xid+")");
            e.errorCode = XAException.XAER_INVAL;
            throw e;
        }

        final int globalTransactionIdentifierLength = globalTransactionIdentifier.length;
        final int branchQualifierLength = branchQualifier.length;

        // Each part is limited to 64 bytes. This keeps the length bytes written below non-negative
        // when they are read back as signed bytes.
        if (globalTransactionIdentifierLength>64||branchQualifierLength>64) {
            final XAException e = new XAException("Invalid Xid size.("+xid+')');
            e.errorCode = XAException.XAER_INVAL;
            throw e;
        }

        // Layout: 4 bytes format ID, 2 length bytes, then both parts; a 3-byte global ID and
        // 2-byte qualifier give 11 bytes.
        final byte data[] = new byte[6 + globalTransactionIdentifierLength + branchQualifierLength];

        // The format ID is stored low byte first: 0x01020304 becomes 04 03 02 01.
        data[0] = (byte) formatID;
        data[1] = (byte) (formatID>>8);
        data[2] = (byte) (formatID>>16);
        data[3] = (byte) (formatID>>24);
        data[4] = (byte) globalTransactionIdentifier.length;
        data[5] = (byte) branchQualifier.length;

        System.arraycopy(globalTransactionIdentifier, 0, data, 6, globalTransactionIdentifierLength);
        System.arraycopy(branchQualifier, 0, data, globalTransactionIdentifierLength + 6, branchQualifierLength);

        return new XidImpl(data, 0);
    }

    /**
     * Copies this instance to the passed array.
     *
     * @param dest The destination array.
     * @param offset The offset in the destination array.
     * @return The number of bytes written.
     */
    final int copyTo(final byte dest[], final int offset) {
        // The length comes from the stored length bytes, so only this Xid's bytes are copied; dest
        // must have room for them.
        final int prologueLength = 6 + data[this.offset + 4] + data[this.offset + 5];
        System.arraycopy(data, this.offset, dest, offset, prologueLength);

        return prologueLength;
    }

    /**
     * 
     * {@inheritDoc}
     * @see javax.transaction.xa.Xid#getFormatId()
     */
    public int getFormatId() {
        // The 0xff masks stop sign extension, so a byte such as 0x80 adds 128, not -128.
        return (data[offset+0]&0xff) + ((data[offset+1]&0xff)<<8) + ((data[offset+2]&0xff)<<16) + ((data[offset+3]&0xff)<<24);
    }

    /**
     * 
     * {@inheritDoc}
     * @see javax.transaction.xa.Xid#getGlobalTransactionId()
     */
    public byte[] getGlobalTransactionId() {

        // The array is built once and the same array is returned on every call, so a caller
        // changing it changes later results and equals.
        if (globalTransactionId==null) {
            final byte[] buf = new byte[data[offset+4]];
            System.arraycopy(data, offset + 6, buf, 0, data[offset+4]);

            globalTransactionId = buf;
        }

        return globalTransactionId;
    }

    /**
     * 
     * {@inheritDoc}
     * @see javax.transaction.xa.Xid#getBranchQualifier()
     */
    public byte[] getBranchQualifier() {

        if (branchQualifier==null) {
            final byte[] buf = new byte[data[offset+5]];
            // The branch qualifier starts right after the global ID, at offset + 6 + its length.
            System.arraycopy(data, offset + 6 + data[offset+4], buf, 0, buf.length);

            branchQualifier = buf;
        }

        return branchQualifier;
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#toString()
     */
    public String toString() {
        final StringBuilder tb = new StringBuilder("Xid(");
        tb.append(getFormatId()).append(',');

        tb.append(ParamValues.formatBytes(getGlobalTransactionId())).append(',');
        tb.append(ParamValues.formatBytes(getBranchQualifier()));

        tb.append(')');

        return tb.toString();
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        if ( !(obj instanceof Xid) ) {
            return false;
        }
        if (getFormatId()!=((Xid)obj).getFormatId()) {
            return false;
        }
        if (!arraysEqual(getGlobalTransactionId(), ((Xid)obj).getGlobalTransactionId())) {
            return false;
        }
        if (!arraysEqual(getBranchQualifier(), ((Xid)obj).getBranchQualifier())) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Zero marks an uncomputed hash; a value that really hashes to 0 is recomputed on every
        // call.
        if (hash==0) {

            final int to = 6 + data[offset+4] + data[offset+5] + offset;

            for (int e = offset; e<to; e++) {
                // The hash covers the format ID, both length bytes and both parts, with bytes
                // taken as signed.
                hash = 127 * hash + data[e];
            }
        }
        return hash;
    }

    /**
     * Tests if two byte arrays contain the same.
     *
     * @param a
     * @param b
     * @return <code>true</code> if equal.
     */
    static boolean arraysEqual(final byte a[], final byte b[]) {
        // Neither array may be null.
        if (a.length != b.length) {
            return false;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) {
                return false;
            }
        }
        return true;
    }

}

package com.inet.tds;

import com.inet.pool.ConnectionPool;
import com.inet.pool.ConnectionPool2;
import com.inet.pool.PoolDriver;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEventListener;
import javax.sql.XAConnection;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

/**
 * A XAConnection and XAResource that sends the XA commands to the DTC proxy on the server.
 */
abstract class DtcXAConnection implements XAConnection, XAResource {

    /** This is the attached connection to the server */
    private TdsConnection tdsConnection;

    /** This is used to create a new TDSConnection in {@link #getConnection} */
    private final DTCDataSource dataSource;

    /** True for SQL Server 7.0 */
    private boolean isServer7;

    /** The Xids found in recover scan */
    private Xid[] recoveredXids;

    /** If called close then the connection is closed */
    private boolean closed;

    /** The cookie of the current transaction */
    private byte[] enlistCookie;

    /** The lower-case server name of the data source */
    private final String serverName;

    /** The stored connection if the transaction is not completed */
    private Connection freeConnection;

    /** This hashtable describes the connections used with each global transaction on SQL Server 7.0 */
    private static Hashtable enlistments = new Hashtable();

    /** The socket this connection use for transaction commands */
    private Socket proxySocket; 

    /** The connection handle returned by getConnection */   
    private ConnectionPool pooledConn;
    
    /** A connection which have everything to create a physical Connection and a connection event listener */
    protected final ConnectionPool2 poolConnection;

    /** One ping thread for every server name */
    private static final Hashtable pingThreads = new Hashtable();  

    /** This thread send the Ping Indication to the Server */ 
    private final PingThread pingThread;

    /** The handshake packet */
    private static final byte[] proxyHandshake = new byte[]{ 24, 34, 59, 1, 125, 10, 87, 26, 60, 27, 56, 99, 91, 61, 39, 111};

    /** The buffer for sending and receiving binary commands to the proxy */    
    private byte[] buffer = new byte[1000];
    
    /** The actual position in buffer for writing and reading */
    private int writePos; 
    
    /** The actual available data in buffer for reading */
    private int readLen;

    /** The transaction timeout in seconds for the proxy */
    private int transactionTimeout;

    /**
     * Create a xaConnection
     * @param dataSource the datasource for connections to the database
     * @param conProps the properties to connect
     */
    protected DtcXAConnection(DTCDataSource dataSource, Properties conProps) throws SQLException { 
        // The ping thread keeps a reference to the instance that creates it and later pings
        // through it.
        poolConnection = PoolDriver.factory.createPooledConn( null, conProps, null );
        this.dataSource = dataSource;
        serverName = dataSource.getServerName().toLowerCase();
        // There is one ping thread per lower-case server name, shared across the JVM. The first
        // connection for a server sends the pings for every later Xid on that server. The thread
        // is a daemon, so it never keeps the JVM alive.
        if(!pingThreads.containsKey(this.serverName)) {
            pingThread = new PingThread(this);
            pingThreads.put(serverName, pingThread);
            pingThread.setDaemon(true);
            pingThread.start();
        } else
            pingThread = (PingThread) pingThreads.get(this.serverName);
    }


    /**
     * @see javax.sql.XAConnection#getConnection()
     */
    public Connection getConnection() throws SQLException {
        dataSource.log("XA_CONNECTION_GET", tdsConnection);
        if( closed )
            throw new SQLException("XAConnection has already been closed.","08S01");
        // && binds tighter than ||. A null connection is always opened, but a closed one is
        // reopened only when no distributed transaction is active.
        if( tdsConnection == null || tdsConnection.isClosed() && !poolConnection.isDistributedTransaction() ) {
            if( dataSource == null )
                throw new SQLException("Connection was closed from Server or Network.","08S01");
            tdsConnection = (TdsConnection) dataSource.connect("jdbc:inetdae", poolConnection.properties); 
            // Versions 6 and below are rejected. Exactly 7 switches on the
            // one-transaction-per-connection handling.
            if(tdsConnection.serverInfo.majorVersion<=6 )
                throw new SQLException("The DTCDataSource works with SQL Server 7.0 or higher, only.","01000");
            isServer7 = tdsConnection.serverInfo.majorVersion==7;
            // A newly opened physical connection must join the transaction this resource is
            // already enlisted in, or its work would run outside it.
            if( enlistCookie!=null )
                applyCookie( enlistCookie );
        }

        pooledConn = PoolDriver.factory.createPConnection(tdsConnection, poolConnection, poolConnection.properties.getProperty("poolurl")); 
        pooledConn.isDistributedTransaction = poolConnection.isDistributedTransaction();
        return pooledConn;
    }
        
    /**
     * @see javax.sql.XAConnection#close()
     */
    public void close() {
        dataSource.log("XA_CONNECTION_CLOSE", tdsConnection);
        try {
            // unenlist returns at once when closed is set, so it must run before the flag is set.
            // The short timeout keeps close from hanging on an unresponsive server. Its errors are
            // dropped so the connection and socket still close.
            if( isServer7 && enlistCookie!=null ) {
                tdsConnection.timeout = 100;
                try { 
                    unenlist(); 
                } catch( Exception e ) {}
            }
            closed = true;
            if( tdsConnection != null ) {
                tdsConnection.close();
                tdsConnection = null;
            }
            if( proxySocket != null ) {
                proxySocket.close(); 
                proxySocket = null;
            }
        } catch( Exception ex ) {
        }
    }

    /**
     * @see javax.sql.XAConnection#getXAResource()
     */
    public XAResource getXAResource() {
        return this;
    }
    
    /**
     * Frees the connection handle. While a SQL Server 7.0 transaction is enlisted the release is deferred until unenlist.
     */
    public void releaseConnection( Connection con ) throws SQLException {
        dataSource.log("XA_CONNECTION_FREE", tdsConnection);
        // While a 7.0 transaction is enlisted the handle is parked, and unenlist releases the pool
        // connection later.
        if(isServer7 && enlistCookie!=null ) 
            this.freeConnection = con;
        else 
        	poolConnection.release();
    }


    // ******************************** implements XAResource *************************************
    
    /**
     * @see javax.transaction.xa.XAResource#start(Xid, int)
     */
    public void start(Xid xid, int flags) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        if(dataSource.isLogging())
            dataSource.log("XA_START ("+xidImpl+','+Integer.toHexString(flags)+")",tdsConnection);
        // The Xid joins the ping list only after the proxy accepted start, so a failed start is
        // never pinged.
        transact(0, xidImpl, flags);
        pingThread.addXid(xidImpl);
    }

    /**
     * @see javax.transaction.xa.XAResource#end(Xid, int)
     */
    public void end(Xid xid, int flags) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        if(dataSource.isLogging())
            dataSource.log("XA_END ("+xidImpl+','+Integer.toHexString(flags)+")",tdsConnection);
        transact(1, xidImpl, flags);
    }

    /**
     * @see javax.transaction.xa.XAResource#forget(Xid)
     */
    public void forget(Xid xid) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        // Like commit and rollback, this removes the Xid from the ping list before the proxy call,
        // so pings stop even if the command fails.
        pingThread.removeXid(xidImpl);
        if(dataSource.isLogging())
            dataSource.log("XA_FORGET ("+xidImpl+')',tdsConnection);
        transact(2, xidImpl, 0);
    }

    /**
     * @see javax.transaction.xa.XAResource#recover(int)
     */
    public synchronized Xid[] recover(int flag) throws XAException {
        if( dataSource.isLogging() )
            dataSource.log("XA_RECOVER ("+Integer.toHexString(flag)+')',tdsConnection);
        try {
            // One retry is made, for example after the proxy socket dropped. A second failure
            // reaches the caller. recover is synchronized, so another recover cannot replace
            // recoveredXids, which transact fills, before it is returned.
            transact(3, null, flag);
        } catch( XAException e ) {
            // retry once
            transact(3, null, flag);
        }
        return recoveredXids;
    }
    
    /**
     * @see javax.transaction.xa.XAResource#prepare(Xid)
     */
    public int prepare(Xid xid) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        if( dataSource.isLogging() )
            dataSource.log("XA_PREPARE ("+xidImpl+')',tdsConnection);
        return transact(4, xidImpl, 0);
    }

    /**
     * @see javax.transaction.xa.XAResource#commit(Xid, boolean)
     */
    public void commit(Xid xid, boolean onePhase) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        pingThread.removeXid(xidImpl);
        if( dataSource.isLogging() )
            dataSource.log("XA_COMMIT ("+xidImpl+','+onePhase+')',tdsConnection);
        transact(5, xidImpl, onePhase?XAResource.TMONEPHASE:XAResource.TMNOFLAGS);
    }

    /**
     * @see javax.transaction.xa.XAResource#rollback(Xid)
     */
    public void rollback(Xid xid) throws XAException {
        final XidImpl xidImpl = XidImpl.fromXid(xid);
        pingThread.removeXid(xidImpl);
        if( dataSource.isLogging() )
            dataSource.log("XA_ROLLBACK ("+xidImpl+')',tdsConnection);
        transact(6, xidImpl, 0);
    }

    /**
     * @see javax.transaction.xa.XAResource#getTransactionTimeout()
     */
    public int getTransactionTimeout() throws XAException {
        return transactionTimeout;
    }

    /**
     * @see javax.transaction.xa.XAResource#setTransactionTimeout(int)
     */
    public boolean setTransactionTimeout(int seconds) throws XAException {
        transactionTimeout = seconds;
        // Socket timeouts are in milliseconds, so 30 seconds becomes 30000. 0 waits without limit,
        // and a negative value leaves the socket unchanged. The result is always true.
        if( transactionTimeout >= 0 && proxySocket != null )
            try { 
                proxySocket.setSoTimeout(transactionTimeout*1000); 
            } catch( SocketException e ){}
        return true;
    }

    /**
     * @see javax.transaction.xa.XAResource#isSameRM(javax.transaction.xa.XAResource)
     */
    public boolean isSameRM(XAResource xares) throws XAException {
        if(!(xares instanceof DtcXAConnection))
            return false;
        // Resources on the same lower-case server name share one proxy and count as the same
        // resource manager.
        return serverName.equals(((DtcXAConnection) xares) .serverName);
    }


    // ***************************** helper methods ***************************

    /**
     * Send commands like prepare, commit etc to the proxy.
     * @param cmd the command to execute
     * @param xid the xid which is used
     * @param flag additional flag for command
     * @return the result value of the command; negative codes are thrown as XAException
     * @throws XAException
     */
    private int transact(int cmd, Xid xid, int flag) throws XAException {
    	// Request layout, all integers little-endian: a 4-byte total length that counts itself, 1
    	// command byte, a 4-byte flag, then the Xid as one length byte plus its bytes, or a single
    	// -1 byte for none. With a null Xid this is 4+1+4+1 = 10 bytes. Reply: a 4-byte total
    	// length, a 4-byte result, and for start (0) and recover (3) a 4-byte length (-1 for none)
    	// followed by that many bytes.
    	Socket socket;
        try { 
            OutputStream os = (socket = getProxySocket()).getOutputStream();
            InputStream is = socket.getInputStream();
            byte[] newCookie = null;
            int retVal;
            // we synchronize only the communication with the proxy
            synchronized(this) {
                writePos = 4; // offset for length
                buffer[writePos++] = (byte) cmd; // command to execute
                writeInt(flag); // flag for command
                appendXid(xid); // XID
                int len = writePos;
                writePos = 0;
                // The length fills the four bytes reserved at offset 0.
                writeInt(len); // send the length at position 0
                // retry up to 5 times if the proxy connection is broken
                int trycount = 5;
                // trycount is tested before it is decremented, so after the first failed write
                // five reconnections are made and the sixth failure is rethrown. Each reconnect
                // waits 10 ms and repeats the handshake through getProxySocket.
                while( true ){ 
                    try { 
                        os.write(buffer, 0, len); // sent command with xid and flag
                        os.flush();
                        break;
                    } catch( Exception ex ) {
                        // the write failed, reconnect to the proxy
                        socket.close();
                        proxySocket = null;
                        if( trycount-- == 0 )
                            throw ex;
                        Thread.sleep(10);
                        os = (socket=getProxySocket()).getOutputStream();
                        is = socket.getInputStream();
                    }
                }
                // get the length (or error)
                try { 
                    // readInt below needs all four bytes. If fewer arrive, it throws.
                    readLen = is.read(buffer, 0, 4);
                } catch( Exception ex ) {
                    socket.close();
                    proxySocket = null;
                    // Only a plain start (TMNOFLAGS) is recovered. Any work under the Xid
                    // is rolled back and start is sent again on a new socket. The nested calls
                    // re-enter this lock, which Java allows.
                    if(cmd==0&&flag==XAResource.TMNOFLAGS) {
                        dataSource.logException(ex,tdsConnection);
                        try { 
                            rollback(xid); // rollback ongoing work for this XID
                        } catch( XAException e ){}
                        return transact(0, xid, flag); // start again (if this fails the exception is thrown to the client)
                    }
                    throw ex;
                }
                writePos = 0;
                // get the rest of data
                int remain = readInt()-4;
                // The reply body must fit the 1000-byte buffer. Longer replies are refused before
                // any body is read.
                if( remain > buffer.length )
                    throw new XAException("[TDS Driver]XA error on read data");
                readLen = remain;
                writePos = 0;
                // read may return fewer bytes than asked, so this loops until the whole body is
                // in. End of stream mid-body is an error.
                for( int readCount; remain>0; remain-=readCount ) {
                    if( (readCount=is.read(buffer, writePos, remain)) < 0 )
                        throw new XAException("[TDS Driver]XA error on read data");
                    writePos += readCount;
                }
                writePos = 0;
                retVal = readInt();
                if( retVal<0 ) {
                    String msg;
                    // The switch looks only at the low 16 bits. For -1 the high 16 bits carry the
                    // proxy's own code: 0xFFFBFFFF logs "Internal Proxy Error:-5" and errorCode
                    // becomes -1. Other codes keep the full value.
                    switch( (short)retVal ) {
                        case XAException.XAER_OUTSIDE:
                            msg = "The MSDTC is doing work outside global transaction.";
                            break;
                        case XAException.XAER_DUPID:
                            msg = "The Xid already exists.";
                            break;
                        case XAException.XAER_RMFAIL:
                            msg = "MSDTC on server is unavailable.";
                            break;
                        case XAException.XAER_PROTO:
                            msg = "Routine was invoked in an inproper context.";
                            break;
                        case XAException.XAER_INVAL:
                            msg = "Invalid arguments were given.";
                            break;
                        case XAException.XAER_NOTA:
                            msg = "The Xid is not valid.";
                            break;
                        case XAException.XAER_RMERR:
                            msg = "A MSDTC error occurred in the transaction branch";
                            break;
                        case XAException.XAER_ASYNC:
                            msg = "Asynchronous operation already outstanding.";
                            break;
                        case -1:
                            msg = "Internal Proxy Error:"+(retVal>>16);
                            retVal = (short) retVal;
                            break;
                        default:
                            msg = String.valueOf(retVal);
                    }
                    XAException error = new XAException(msg+'('+xid+')');
                    error.errorCode = retVal;
                    dataSource.logException(error,tdsConnection);
                    throw error;
                }
                
                if( cmd == 0 || cmd == 3 ) {
                    int cookieLen = readInt();
                    if( cookieLen == -1 )
                        newCookie = null;
                    else {
                        // A cookie length that runs past the received data is rejected.
                        if(readLen < writePos+cookieLen)
                            throw new XAException("Invalid puffer data.("+readLen+','+writePos+cookieLen+')');
                        newCookie = new byte[cookieLen];
                        System.arraycopy(buffer, writePos, newCookie, 0, cookieLen);
                        writePos += cookieLen;
                    }
                }
            }
            // continue on working command depending on command
            switch(cmd){ 
                // This part runs outside the lock. Only the exchange with the proxy is serialized.
                case 0: // start
                    if(newCookie==null) // this must not be null
                        throw new XAException("[TDS Driver]Cookie from MSDTC is null.["+retVal+']'+'('+xid+')');
                    // SQL Server 7.0 may re-enlist only with the identical cookie. Later versions
                    // refuse any second enlistment.
                    if( enlistCookie != null ) {
                        if(isServer7) {
                            if(!XidImpl.arraysEqual(newCookie, enlistCookie)) {
                                XAException ex = new XAException("[TDS Driver]The SQL Server 7.0 supports only one Distributed Transaction per Connection. You need to complete the Transaction first.");
                                ex.errorCode = XAException.XAER_PROTO;
                                throw ex;
                            }
                        } else {
                            XAException ex = new XAException("[TDS Driver]Connection is already enlist in a Distributed Transaction.");
                            ex.errorCode = XAException.XAER_PROTO;
                            throw ex;
                        }
                    } else {
                        // Without a physical connection the cookie is only stored. getConnection
                        // applies it when one is opened.
                        if( tdsConnection != null )
                            applyCookie( newCookie );
                        enlistCookie = newCookie;
                    }
                    break;
                case 1: // end
                    // On 7.0 the connection stays enlisted after end. It is recorded per server
                    // and Xid so that forget, commit or rollback can unenlist every connection
                    // that worked on the branch. Later versions unenlist at once. Lookup by Xid
                    // relies on its equals and hashCode.
                    if( !isServer7 )
                        unenlist(); 
                    else {
                        synchronized(enlistments){
                            Hashtable xidConnections = (Hashtable) enlistments.get(serverName);
                            if( xidConnections == null ) {
                                xidConnections = new Hashtable();
                                enlistments.put(serverName, xidConnections);
                            }
                            Vector connections = (Vector) xidConnections.get(xid);
                            if( connections == null ) {
                                connections = new Vector();
                                xidConnections.put(xid, connections);
                            }
                            if(!connections.contains(this))
                                connections.add(this);
                        }
                    }
                    break;
                case 2: // forget
                case 5: // commit
                case 6: // rollback
                    // end normally unenlisted already, so this acts only while enlistCookie is
                    // still set.
                    if( !isServer7 ) {
                        if( enlistCookie != null )
                            unenlist(); // unenlist only if enlisted
                        break;
                    }
                    // An unknown server or Xid is only logged, because the proxy command itself
                    // already succeeded.
                    synchronized(enlistments){
                        Hashtable xidConnections = (Hashtable) enlistments.get(serverName);
                        if( xidConnections == null ) {
                            dataSource.log("Identifer not found: "+serverName,tdsConnection);                        
                            break;
                        }
                        Vector connections = (Vector) xidConnections.get(xid);
                        if( connections == null ) {
                            dataSource.log("Identifer not found: "+xid,tdsConnection);                        
                            break;
                        }
                        xidConnections.remove(xid);
                        for( int i=0; i<connections.size(); i++ ){
                            DtcXAConnection xa = (DtcXAConnection) connections.elementAt(i);
                            dataSource.log("unenlist7: "+xid+'|'+xa,tdsConnection);
                            xa.unenlist();  
                        }
                    }
                    break;
                case 3: // recover
                    // For recover the result is the number of Xids, and the cookie bytes hold them
                    // packed. Each entry is 6 bytes plus as many bytes as the values at offsets 4
                    // and 5 add up to. Values 8 and 4 give an 18-byte entry, so the next starts at
                    // b+18.
                    recoveredXids = new Xid[retVal];
                    for( int i=0, b=0; i<retVal; i++ ) {
                        recoveredXids[i] = new XidImpl( newCookie, b );
                    	b += 6 + newCookie[b+4] + newCookie[b+5];
                    }
                    break;
                default:
            }
            return retVal;
        } catch( XAException e ) {
            throw e;
        } catch( SocketException e ) {
            dataSource.logException(e,tdsConnection);
            throw new XAException("DTCProxy is not running: "+e.toString());            
        } catch( Exception e ) {
            dataSource.logException(e,tdsConnection);
            XAException error = new XAException(e.toString());
            error.initCause(e);
            throw error;
        }
    }
    
    /**
     * Enlist this connection with the given cookie
     * @param newCookie
     * @throws Exception
     */
    private void enlist( byte[] newCookie ) throws Exception {
        // These are the same enlistment rules as the start branch of transact.
        if( enlistCookie != null ){ 
            if(isServer7) {
                if(!XidImpl.arraysEqual(newCookie, enlistCookie)) {
                    XAException ex = new XAException("[TDS Driver]The SQL Server 7.0 supports only one Distributed Transaction per Connection. You need to complete the Transaction first.");
                    ex.errorCode = XAException.XAER_PROTO;
                    throw ex;
                }
                return;
            }
            XAException ex = new XAException("[TDS Driver]Connection is already enlist in a Distributed Transaction.");
            ex.errorCode = XAException.XAER_PROTO;
            throw ex;
        }
        if( tdsConnection != null )
            applyCookie( newCookie );
        enlistCookie = newCookie;
    }

    /**
     * Apply the cookie to the connection or pooledconnection 
     * @param newCookie
     * @throws SQLException
     */
    private void applyCookie( byte[] newCookie ) throws SQLException {
        // Locking the connection keeps the request, autocommit and flag change together against
        // other code synchronizing on it.
        synchronized (tdsConnection) {
            tdsConnection.sendTransactionRequest(1, newCookie);
            tdsConnection.autoCommit = false; // not autocommit
            setDistributedTransaction( true );
        }
    }
    
    /**
     * Unenlist the PooledConnection.
     */
    private void unenlist() throws SQLException {
        // After close there is no connection to detach. close sets the flag only after its own
        // unenlist.
        if( closed ) return;
        if( tdsConnection != null ) {
            synchronized(tdsConnection){
                // A null cookie detaches the connection from the distributed transaction.
                tdsConnection.sendTransactionRequest(1, null);
                tdsConnection.autoCommit = true; // autocommit again
                setDistributedTransaction( false );
            }
        }
        enlistCookie = null;
        // This releases the handle that releaseConnection deferred while enlisted.
        if(freeConnection!=null) {
            dataSource.log("XA_CONNECTION_FREE_2", tdsConnection);
            poolConnection.release();
        }
    }

    /**
     * Set the Distributed Transaction flag
     */
    private void setDistributedTransaction( boolean b ) {
        poolConnection.setDistributedTransaction(b);
        // Keeps the handle returned by getConnection in step with the pool connection.
        if( pooledConn != null)
            pooledConn.isDistributedTransaction = b;
    }
    
    /**
     * Append a XID to the puffer for communcating with the proxy.
     */
    private void appendXid(Xid xid) throws XAException {
        // A single -1 byte marks a missing Xid. Otherwise one length byte precedes the bytes
        // copyTo wrote.
        if(xid == null)
            buffer[writePos++] = (byte) -1;
        else {
            int len = ((XidImpl) xid).copyTo(buffer, writePos+1);
            buffer[writePos] = (byte) len;
            writePos+=len+1;
        }
    }
    
    /** This method check TDS XA error code and throws an XAException */
    private void checkError( int retVal, Xid xid ) throws XAException {
        // Same mapping as in transact: the low 16 bits pick the message, and -1 carries the proxy
        // code in the high 16 bits.
        if( retVal<0 ) {
            String msg;
            switch( (short)retVal ){
                case XAException.XAER_OUTSIDE:
                    msg = "The MSDTC is doing work outside global transaction.";
                    break;
                case XAException.XAER_DUPID:
                    msg = "The Xid already exists.";
                    break;
                case XAException.XAER_RMFAIL:
                    msg = "MSDTC on server is unavailable.";
                    break;
                case XAException.XAER_PROTO:
                    msg = "Routine was invoked in an inproper context.";
                    break;
                case XAException.XAER_INVAL:
                    msg = "Invalid arguments were given.";
                    break;
                case XAException.XAER_NOTA:
                    msg = "The Xid is not valid.";
                    break;
                case XAException.XAER_RMERR:
                    msg = "A MSDTC error occurred in the transaction branch";
                    break;
                case XAException.XAER_ASYNC:
                    msg = "Asynchronous operation already outstanding.";
                    break;
                case -1:
                    msg = "Internal Proxy Error:"+(retVal>>16);
                    retVal = (short) retVal;
                    break;
                default:
                    msg = String.valueOf(retVal);
            }
            final XAException ex =new XAException(msg+'('+xid+')'); 
            ex.errorCode = retVal;
            dataSource.logException(ex,tdsConnection);
            throw ex;
        }
    }
    
    /**
     * Get or create a new Connection to the Proxy, where control commands for distributed transaction running.
     * The proxy is reached on port 1439 of the server name.
     * @return the socket to the proxy
     * @throws Exception
     */
    private Socket getProxySocket() throws Exception {
        if( proxySocket == null ) {
            dataSource.log("Connect to DTCProxy.", tdsConnection);
            proxySocket = new Socket(serverName, 1439);
            proxySocket.setKeepAlive(true);
            // transactionTimeout is 0 until set, which leaves reads without a limit.
            if( transactionTimeout >= 0 )
                proxySocket.setSoTimeout(transactionTimeout*1000);
            OutputStream os = proxySocket.getOutputStream();
            // The proxy must answer with the eight bytes "DTCProxy". Otherwise the socket is
            // closed and an XAException thrown.
            os.write(proxyHandshake);
            os.flush();
            InputStream is = proxySocket.getInputStream();
            byte[] input = new byte[8];
            is.read(input);
            // With high byte 0 each byte becomes the char of the same value. A short read leaves
            // zero chars and fails the check.
            final String proxyid = new String(input,0);
            if( !proxyid.equals("DTCProxy") ) {
                proxySocket.close();
                proxySocket = null;
                throw new XAException("[TDS Driver]Distributed Transaction Coordinator Proxy is not listen on port 1439.");
            }
        }
        return proxySocket;
    }
    
    /**
     * Read a integer from the buffer
     */
    private int readInt() throws XAException {
        if(readLen < writePos+4)
            throw new XAException("[TDS Driver]Invalid puffer data.");
        // Little-endian: bytes 0A 00 00 00 give 10. The top byte needs no mask because the shift
        // by 24 drops its sign extension.
        return (buffer[writePos++]&0xFF)
                + ((buffer[writePos++]&0xFF)<<8)
                + ((buffer[writePos++]&0xFF)<<16) 
                + (buffer[writePos++]<<24);
    }
    
    /**
     * Read a byte array from the buffer.
     * The array must have a four byte integer just before the array begin.
     */
    private byte[] readBytes() throws XAException {
        // A length of -1 means null. Otherwise the bytes must lie within readLen.
        int inrc = readInt();
        if( inrc==-1 ) 
            return null;
        if(readLen < writePos+inrc)
            throw new XAException("Invalid puffer data.("+readLen+','+writePos+inrc+')');
        byte[] dta = new byte[inrc];
        System.arraycopy(buffer, writePos, dta, 0, inrc);
        writePos += inrc;
        return dta;
    }
    
    
    /**
     * Write a four byte integer to the buffer. The buffer array must have a position for this value. 
     */
    private void writeInt(int val) {
        // Little-endian, lowest byte first: 10 becomes 0A 00 00 00.
        buffer[writePos++] = (byte)val;
        buffer[writePos++] = (byte)(val>>8);
        buffer[writePos++] = (byte)(val>>16);
        buffer[writePos++] = (byte)(val>>24);
    }
    
    /** @see javax.sql.PooledConnection#addConnectionEventListener(ConnectionEventListener) */
    public void addConnectionEventListener(ConnectionEventListener listener) {
        poolConnection.addConnectionEventListener(listener);
    }

    /** @see javax.sql.PooledConnection#removeConnectionEventListener(ConnectionEventListener) */
    public void removeConnectionEventListener(ConnectionEventListener listener) {
        poolConnection.removeConnectionEventListener(listener);
    }
    
    /**
     * Helper method to get the servername for a XAConnection. Access restricted only for friend classes.
     */
    static String getServerName( DtcXAConnection xa ) {
        return xa.serverName;
    }

    /**
     * Helper method to get the data source for a XAConnection. Access restricted only for friend classes.
     */
    static DTCDataSource getDataSource( DtcXAConnection xa ) {
        return xa.dataSource;
    }

    /**
     * Helper method to get the tds connection for a XAConnection. Access restricted only for friend classes.
     */
    static TdsConnection getTdsConnection( DtcXAConnection xa ) {
        return xa.tdsConnection;
    }

    /**
     * This command can be used only in the PingThread.
     * It sends the ping command (7) for the given Xid to the proxy.
     */
    static int sendPing( DtcXAConnection xa, int cmd, Xid xid, int flag) throws XAException {        
        // cmd and flag are ignored. The ping is always command 7 with flag 0 on this resource's
        // socket.
        return xa.transact(7, xid, 0);    
    }

    /**
     * This Thread sends a Ping for every active Xid to the proxy.
     * The Ping is send about every 3 minutes.
     */
    static class PingThread extends Thread { 
        
        /** The Xids to ping */
        private final Vector xids = new Vector();
        
        /** One of the connection (maybe the first) */
        private final DtcXAConnection xa;
        
        /**
         * @param con The connection
         */
        PingThread( final DtcXAConnection con ){
            super();
            this.xa = con;
            setName("DTC Ping "+getServerName(con));
        }

        /**
         * Add a Xid to this thread
         * @param xid the Xid
         */
        final void addXid( final Xid xid ) {
            // Vector is synchronized, so application threads and the ping thread can add and
            // remove at the same time.
            xids.add(xid);
        }

        /**
         * Remove a Xid from this thread
         * @param xid the Xid
         */
        final void removeXid( final Xid xid ) {
            xids.remove(xid);
        }

        /**
         * Send the logic packet to the proxy every 3 minutes.
         */
        public void run() {
            while( true ){
                try {
                    // The snapshot is taken before sleeping, so a Xid added during the sleep waits
                    // a round and is first pinged after 3 to 6 minutes. Xids removed meanwhile are
                    // skipped by the contains check.
                    final ArrayList ids = new ArrayList();
                    ids.addAll(xids);
                    Thread.sleep(180000);
                    for(int i=0; i<ids.size();i++) {
                        try { 
                            final Xid id = (Xid) ids.get(i);
                            if(xids.contains(id)){ 
                                if(getDataSource(xa).isLogging())
                                    getDataSource(xa).log("XA_PING ("+id+")",getTdsConnection(xa));
                                // A nonzero result is logged as the Xid not found, and the Xid
                                // leaves the list.
                                if(sendPing(xa,7, id, 0) != 0) {
                                    if(xids.contains(id)){ 
                                        if(getDataSource(xa).isLogging())
                                            getDataSource(xa).log("XA_PING_ERROR XID not found on ping ("+id+")",getTdsConnection(xa));
                                        xids.remove(id);
                                    }
                                }
                            }
                        }catch( Throwable th ){
                            // Each ping's failure is caught separately, so one bad Xid stops
                            // neither the others nor the thread.
                            th.printStackTrace();
                        }
                    }
                } catch( InterruptedException ie ) {
                    // the Sleep method is interrupted
                    ie.printStackTrace();
                    // An interrupt is the only way this loop ends.
                    return;
                }
            }
        }
    }
}

/*
 * Copies an InputStream to an OutputStream, or a Reader to a Writer, depending on which
 * constructor was used. copyAll copies until the end of the input; closeStreams copies and then
 * closes both ends. Both copy loops read in chunks of at most 3072 elements and write each chunk
 * before reading the next. Runs of empty reads are tolerated with 10 ms pauses before the copy
 * gives up. The class also holds a static table, sqlStateFor, that maps server error codes to
 * SQLSTATE strings.
 */
package com.inet.tds;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;

/**
 *
 * Copies data from one stream to another.
 *
 */
public class StreamPipe
{
  /**
   * Which pair of fields is non-null decides, in copyStream and closeStreams, whether bytes or
   * chars are copied.
   */
  private InputStream input = null;
  private OutputStream output = null;
  private Reader reader = null;
  private Writer writer = null;

  /**
   * Construct a streampipe for reading from in stream, writing to out stream.
   */
  public StreamPipe(InputStream in, OutputStream out)
  {
    this.input = in;
    this.output = out;
    if(this.input == null || this.output == null)
      throw new IllegalArgumentException("The passed InputStream/OutputStream was null");
  }
  /**
   * Construct a streampipe for reading from in stream, writing to out stream.
   */
  public StreamPipe(Reader in, Writer out)
  {
    this.reader = in;
    this.writer = out;
    if(this.reader == null)
      throw new IllegalArgumentException("The passed Reader/Writer was null");
  }

  /**
   * Copy all bytes from the input stream to the output stream.
  */
  public final long copyAll() throws java.io.IOException
  {
      // -1 stands for no limit and becomes Long.MAX_VALUE in the copy loops.
      return copyStream(-1);
  }

  private long copyStream(long nBytes) throws java.io.IOException
  {
    if(input != null)
        return copyBytes(nBytes);
    else
        return copyChars(nBytes);
  }
  private long copyBytes(long nBytes) throws java.io.IOException
  {
      long nTotal = 0;
      // The eleventh zero-length read in a row ends the copy, each retry after a 10 ms pause.
      int consecutiveZeroBytes = 10;
      // With -1 the remaining count starts at Long.MAX_VALUE, so in practice only end of stream or
      // empty reads stop the loop.
      long lNoOfBytesToRead = nBytes==-1? Long.MAX_VALUE:nBytes;
      final int bufferSize = 3072;
      byte buffer[] = new byte[bufferSize];
      while (lNoOfBytesToRead > 0)
      {
        // Shrinking the buffer keeps a read from passing the limit: for 5000 bytes, the first read
        // takes up to 3072 and the next buffer holds 1928.
        if(lNoOfBytesToRead < bufferSize)
          buffer = new byte[(int)lNoOfBytesToRead];
        int nBytesRead = input.read(buffer);
        // The end marker -1 is not added to the total.
        if(nBytesRead != -1)
          nTotal += nBytesRead;
        switch(nBytesRead)
        {
          case -1:
            return nTotal;
          case 0:
            if(consecutiveZeroBytes == 0)
              return nTotal;
            try {
              // An interrupt ends the copy with an InterruptedIOException and stays set.
              Thread.sleep(10);
            } catch (InterruptedException ex) {
              Thread.currentThread().interrupt();
              throw new java.io.InterruptedIOException();
            }
            --consecutiveZeroBytes;
            break;
          default:
            // Any non-empty read restores the budget, so only consecutive empty reads count toward
            // giving up.
            consecutiveZeroBytes = 10;
            output.write(buffer,0,nBytesRead);
            lNoOfBytesToRead = lNoOfBytesToRead - nBytesRead;
        }
      }
      return nTotal;
  }
  private long copyChars(long nChars) throws java.io.IOException
  {
      long nTotal = 0;
      // Same budget as copyBytes: the eleventh empty read in a row ends the copy.
      int consecutiveZeroChars = 10;
      long lNoOfCharsToRead = nChars==-1? Long.MAX_VALUE:nChars;
      final int bufferSize = 3072;
      char buffer[] = new char[bufferSize];
      while (lNoOfCharsToRead > 0)
      {
        if(lNoOfCharsToRead < bufferSize)
          buffer = new char[(int)lNoOfCharsToRead];
        int nCharsRead = reader.read(buffer);
        if(nCharsRead != -1)
          nTotal += nCharsRead;
        switch(nCharsRead)
        {
          case -1:
            return nTotal;
          case 0:
            if(consecutiveZeroChars == 0)
              return nTotal;
            try {
              // An interrupt sets the flag again and ends the copy with InterruptedIOException, as
              // in copyBytes.
              Thread.sleep(10);
            } catch (InterruptedException ex) {
              Thread.currentThread().interrupt();
              throw new java.io.InterruptedIOException();
            }
            --consecutiveZeroChars;
            break;
          default:
            consecutiveZeroChars = 10;
            writer.write(buffer,0,nCharsRead);
            lNoOfCharsToRead = lNoOfCharsToRead - nCharsRead;
        }
      }
      return nTotal;
  }
  /**
   * Copies all data, then closes both input and output streams.
   * @return long - the number of bytes or chars copied
   * @throws IOException - on IOErrors
   */
  public final long closeStreams() throws java.io.IOException
  {
    long nBytes;
    // The streams are closed after the copy, also when it fails.
    try {
      nBytes = copyAll();
    } finally {
      if(input != null)
      {
        // Input is closed before output; if input.close throws, output.close is not reached.
        input.close();
        output.close();
      }
      else
      {
        reader.close();
        writer.close();
      }
    }

    // The total counts bytes or chars, depending on which pair was copied.
    return nBytes;
  }
  StreamPipe()
  {
  }

  /**
   * Maps a server error code to a SQLSTATE, e.g. 208 and 3701 both give "S0002", 18456 gives
   * "28000", and 8152 gives "22001".
   */
  static String sqlStateFor(int errorCode) {
		// The initial value and the default branch are both "01000", so any unlisted code, e.g.
		// 50000, yields "01000".
		String sqlState = "01000";
		switch (errorCode) {
		case 102:
		case 105:
		case 156:
		case 170:
		case 2715:
		case 2812:
		case 4145:
			sqlState = "37000";
			break;
		case 109:
		case 110:
			sqlState = "21S01";
			break;
		case 168:
		case 220:
		case 232:
		case 234:
		case 236:
		case 237:
		case 238:
		case 244:
		case 246:
		case 248:
		case 519:
		case 520:
		case 521:
		case 522:
		case 523:
		case 524:
		case 535:
		case 8115:
		case 10015:
			sqlState = "22003";
			break;
		case 206:
		case 235:
		case 245:
		case 247:
		case 249:
		case 256:
		case 257:
		case 305:
		case 409:
		case 518:
		case 529:
			sqlState = "22005";
			break;
		case 207:
			sqlState = "S0022";
			break;
		case 208:
			sqlState = "S0002";
			break;
		case 210:
		case 211:
		case 241:
		case 242:
		case 295:
		case 296:
		case 517:
			sqlState = "22008";
			break;
		case 213:
		case 229:
		case 230:
		case 260:
		case 8118:
		case 8119:
		case 8121:
			sqlState = "42000";
			break;
		case 233:
		case 272:
		case 273:
		case 515:
		case 530:
		case 547:
		case 1505:
		case 1508:
		case 2601:
		case 2615:
		case 2626:
		case 2627:
		case 3604:
		case 3605:
			sqlState = "23000";
			break;
		case 266:
		case 277:
		case 611:
		case 628:
		case 3902:
		case 3903:
		case 3906:
		case 3908:
		case 6401:
			sqlState = "25000";
			break;
		case 310:
			sqlState = "22025";
			break;
		case 506:
		case 1010:
			sqlState = "22019";
			break;
		case 512:
			sqlState = "21000";
			break;
		case 550:
			sqlState = "44000";
			break;
		case 1205:
		case 1211:
		case 2625:
		case 3309:
		case 7112:
			sqlState = "40000";
			break;
		case 2714:
			sqlState = "S0001";
			break;
		case 3701:
			sqlState = "S0002";
			break;
		case 8134:
			sqlState = "22012";
			break;
		case 8152:
			sqlState = "22001";
			break;
		case 16929:
			sqlState = "24000";
			break;
		case 18456:
			sqlState = "28000";
			break;
		default:
			sqlState = "01000";
		}
		return sqlState;
	}
}

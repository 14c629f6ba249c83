package com.inet.tds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;

/**
 * A reader over a UTF-8 temporary file that holds a copy of the data of another reader.
 */
class TempFileReader extends InputStreamReader {

    private final File tempFile;
    private final int length;
    
    /**
     * The whole copy is written before the reader is returned, so getLength is known from the
     * start. The file is removed when the reader is closed, at the latest when the JVM exits.
     */
    static TempFileReader fromReader( Reader r ) throws Exception {
    	File file = File.createTempFile( "tds", null );
        file.deleteOnExit();
        FileOutputStream fo = new FileOutputStream(file);
        OutputStreamWriter fileWriter = new OutputStreamWriter(fo, "UTF8");

        // Write synchronously to the file
        StreamPipe pipe = new StreamPipe( r, fileWriter );
        int len = (int)pipe.closeStreams();

        // create the reader on the file
        return new TempFileReader( file, len );
    }
    
    private TempFileReader( File file, int length ) throws Exception {
        // Decodes with the same "UTF8" charset the copy was written with, so characters read back
        // unchanged.
        super( new FileInputStream( file ), "UTF8" );
        this.tempFile = file;
        this.length = length;
    }
    
    /**
     * Get the full length of data
     */
    final int getLength() {
        return length;
    }
    
    /**
     * Delete the temporary file
     */
    private void deleteTempFile() throws IOException {
        tempFile.delete();
    }

    @Override
    public void close() throws IOException {
        super.close();
        deleteTempFile();
    }

    /**
     * These read overrides only delegate to InputStreamReader.
     */
    @Override
    public int read() throws IOException {
        return super.read();
    }
    
    @Override
    public int read( char [] cbuf ) throws IOException {
        return super.read(cbuf);
    }
    
    @Override
    public int read( char [] cbuf, int off, int len ) throws IOException {
        return super.read(cbuf, off, len);
    }
}

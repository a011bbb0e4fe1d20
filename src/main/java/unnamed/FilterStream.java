/*
 * Passes bytes through to a wrapped OutputStream. Array writes are bounds-checked and then sent
 * one byte at a time through write(int), so a subclass that overrides only write(int) still sees
 * every byte; for a 10-byte array, start 8 with length 3 throws because only 2 bytes remain. close
 * flushes first, ignoring anything flush throws, then closes out.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class FilterStream extends OutputStream
{ //  父类 OutputStream

    protected OutputStream out;

    public FilterStream(OutputStream os)
    { //装饰设计模式
        out = os;
    }

    public void close()
        throws IOException
    {
        try
        {
            flush();
        }
        catch(Throwable throwable) { }
        out.close();
    }

    public void flush()
        throws IOException
    {
        out.flush();
    }

    public void write(byte bytes[])
        throws IOException
    {
        write(bytes, 0, bytes.length);
    }

    public void write(byte bytes[], int start, int length)
        throws IOException
    {
        if(start > bytes.length || start < 0)//start 越界
            throw new ArrayIndexOutOfBoundsException("Offset out of bounds");
        if(length < 0 || length > bytes.length - start)//length 越界
            throw new ArrayIndexOutOfBoundsException("Length out of bounds");
        for(int iter = 0; iter < length; iter++)
        {
            int value = bytes[start + iter];
            write(value);
        }

    }

    public void write(int i)
        throws IOException
    {
        out.write(i);
    }

}

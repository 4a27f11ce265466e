/*
 * Writes long binary, long character and long wide-character values through every stream and
 * setter of a prepared statement, and reads them back with each getter. It also covers sizes near
 * block edges, declared lengths that differ from the data, streams that fail, and a maximum field
 * size. bytes and text build data deterministically, so any value read back can be rebuilt and
 * compared.
 */
package solid.jdbc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.FilterReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

import static org.junit.Assert.*;

/** Long values written and read in pieces. */
public class LongDataTest
{
    /**
     * Byte i is (i*31 + i/7) cut to a byte; for i = 8 that is 248 + 1 = 249, stored as -7.
     */
    static byte[] bytes(int n)
    {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++)
            b[i] = (byte) (i * 31 + i / 7);
        return b;
    }

    static String text(int n, String alphabet)
    {
        StringBuilder s = new StringBuilder(n);
        for (int i = 0; i < n; i++)
            s.append(alphabet.charAt((i * 7 + i / 13) % alphabet.length()));
        return s.toString();
    }

    /** A stream that reports nothing available and returns at most 1000 bytes a read. */
    static InputStream trickle(byte[] b)
    {
        // Because available reports 0 and each read stops at 1000 bytes, the driver must keep
        // reading until it has the whole declared length.
        return new FilterInputStream(new ByteArrayInputStream(b)) {
            public int available() { return 0; }
            public int read(byte[] buf, int off, int len) throws IOException { return super.read(buf, off, Math.min(len, 1000)); }
        };
    }

    /**
     * The reader counterpart, with reads capped at 1000 chars.
     */
    static Reader trickle(String s)
    {
        return new FilterReader(new StringReader(s)) {
            public int read(char[] buf, int off, int len) throws IOException { return super.read(buf, off, Math.min(len, 1000)); }
        };
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        return in.readAllBytes();
    }

    static String readAll(Reader in) throws IOException
    {
        StringBuilder s = new StringBuilder();
        char[] buf = new char[3000];
        // Stops on 0 as well as -1.
        for (int n; (n = in.read(buf)) > 0; )
            s.append(buf, 0, n);
        return s.toString();
    }

    @Test
    public void writesWithEveryStreamAndReadsBackWithEveryGetter() throws Exception
    {
        byte[] b = bytes(300000);
        String a = text(300000, "abcdefghijklmnopqrstuvwxyz0123456789 \n");
        // The wide text mixes Latin, euro and CJK characters, so it needs more than one byte per
        // character.
        String w = text(150000, "\u00e9\u20acab\u4e2dxyz");
        try (Connection c = Stub.connect()) {
            c.createStatement().execute("create table longs(id int, lvb long varbinary, lvc long varchar, lwvc long wvarchar)");
            PreparedStatement p = c.prepareStatement("insert into longs values (?, ?, ?, ?)");
            p.setInt(1, 1);
            // Row 1 is bound with streams, row 2 with plain setters, and row 3 with a null, a
            // character stream into long varchar and UTF-16BE bytes whose length is 2 × the
            // character count.
            p.setBinaryStream(2, trickle(b), b.length);
            p.setAsciiStream(3, trickle(a.getBytes()), a.length());
            p.setCharacterStream(4, trickle(w), w.length());
            p.executeUpdate();
            p.setInt(1, 2);
            p.setBytes(2, b);
            p.setString(3, a);
            p.setString(4, w);
            p.executeUpdate();
            p.setInt(1, 3);
            p.setNull(2, java.sql.Types.LONGVARBINARY);
            p.setCharacterStream(3, trickle(a), a.length());
            p.setUnicodeStream(4, trickle(w.getBytes(StandardCharsets.UTF_16BE)), 2 * w.length());
            p.executeUpdate();

            ResultSet r = c.createStatement().executeQuery("select * from longs order by id");
            assertTrue(r.next());
            // Each row is read with a different getter from the one used to write it.
            assertArrayEquals(b, readAll(r.getBinaryStream(2)));
            assertArrayEquals(a.getBytes(), readAll(r.getAsciiStream(3)));
            assertEquals(w, readAll(r.getCharacterStream(4)));
            assertTrue(r.next());
            assertArrayEquals(b, r.getBytes(2));
            assertEquals(a, readAll(r.getCharacterStream(3)));
            assertEquals(w, r.getString(4));
            assertTrue(r.next());
            assertEquals(a, r.getString(3));
            assertArrayEquals(w.getBytes(StandardCharsets.UTF_16BE), readAll(r.getUnicodeStream(4)));
        }
    }

    @Test
    public void valuesAtTheBlobEdgesComeBackWhole() throws Exception
    {
        try (Connection c = Stub.connect()) {
            c.createStatement().execute("create table long_edges(id int, lvb long varbinary, lwvc long wvarchar, vb varbinary(10))");
            PreparedStatement p = c.prepareStatement("insert into long_edges values (?, ?, ?, ?)");
            // Over 32768 bytes the stand-in sends a key; wide characters are two bytes each.
            int[] sizes = {8192, 16384, 16385, 32769};
            for (int i = 0; i < sizes.length; i++) {
                p.setInt(1, i);
                p.setBytes(2, bytes(sizes[i]));
                p.setString(3, text(sizes[i], "q\u20ac"));
                p.setNull(4, java.sql.Types.VARBINARY);
                p.executeUpdate();
            }
            p.setInt(1, 4);
            // The stream declares 5000 but holds 100 bytes; those 100 are what is read back.
            p.setBinaryStream(2, new ByteArrayInputStream(bytes(100)), 5000);
            p.setNull(3, java.sql.Types.VARCHAR);
            // 20 bytes do not fit the varbinary(10) column, so the set call fails with 22001; 10
            // bytes do fit.
            Stub.fails("22001", () -> p.setBinaryStream(4, new ByteArrayInputStream(bytes(20)), 20));
            p.setBytes(4, bytes(10));
            p.executeUpdate();

            p.setInt(1, 5);
            p.setBytes(2, bytes(9000));
            p.setString(3, text(20000, "q\u20ac"));
            p.setBytes(4, new byte[] {'A', 0, 'B'});
            p.executeUpdate();
            InputStream failing = new FilterInputStream(new ByteArrayInputStream(bytes(9000))) {
                public int read(byte[] buf, int off, int len) throws IOException { throw new IOException("lost"); }
            };
            // The IOException surfaces as S1000 from the set call itself, so the stream is read
            // when the parameter is bound.
            Stub.fails("S1000", () -> p.setBinaryStream(2, failing, 9000));
            Stub.fails("S1000", () -> p.setCharacterStream(3, new FilterReader(new StringReader("x")) {
                public int read(char[] buf, int off, int len) throws IOException { throw new IOException("lost"); }
            }, 9000));
            // After the failed binds, parameters are cleared and row 6 is bound from scratch.
            p.clearParameters();
            p.setInt(1, 6);
            p.setBytes(2, bytes(9000));
            p.setNull(3, java.sql.Types.VARCHAR);
            p.setNull(4, java.sql.Types.VARBINARY);
            p.executeUpdate();

            c.createStatement().execute("create table wide(w wvarchar(13000))");
            PreparedStatement pw = c.prepareStatement("insert into wide values (?)");
            // Reader input at 12500 chars and at the full 13000 chars both fit the wvarchar(13000)
            // column.
            for (int n : new int[] {12500, 13000}) {
                pw.setCharacterStream(1, new StringReader(text(n, "q\u20ac")), n);
                pw.executeUpdate();
            }
            assertEquals("12500;13000;", Stub.rows(c.createStatement().executeQuery("select length(w) from wide order by 1"), 1));

            ResultSet r = c.createStatement().executeQuery("select * from long_edges order by id");
            for (int i = 0; i < sizes.length; i++) {
                assertTrue(r.next());
                assertArrayEquals(bytes(sizes[i]), r.getBytes(2));
                assertEquals(text(sizes[i], "q\u20ac"), r.getString(3));
                // getBytes on the wide column matches the text in the platform default charset,
                // while the ASCII stream has one byte per character.
                assertArrayEquals(text(sizes[i], "q\u20ac").getBytes(), r.getBytes(3));
                assertEquals(sizes[i], readAll(r.getAsciiStream(3)).length);
                assertEquals(text(sizes[i], "q\u20ac"), readAll(r.getCharacterStream(3)));
            }
            assertTrue(r.next());
            assertArrayEquals(bytes(100), r.getBytes(2));
            assertArrayEquals(bytes(10), r.getBytes(4));
            assertTrue(r.next());
            assertEquals("\u4100\u4200", readAll(r.getCharacterStream(4)));
            assertTrue(r.next());
            assertArrayEquals(bytes(9000), r.getBytes(2));
            // With the maximum field size set to 100, the next query returns only the first 100
            // chars of the 20000-char value.
            r.getStatement().setMaxFieldSize(100);
            r = r.getStatement().executeQuery("select lwvc from long_edges where id = 5");
            assertTrue(r.next());
            assertEquals(text(100, "q\u20ac"), readAll(r.getCharacterStream(1)));
        }
    }
}

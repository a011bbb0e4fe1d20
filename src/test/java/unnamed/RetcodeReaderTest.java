/*
 * Checks that RetcodeReader returns the retcode element's text when it is nested two levels below
 * the root, and an empty string when there is none.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class RetcodeReaderTest {

    private static String retcodeOf(String xml) throws Exception {
        return new RetcodeReader(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getRetcode();
    }

    @Test
    public void findsNestedRetcode() throws Exception {
        // An XML declaration before the root is accepted.
        assertEquals("0", retcodeOf("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<response><result><retcode>0</retcode></result></response>"));
    }

    @Test
    public void givesEmptyWithoutRetcode() throws Exception {
        assertEquals("", retcodeOf("<response><result>ok</result></response>"));
    }
}

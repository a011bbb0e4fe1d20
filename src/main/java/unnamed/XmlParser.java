package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A whole XML document: what lies between its start and its end (the prolog's comments and
 * processing instructions, and the root element).
 */
public final class XmlParser extends RichText {

    /** Reads the document from the reader's start of document to its end of document. */
    public void parse(XmlPullParser tokenReader) throws IOException, XmlPullParserException {
        tokenReader.require(XmlPullParser.START_DOCUMENT, null, null);
        tokenReader.nextToken();
        super.parse(tokenReader);
        tokenReader.require(XmlPullParser.END_DOCUMENT, null, null);
    }

    /**
     * The document's root element. When there is none (nothing parsed, or the input broke off
     * before the root started) this is an empty element with no name, so that walking it finds
     * nothing instead of failing.
     */
    public AttributeList getRoot() {
        for (int i = 0; i < size(); i++) {
            if (getType(i) == XmlPullParser.START_TAG) {
                return getElement(i);
            }
        }
        return createElement("", "");
    }
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * TokenReader over kXML's pull parser, with namespace processing on. Parser errors come out as
 * NestedException.
 */
public final class XmlReader implements TokenReader {

    private final KXmlParser parser = new KXmlParser();

    public XmlReader() {
        try {
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        } catch (XmlPullParserException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /** Starts reading the stream; a null encoding lets the parser detect it. */
    public void setInput(InputStream in, String encoding) throws NestedException {
        try {
            parser.setInput(in, encoding);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    private NestedException wrap(XmlPullParserException e) {
        return new NestedException(null, this, e);
    }

    public int nextEvent() throws NestedException {
        try {
            return parser.getEventType();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public int nextToken() throws IOException, NestedException {
        try {
            return parser.nextToken();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public String getName() {
        return parser.getNamespace();
    }

    public String getValue() {
        return parser.getName();
    }

    public String getText() {
        return parser.getText();
    }

    public int getDepth() {
        return parser.getDepth();
    }

    public int getNamespaceCount(int depth) {
        return parser.getNamespaceCount(depth);
    }

    public String getNamespacePrefix(int index) {
        return parser.getNamespacePrefix(index);
    }

    public String getNamespaceUri(int index) {
        return parser.getNamespaceUri(index);
    }

    public int getAttributeCount() {
        return parser.getAttributeCount();
    }

    public String getAttributeNamespace(int index) {
        return parser.getAttributeNamespace(index);
    }

    public String getAttributeName(int index) {
        return parser.getAttributeName(index);
    }

    public String getAttributeValue(int index) {
        return parser.getAttributeValue(index);
    }

    public boolean isEmptyElementTag() throws NestedException {
        try {
            return parser.isEmptyElementTag();
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    public void require(int type, String namespace, String name) throws IOException, NestedException {
        try {
            parser.require(type, namespace, name);
        } catch (XmlPullParserException e) {
            throw wrap(e);
        }
    }

    /** "line:column" of the parser. */
    public String getPosition() {
        return parser.getLineNumber() + ":" + parser.getColumnNumber();
    }
}

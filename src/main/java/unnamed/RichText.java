/*
 * Stores an ordered list of XML child nodes: each node sits in a Vector, and its XmlPull event
 * type sits as one char at the same index of a StringBuffer. parse reads parser events until the
 * enclosing end tag or document end. It appends child elements as AttributeList objects that parse
 * their own content, and appends text, whitespace, CDATA and entity references as strings.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RichText {
    /**
     * Both lists are created together on the first insert and must stay the same length; size
     * reports 0 until then.
     */
    private Vector elements;
    private StringBuffer types;

    public void insertWithType(int index, int type, Object content) {
        if (content == null) {
            throw new NullPointerException();
        } else {
            if (this.elements == null) {
                this.elements = new Vector();
                this.types = new StringBuffer();
            }

            if (type == XmlPullParser.START_TAG) {
                if (content instanceof AttributeList) {
                    ((AttributeList)content).setParent(this);
                } else {
                    throw new RuntimeException("Element obj expected)");
                }
            } else if (!(content instanceof String)) {
                throw new RuntimeException("String expected");
            }

            // Inserting at the same index in both keeps each object aligned with its type; the
            // index must lie between 0 and size().
            this.elements.insertElementAt(content, index);
            this.types.insert(index, (char)type);
        }
    }

    public final void insertElement(int typeIndex, Object content) {
        this.insertWithType(this.size(), typeIndex, content);
    }

    public AttributeList createElement(String namespace, String name) {
        AttributeList element = new AttributeList();
        element.namespace = namespace == null ? "" : namespace;
        element.name = name;
        return element;
    }

    /**
     * The index must be below size(); before the first insert the Vector is null and this throws
     * NullPointerException.
     */
    public final Object getObject(int index) {
        return this.elements.elementAt(index);
    }

    public final int size() {
        return this.elements == null ? 0 : this.elements.size();
    }

    public final AttributeList getElement(int index) {
        Object content = this.getObject(index);
        return content instanceof AttributeList ? (AttributeList)content : null;
    }

    public final String getString(int index) {
        return this.isTextType(index) ? (String)this.getObject(index) : null;
    }

    public final int getType(int index) {
        return this.types.charAt(index);
    }

    public final boolean isTextType(int index) {
        int type = this.getType(index);
        return type == XmlPullParser.TEXT || type == XmlPullParser.IGNORABLE_WHITESPACE || type == XmlPullParser.CDSECT;
    }

    public void parse(XmlPullParser tokenReader) throws IOException, XmlPullParserException {
        boolean isDone = false;

        do {
            int event;
            // The current event is read before any advance, so the parser must already sit on the
            // first child token. End events stop the loop without being consumed, leaving the end
            // tag for the caller.
            switch(event = tokenReader.getEventType()) {
                case XmlPullParser.END_DOCUMENT:
                case XmlPullParser.END_TAG:
                    isDone = true;
                    break;
                case XmlPullParser.START_TAG:
                    AttributeList attributeList = this.createElement(tokenReader.getNamespace(), tokenReader.getName());
                    // The element is appended before its content is parsed, and no nextToken
                    // follows. The next event examined is wherever AttributeList.parse leaves the
                    // parser.
                    this.insertElement(XmlPullParser.START_TAG, attributeList);
                    attributeList.parse(tokenReader);
                    break;
                default:
                    if (tokenReader.getText() != null) {
                        // Entity references that carry replacement text are stored as TEXT, so
                        // &amp; becomes a text node holding &. Without text they are stored by
                        // name as ENTITY_REF, and other tokens without text are skipped.
                        this.insertElement(event == XmlPullParser.ENTITY_REF ? XmlPullParser.TEXT : event, tokenReader.getText());
                    } else if (event == XmlPullParser.ENTITY_REF && tokenReader.getName() != null) {
                        this.insertElement(XmlPullParser.ENTITY_REF, tokenReader.getName());
                    }

                    tokenReader.nextToken();
            }
        } while(!isDone);

    }
}

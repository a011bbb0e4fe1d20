/*
 * Represents one XML element read from an XmlPullParser: parse stores the namespace declarations
 * made on the start tag and the attributes, lets RichText.parse read the children, then requires
 * and consumes the matching end tag. Attributes live in entries as {namespace, name, value}
 * triples, and createElement hands element creation to the parent node once setParent has given
 * one.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AttributeList extends RichText
{

    protected String namespace;
    protected String name;
    private Vector entries;
    private RichText parent;
    private Vector extras;

    public final AttributeList createElement(String namespace, String name)
    {
        if(parent == null)
            return super.createElement(namespace, name);
        else
            return parent.createElement(namespace, name);
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Precondition: the reader is on this element's START_TAG, since attribute and
     * isEmptyElementTag queries are valid only there; namespace and name must already hold this
     * element's values for the final require.
     */
    public final void parse(XmlPullParser tokenReader)
        throws IOException, XmlPullParserException
    {
        // Namespace counts at depth - 1 and at depth bracket just the declarations added by this
        // start tag, kept as {prefix, uri} pairs.
        for(int iter = tokenReader.getNamespaceCount(tokenReader.getDepth() - 1); iter < tokenReader.getNamespaceCount(tokenReader.getDepth()); iter++)
        {
            String prefix = tokenReader.getNamespacePrefix(iter);
            String uri = tokenReader.getNamespaceUri(iter);
            if(extras == null)
                extras = new Vector();
            extras.addElement(new String[]{ prefix, uri });
        }
        for(int iter2 = 0; iter2 < tokenReader.getAttributeCount(); iter2++)
            updateEntry(tokenReader.getAttributeNamespace(iter2), tokenReader.getAttributeName(iter2), tokenReader.getAttributeValue(iter2));

        if(tokenReader.isEmptyElementTag())//空元素
            tokenReader.nextToken();
        else
        {
            tokenReader.nextToken();
            super.parse(tokenReader);
            // An element with separate start and end tags but no content gets one empty
            // IGNORABLE_WHITESPACE child, so its size is not 0 after parsing.
            if(size() == 0)
                insertElement(XmlPullParser.IGNORABLE_WHITESPACE, "");
        }
        // The reader must be on the matching closing token for namespace and name; the method then
        // moves past it.
        tokenReader.require(XmlPullParser.END_TAG, namespace, name);
        tokenReader.nextToken();
    }

    /**
     * A null namespace is stored as "" so lookups can use equals. A later attribute with the same
     * namespace and name replaces the value in place, and a null value removes the entry, so ("",
     * "id", null) drops an existing id.
     */
    private void updateEntry(String namespace, String attrName, String attrValue)
    {
        if(entries == null)
            entries = new Vector();
        if(namespace == null)
            namespace = "";
        for(int index = entries.size() - 1; index >= 0; index--)
        {
            String entry[];
            if((entry = (String[])entries.elementAt(index))[0].equals(namespace) && entry[1].equals(attrName))
            {
                if(attrValue == null)
                    entries.removeElementAt(index);
                else
                    entry[2] = attrValue;
                return;
            }
        }

        String newEntry[] =
        {
            namespace, attrName, attrValue
        };
        entries.addElement(newEntry);
    }

    protected final void setParent(RichText richtext)
    {
        parent = richtext;
    }
}

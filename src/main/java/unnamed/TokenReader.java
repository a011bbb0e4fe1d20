package unnamed;

import java.io.IOException;

/**
 * A pull reader of XML tokens, as RichText and AttributeList walk it.
 *
 * <p>Event types are the XmlPull ones: 0 start of document, 1 end of document, 2 start tag,
 * 3 end tag, 4 text, 5 CDATA, 6 entity reference, 7 ignorable whitespace, 8 processing
 * instruction, 9 comment, 10 doctype.</p>
 *
 * <p>Note the naming: {@link #getName()} is the current element's NAMESPACE and
 * {@link #getValue()} its TAG NAME, matching {@code createElement(getName(), getValue())} and
 * {@code require(3, name, value)}.</p>
 */
public interface TokenReader {

    /** The type of the CURRENT event; does not advance. */
    int nextEvent() throws NestedException;

    /** Advances to the next token (comments, whitespace etc. included) and returns its type. */
    int nextToken() throws IOException, NestedException;

    /** The namespace of the current element ("" when it has none). */
    String getName();

    /** The tag name of the current element, or the entity name on an entity reference. */
    String getValue();

    /** The text of the current token, null for tags and document start/end. */
    String getText();

    /** The element depth: 0 outside the root, 1 inside it, and so on. */
    int getDepth();

    /** How many namespaces are declared up to and including the given depth. */
    int getNamespaceCount(int depth) throws NestedException;

    String getNamespacePrefix(int index) throws NestedException;

    String getNamespaceUri(int index) throws NestedException;

    /** The attribute count of the current start tag. */
    int getAttributeCount();

    String getAttributeNamespace(int index);

    String getAttributeName(int index);

    String getAttributeValue(int index);

    /** Whether the current start tag is written as {@code <x/>}. */
    boolean isEmptyElementTag() throws NestedException;

    /**
     * Fails unless the current event has the given type, namespace and tag name; a null
     * namespace or name matches any.
     */
    void require(int type, String namespace, String name) throws IOException, NestedException;

    /** Where the reader is in its input, for error messages. */
    String getPosition();
}

package unnamed;

import java.io.IOException;
import java.util.Vector;

public class RichText {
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

            if (type == 2) {
                if (content instanceof AttributeList) {
                    ((AttributeList)content).setParent(this);
                } else {
                    throw new RuntimeException("Element obj expected)");
                }
            } else if (!(content instanceof String)) {
                throw new RuntimeException("String expected");
            }

            this.elements.insertElementAt(content, index);
            this.types.insert(index, (char)type);
        }
    }

    public final void insertElement(int typeIndex, Object content) {
        this.insertWithType(this.size(), typeIndex, content);
    }

    public AttributeList createElement(String name, String value) {
        AttributeList element = new AttributeList();
        element.name = name == null ? "" : name;
        element.value = value;
        return element;
    }

    public final Object getObject(int index) {
        return this.elements.elementAt(index);
    }

    public final int size() {
        return this.elements == null ? 0 : this.elements.size();
    }

    public final AttributeList getElement(int index) {
        Object content;
        return (content = this.getObject(index)) instanceof AttributeList ? (AttributeList)content : null;
    }

    public final String getString(int index) {
        return this.isTextType(index) ? (String)this.getObject(index) : null;
    }

    public final int getType(int index) {
        return this.types.charAt(index);
    }

    public final boolean isTextType(int index) {
        int type;
        return (type = this.getType(index)) == 4 || type == 7 || type == 5;
    }

    public void parse(TokenReader tokenReader) throws IOException, NestedException {
        boolean isDone = false;

        do {
            int event;
            switch(event = tokenReader.nextEvent()) {
                case 1:
                case 3:
                    isDone = true;
                    break;
                case 2:
                    AttributeList attributeList = this.createElement(tokenReader.getName(), tokenReader.getValue());
                    this.insertElement(2, attributeList);
                    attributeList.parse(tokenReader);
                    break;
                default:
                    if (tokenReader.getText() != null) {
                        this.insertElement(event == 6 ? 4 : event, tokenReader.getText());
                    } else if (event == 6 && tokenReader.getValue() != null) {
                        this.insertElement(6, tokenReader.getValue());
                    }

                    tokenReader.nextToken();
            }
        } while(!isDone);

    }
}

/*
 * Reads an XML stream with kXML into an XmlParser tree, then walks it depth first. It keeps the
 * text of any non-blank text child of an element named "retcode", and a later match overwrites an
 * earlier one. The text is kept untrimmed, and the result stays "" if none is found. Parse
 * exceptions are printed, and the walk still runs on whatever root the parser returns.
 */
package unnamed;

import java.io.InputStream;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

public final class RetcodeReader {
/**
 * XML解析器
 *
 * <p>从XML中提取 retcode 字段的值</p>
 */

  private String retcode;

  public RetcodeReader(InputStream inputStream) {
    retcode = "";
    KXmlParser xmlReader = new KXmlParser();
    XmlParser xmlParser = new XmlParser();
    try {
      xmlReader.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
      xmlReader.setInput(inputStream, "UTF-8");
      xmlParser.parse(xmlReader);
    } catch(Exception e) { e.printStackTrace(); }
    parseNode(xmlParser.getRoot());
  }

  private void parseNode(AttributeList root)
  {
    for(int i=0;i<root.size();i++) {
      boolean text = root.isTextType(i);
      if (text) {
        if(!root.getString(i).trim().equals("") && root.getName().equals("retcode"))
        retcode=root.getString(i);
      } else if (root.getType(i) != XmlPullParser.COMMENT && root.getType(i) == XmlPullParser.START_TAG) {
        // Only start-tag children are descended into; other non-text nodes are skipped.
        parseNode(root.getElement(i));
      }
    }
  }

  public final String getRetcode()
  {
    return retcode;
  }
}

package unnamed;

import java.io.InputStream;

public final class RetcodeReader {
/**
 * XML解析器
 *
 * <p>从XML中提取 retcode 字段的值</p>
 */

  private String retcode;

  public RetcodeReader(InputStream inputStream) {
    retcode = "";
    XmlReader xmlReader = new XmlReader();
    XmlParser xmlParser = new XmlParser();
    try {
      xmlReader.setInput(inputStream, "UTF-8");
      xmlParser.parse(xmlReader);
    } catch(Exception e) { e.printStackTrace(); }
    parseNode(xmlParser.getRoot());
  }

  private void parseNode(AttributeList root)
  {
    for(int i =0; i < root.getCount(); i++);
    for(int i=0;i<root.size();i++) {
      boolean text = root.isTextType(i);
      if (text) {
        if(!root.getString(i).trim().equals("") && root.getValue().equals("retcode"))
        retcode=root.getString(i);
      } else if (root.getType(i) != 9 && root.getType(i) == 2) {
        parseNode(root.getElement(i));
      }
    }
  }

  public final String getRetcode()
  {
    return retcode;
  }
}

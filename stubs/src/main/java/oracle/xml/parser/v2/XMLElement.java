// Stand-in for the vendor's oracle.xml.parser.v2.XMLElement, which is not available: a DOM element
// that can evaluate an XPath against itself.
package oracle.xml.parser.v2;

import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;

public interface XMLElement extends Element
{
    /**
     * The XPath string value of the expression, evaluated with this element as the context node.
     */
    String valueOf(String xpath) throws XPathExpressionException;
}

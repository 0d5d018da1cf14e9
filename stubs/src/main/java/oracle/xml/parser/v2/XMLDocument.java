// Stand-in for the vendor's oracle.xml.parser.v2.XMLDocument, which is not available: a parsed
// document whose nodes can be selected by XPath.
package oracle.xml.parser.v2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLDocument
{
    private final Document mDocument;

    XMLDocument(Document document)
    {
        mDocument = document;
    }

    Document getDOM()
    {
        return mDocument;
    }

    /**
     * The nodes the XPath selects, in document order; each element among them is an XMLElement.
     */
    public NodeList selectNodes(String xpath) throws XPathExpressionException
    {
        final NodeList nodes = (NodeList) XPathFactory.newInstance().newXPath()
            .evaluate(xpath, mDocument, XPathConstants.NODESET);
        return new NodeList()
        {
            public Node item(int index)
            {
                Node node = nodes.item(index);
                return (node instanceof Element) ? element((Element) node) : node;
            }

            public int getLength()
            {
                return nodes.getLength();
            }
        };
    }

    /**
     * Only elements from selectNodes become XMLElement proxies; elements reached from them by DOM
     * calls stay plain JDK elements, whereas in oracle.xml.parser.v2 every element is an
     * XMLElement, and each item call here makes a new proxy.
     */
    private static XMLElement element(final Element element)
    {
        InvocationHandler handler = new InvocationHandler()
        {
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args)
                throws Throwable
            {
                if (method.getName().equals("valueOf") && (method.getDeclaringClass() == XMLElement.class))
                    return XPathFactory.newInstance().newXPath().evaluate((String) args[0], element);
                try
                {
                    return method.invoke(element, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getTargetException();
                }
            }
        };
        return (XMLElement) Proxy.newProxyInstance(XMLElement.class.getClassLoader(),
            new Class[] {XMLElement.class}, handler);
    }
}

// Stand-in for the vendor's oracle.xml.parser.v2.XSLStylesheet, which is not available: a compiled
// XSLT stylesheet; relative references in it resolve against its URL.
package oracle.xml.parser.v2;

import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;

public class XSLStylesheet
{
    private final Templates mTemplates;

    public XSLStylesheet(XMLDocument stylesheet, URL base) throws TransformerConfigurationException
    {
        mTemplates = TransformerFactory.newInstance()
            .newTemplates(new DOMSource(stylesheet.getDOM(), base.toString()));
    }

    Templates getTemplates()
    {
        return mTemplates;
    }
}

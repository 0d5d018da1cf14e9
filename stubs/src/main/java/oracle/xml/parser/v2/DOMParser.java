// Stand-in for the vendor's oracle.xml.parser.v2.DOMParser, which is not available: a namespace
// aware DOM parser on the JDK's javax.xml.
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DOMParser
{
    private boolean mPreserveWhitespace = true;
    private boolean mValidate = false;
    private EntityResolver mResolver;
    private XMLDocument mDocument;

    public void setPreserveWhitespace(boolean preserve)
    {
        mPreserveWhitespace = preserve;
    }

    public void setValidationMode(boolean validate)
    {
        mValidate = validate;
    }

    public void setEntityResolver(EntityResolver resolver)
    {
        mResolver = resolver;
    }

    public void parse(URL url) throws IOException, SAXException, ParserConfigurationException
    {
        parse(new InputSource(url.toString()));
    }

    public void parse(Reader reader) throws IOException, SAXException, ParserConfigurationException
    {
        parse(new InputSource(reader));
    }

    private void parse(InputSource source) throws IOException, SAXException, ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(mValidate);
        factory.setIgnoringElementContentWhitespace(!mPreserveWhitespace);
        DocumentBuilder builder = factory.newDocumentBuilder();
        if (mResolver != null)
            builder.setEntityResolver(mResolver);
        mDocument = new XMLDocument(builder.parse(source));
    }

    /**
     * The document of the last parse.
     */
    public XMLDocument getDocument()
    {
        return mDocument;
    }
}

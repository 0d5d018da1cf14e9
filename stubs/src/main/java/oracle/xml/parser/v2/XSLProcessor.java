// Stand-in for the vendor's oracle.xml.parser.v2.XSLProcessor, which is not available: runs an
// XSLT stylesheet over a document through the JDK's javax.xml.transform.
package oracle.xml.parser.v2;

import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public class XSLProcessor
{
    private boolean mShowWarnings = false;
    private PrintStream mErrorStream = System.err;

    public void showWarnings(boolean show)
    {
        mShowWarnings = show;
    }

    public void setErrorStream(OutputStream out)
    {
        mErrorStream = (out instanceof PrintStream) ? (PrintStream) out : new PrintStream(out, true);
    }

    public void processXSL(XSLStylesheet stylesheet, XMLDocument document, PrintWriter out)
        throws TransformerException
    {
        Transformer transformer = stylesheet.getTemplates().newTransformer();
        transformer.setErrorListener(new ErrorListener()
        {
            public void warning(TransformerException e)
            {
                if (mShowWarnings)
                    mErrorStream.println(e.getMessageAndLocation());
            }

            public void error(TransformerException e) throws TransformerException
            {
                throw e;
            }

            public void fatalError(TransformerException e) throws TransformerException
            {
                throw e;
            }
        });
        transformer.transform(new DOMSource(document.getDOM()), new StreamResult(out));
        out.flush();
    }
}

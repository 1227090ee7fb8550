/*
 * Identifies which SWIFT funds message a parsed XML document holds by reading the namespace
 * declared on its root element, then registers a matching definition with the user exits. The
 * constructor only passes the API, the user exits and the metadata flag to the superclass.
 * identifyMessageFromDom then takes the DOM from that API, so the API must already hold a W3CDom.
 * Any namespace outside the accepted list ends in a logged ParseException instead of a definition.
 */
package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.dom.W3CDom;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dnp.nlsutil.LocException;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Node;

/**
 * XML parser that identifies SWIFT funds messages from a W3C DOM.
 */
public class FundsXMLParserForW3Dom extends XMLParserForW3CDom
{
  /**
   * The class name serves both as the logger name and as the source class reported in log records.
   */
  private static final String CLS = FundsXMLParserForW3Dom.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);


  public FundsXMLParserForW3Dom(
    MessageEditingAndValidationApi api,
    MessageEditingAndValidationUserExits userExits, boolean hasMetadataFile)
  {
    super(api, userExits, hasMetadataFile);
  }


  /**
   * Identify message from DOM tree.
   * This method must identify the message and call setDefinition method of UserExits class.
   */
  public void identifyMessageFromDom() throws LocException
  {
    // The cast happens before the try block, so a DOM of another type fails with a
    // ClassCastException rather than the ParseException below.
    W3CDom masterTree = (W3CDom) api.getDom();
    try
    {
      // The document element is the root, whatever comments or processing instructions surround it.
      Node root = masterTree.getDocument().getDocumentElement();
      String nodeName = root.getNodeName();
      // For a root named sw:Document the colon is at index 2, giving the attribute xmlns:sw; an
      // unprefixed Document has no colon and uses the default xmlns declaration.
      int colon = nodeName.lastIndexOf(':');
      String attributeName;
      if (colon == -1)
      {
		attributeName = "xmlns";
      }
      else
      {
      	attributeName = "xmlns:" + nodeName.substring(0, colon);
      }
      // Only the declaration on the root element itself is consulted; getNamedItem returns null
      // when it is absent, which falls through to the failure below.
      Node attribute = root.getAttributes().getNamedItem(attributeName);
      if (attribute != null)
      {
        String namespace = attribute.getNodeValue();
        // check if namespace is a valid message
        if (namespace.length() > 14 && namespace.substring(0,14).equals("urn:swift:xsd:"))
        {
          // For urn:swift:xsd:setr.010.001.03 this leaves setr.010.001.03; the test below needs an
          // exact match, so any unlisted version or extra text is rejected.
          String ns = namespace.substring(14, namespace.length());
          if (ns.equals("acmt.001.001.02") || ns.equals("acmt.002.001.02") || ns.equals("acmt.003.001.02") ||
              ns.equals("acmt.004.001.02") || ns.equals("acmt.005.001.02") || ns.equals("acmt.006.001.02") ||
              ns.equals("camt.040.001.03") || ns.equals("camt.041.001.03") || ns.equals("camt.042.001.03") ||
              ns.equals("camt.043.001.03") || ns.equals("camt.044.001.02") || ns.equals("camt.045.001.02") ||
              ns.equals("reda.001.001.03") || ns.equals("reda.002.001.03") || ns.equals("reda.003.001.03") ||
              ns.equals("semt.001.001.02") || ns.equals("semt.002.001.02") || ns.equals("semt.003.001.02") ||
              ns.equals("semt.004.001.02") || ns.equals("semt.005.001.02") || ns.equals("semt.006.001.02") ||
              ns.equals("semt.007.001.02") || ns.equals("sese.001.001.02") || ns.equals("sese.001.001.03") ||
              ns.equals("sese.002.001.02") || ns.equals("sese.002.001.03") || ns.equals("sese.003.001.02") ||
              ns.equals("sese.003.001.03") || ns.equals("sese.004.001.02") || ns.equals("sese.004.001.03") ||
              ns.equals("sese.005.001.02") || ns.equals("sese.005.001.03") || ns.equals("sese.006.001.02") ||
              ns.equals("sese.006.001.03") || ns.equals("sese.007.001.02") || ns.equals("sese.007.001.03") ||
              ns.equals("sese.008.001.02") || ns.equals("sese.008.001.03") || ns.equals("sese.009.001.02") ||
              ns.equals("sese.009.001.03") || ns.equals("sese.010.001.02") || ns.equals("sese.010.001.03") ||
              ns.equals("sese.011.001.02") || ns.equals("sese.011.001.03") || ns.equals("sese.012.001.02") ||
              ns.equals("sese.012.001.03") || ns.equals("sese.013.001.02") || ns.equals("sese.013.001.03") ||
              ns.equals("sese.014.001.02") || ns.equals("sese.014.001.03") || ns.equals("sese.018.001.01") ||
              ns.equals("sese.018.001.02") || ns.equals("sese.019.001.01") || ns.equals("sese.019.001.02") ||
              ns.equals("setr.001.001.03") || ns.equals("setr.002.001.03") || ns.equals("setr.003.001.03") ||
              ns.equals("setr.004.001.03") || ns.equals("setr.005.001.03") || ns.equals("setr.006.001.03") ||
              ns.equals("setr.007.001.03") || ns.equals("setr.008.001.03") || ns.equals("setr.009.001.03") ||
              ns.equals("setr.010.001.03") || ns.equals("setr.011.001.03") || ns.equals("setr.012.001.03") ||
              ns.equals("setr.013.001.03") || ns.equals("setr.014.001.03") || ns.equals("setr.015.001.03") ||
              ns.equals("setr.016.001.03") || ns.equals("setr.017.001.03") || ns.equals("setr.018.001.03") ||
              ns.equals("setr.047.001.01") || ns.equals("setr.048.001.01") || ns.equals("setr.049.001.01") ||
              ns.equals("setr.050.001.01") || ns.equals("setr.051.001.01") || ns.equals("setr.052.001.01") ||
              ns.equals("setr.053.001.01") || ns.equals("setr.054.001.01") || ns.equals("setr.055.001.01") ||
              ns.equals("setr.056.001.01") || ns.equals("setr.057.001.01") || ns.equals("setr.058.001.01"))
          {
            // The definition name uses dots where the prefix has colons, so setr.010.001.03 is
            // registered as urn.swift.xsd.setr.010.001.03; returning here skips the failure path.
            userExits.setDefinition("urn.swift.xsd." + ns);
            return;
          }
        }
      }
      // Reached for a missing declaration, a wrong prefix or an unlisted identifier; throwing
      // sends each of these cases to the single catch handler, which does not use this exception's
      // text.
      throw new Exception("");

    } catch(Exception e) {
      // Any exception inside the try, including one raised while reading the tree, is logged at
      // SEVERE with the not-determined message.
      LOGGER.logp(Level.SEVERE, CLS, "identifyMessageFromDom",
			ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0.getMessageCode(null).msg()
      );
      // The caught exception is replaced by a ParseException with the same message code, so
      // callers see one failure type and the original exception is not passed on.
      throw new ParseException(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, 0);
    }
  }
}

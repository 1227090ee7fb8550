/*
 * Checks how UserExits picks its funds parser and what that parser makes of a message built by
 * Messages.exitsOver. The tests cover which root namespaces are accepted and recorded as the
 * definition, and which are refused with a SEVERE log record and a ParseException. They also cover
 * how the parser type string sets the metadata flag or is itself refused. Each case builds a fresh
 * UserExits, so the definition read afterwards comes from that call alone.
 */
package com.ibm.dni.msgval.swiftFunds44;

import static com.ibm.dni.msgval.swiftFunds44.Messages.exitsOver;
import static com.ibm.dni.msgval.swiftFunds44.Messages.logOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dni.msgval.ParseException;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.Test;

public class FundsXMLParserForW3DomTest {

  @Test
  public void identifiesFundsMessageByRootNamespace() throws Exception {
    // The second root shows that a leading comment and an unprefixed default namespace are both
    // accepted. The expected definition turns the namespace's colons into dots, so
    // "urn:swift:xsd:sese.001.001.02" becomes "urn.swift.xsd.sese.001.001.02".
    String[] roots = {
        "<Doc:Document xmlns:Doc=\"urn:swift:xsd:sese.001.001.02\"/>",
        "<!-- a comment first --><Document xmlns=\"urn:swift:xsd:sese.001.001.02\"/>"};
    for (String root : roots) {
      UserExits exits = exitsOver(root);
      // The test expects XML_BEAUTIFIED for the argument "any", which is not the name of the
      // message being parsed.
      String type = UserExits.isPackageForMessage("any");
      assertEquals("XML_BEAUTIFIED", type);
      MessageEditingAndValidationParser parser = exits.getParser(type);
      assertTrue(parser instanceof FundsXMLParserForW3Dom);
      parser.identifyMessageFromDom();
      assertEquals("urn.swift.xsd.sese.001.001.02", exits.getDefinition());
    }
  }

  @Test
  public void unknownForeignOrMissingNamespaceIsNotDetermined() throws Exception {
    // The handler is added once and the list is cleared for each root, so log.get(0) is the first
    // record written for that root.
    List<LogRecord> log = logOf(FundsXMLParserForW3Dom.class);
    String[] roots = {
        "<Doc:Document xmlns:Doc=\"urn:swift:xsd:sese.099.001.02\"/>",
        "<Doc:Document xmlns:Doc=\"urn:swift:xsd:\"/>",
        "<Doc:Document xmlns:Doc=\"urn:iso:std:iso:20022:tech:xsd:sese.001.001.02\"/>",
        "<Document/>",
        // Only the root's own prefix counts.
        "<Doc:Document xmlns:Doc=\"urn:other\" xmlns=\"urn:swift:xsd:sese.001.001.02\"/>"};
    for (String root : roots) {
      UserExits exits = exitsOver(root);
      log.clear();
      try {
        exits.getParser("XML").identifyMessageFromDom();
        fail(root);
      } catch (ParseException e) {
        assertEquals(ValidationMessages.ERROR_MESSAGE_NOT_DETERMINED_0, e.getMessageConst());
      }
      // A refused namespace must leave the definition null, its value before any is set.
      assertNull(exits.getDefinition());
      assertEquals(Level.SEVERE, log.get(0).getLevel());
    }
  }

  @Test
  public void parserTypeSetsMetadataFlag() throws Exception {
    UserExits exits = exitsOver("<Document/>");
    // The type XML leaves hasMetadataFile false and XML_BEAUTIFIED sets it true; the lowercase
    // "xml" below shows that type names are case sensitive.
    assertEquals(false, ((FundsXMLParserForW3Dom) exits.getParser("XML")).hasMetadataFile());
    assertEquals(true,
        ((FundsXMLParserForW3Dom) exits.getParser("XML_BEAUTIFIED")).hasMetadataFile());
    assertTrue(exits.isFormattedViewSupported());

    List<LogRecord> log = logOf(UserExits.class);
    try {
      exits.getParser("xml");
      fail();
    } catch (LocException e) {
      assertEquals(ValidationMessages.ERROR_UNKNOWN_PARSER_1, e.getMessageConst());
      // The refused type is the message's one argument, so the text echoes "xml" as passed.
      assertEquals("Unknown parser type: xml", e.getMessage());
    }
    assertEquals(Level.SEVERE, log.get(0).getLevel());
  }
}

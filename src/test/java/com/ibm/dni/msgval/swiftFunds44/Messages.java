package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Joins UserExits to a message as the host does, for the tests.
 */
final class Messages {

  private Messages() {
  }

  /**
   * @param xml the message.
   * @return new user exits handed the api over it.
   */
  static UserExits exitsOver(String xml) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    UserExits exits = new UserExits();
    exits.setApi(new MessageEditingAndValidationApi(factory.newDocumentBuilder()
        .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))));
    return exits;
  }

  /**
   * @param body the elements under the root.
   * @return a message whose root is Doc:Document in a funds namespace.
   */
  static String document(String body) {
    return "<Doc:Document xmlns:Doc=\"urn:swift:xsd:acmt.001.001.02\">" + body + "</Doc:Document>";
  }

  /**
   * @param cls the class whose logger is watched.
   * @return the records that logger publishes from now on.
   */
  static List<LogRecord> logOf(Class<?> cls) {
    List<LogRecord> records = new ArrayList<LogRecord>();
    Logger.getLogger(cls.getName()).addHandler(new Handler() {
      @Override
      public void publish(LogRecord record) {
        records.add(record);
      }

      @Override
      public void flush() {
      }

      @Override
      public void close() {
      }
    });
    return records;
  }
}

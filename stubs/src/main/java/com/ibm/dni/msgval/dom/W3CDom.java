// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.dom;

import org.w3c.dom.Document;

/**
 * A message's DOM held as a W3C document.
 */
public class W3CDom {

  private final Document document;

  /**
   * @param document the message.
   */
  public W3CDom(Document document) {
    this.document = document;
  }

  /**
   * @return the message.
   */
  public Document getDocument() {
    return document;
  }
}

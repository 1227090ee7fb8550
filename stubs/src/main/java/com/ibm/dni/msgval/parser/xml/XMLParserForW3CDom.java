// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.parser.xml;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;

/**
 * The base of a parser of XML messages held in a W3C DOM.
 */
public abstract class XMLParserForW3CDom implements MessageEditingAndValidationParser {

  /** The message. */
  protected final MessageEditingAndValidationApi api;
  /** The user exits that the parser reports the definition to. */
  protected final MessageEditingAndValidationUserExits userExits;
  /** Whether the message comes with a metadata file (beautified XML). */
  protected final boolean hasMetadataFile;

  /**
   * @param api the message.
   * @param userExits the user exits that the parser reports the definition to.
   * @param hasMetadataFile whether the message comes with a metadata file.
   */
  public XMLParserForW3CDom(MessageEditingAndValidationApi api,
      MessageEditingAndValidationUserExits userExits, boolean hasMetadataFile) {
    this.api = api;
    this.userExits = userExits;
    this.hasMetadataFile = hasMetadataFile;
  }

  /**
   * @return whether the message comes with a metadata file.
   */
  public boolean hasMetadataFile() {
    return hasMetadataFile;
  }
}

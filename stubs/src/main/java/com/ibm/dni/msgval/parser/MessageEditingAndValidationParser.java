// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.parser;

import com.ibm.dnp.nlsutil.LocException;

/**
 * A message package's parser, which the host gets from the user exits.
 */
public interface MessageEditingAndValidationParser {

  /**
   * Identifies the message from its DOM and sets its definition on the user exits.
   *
   * @throws LocException if the message is not determined.
   */
  void identifyMessageFromDom() throws LocException;
}

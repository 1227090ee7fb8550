// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dnp.nlsutil;

import java.util.Locale;

/**
 * A message constant: a named message whose text may carry java.text.MessageFormat placeholders.
 * Enums of constants implement it, so name() is the constant's name.
 */
public interface MessageConst {

  /**
   * @return the constant's name.
   */
  String name();

  /**
   * @param locale the locale wanted; null for the default.
   * @return the message code that holds the text.
   */
  MessageCode getMessageCode(Locale locale);
}

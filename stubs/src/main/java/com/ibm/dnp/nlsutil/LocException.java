// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dnp.nlsutil;

import java.text.MessageFormat;

/**
 * A checked exception made from a message constant and its arguments; its message is the
 * constant's text formatted with them.
 */
public class LocException extends Exception {

  private static final long serialVersionUID = 1L;

  private final MessageConst messageConst;

  /**
   * @param messageConst the message constant.
   * @param arguments the arguments of its text; may be null.
   */
  public LocException(MessageConst messageConst, Object[] arguments) {
    super(MessageFormat.format(messageConst.getMessageCode(null).msg(), arguments));
    this.messageConst = messageConst;
  }

  /**
   * @return the message constant.
   */
  public MessageConst getMessageConst() {
    return messageConst;
  }
}

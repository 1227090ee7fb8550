// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval;

import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

/**
 * A message that could not be parsed, and the position where parsing stopped.
 */
public class ParseException extends LocException {

  private static final long serialVersionUID = 1L;

  private final int position;

  /**
   * @param messageConst the message constant, with no arguments.
   * @param position where parsing stopped.
   */
  public ParseException(MessageConst messageConst, int position) {
    super(messageConst, null);
    this.position = position;
  }

  /**
   * @return where parsing stopped.
   */
  public int getPosition() {
    return position;
  }
}

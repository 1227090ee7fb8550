// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dnp.nlsutil;

/**
 * The text of a message constant.
 */
public class MessageCode {

  private final String msg;

  /**
   * @param msg the message text.
   */
  public MessageCode(String msg) {
    this.msg = msg;
  }

  /**
   * @return the message text, with its placeholders unfilled.
   */
  public String msg() {
    return msg;
  }
}

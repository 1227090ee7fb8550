// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval;

import com.ibm.dnp.nlsutil.MessageConst;

/**
 * One error found in a message: its message constant and arguments, its path and its rule name.
 */
public class ValidationError {

  private final MessageConst messageConst;
  private final Object[] arguments;
  private final String path;
  private String ruleName;

  /**
   * @param messageConst the message constant.
   * @param arguments the arguments of its text.
   * @param path the path of the element in error.
   * @param ruleName the rule that found the error; may be null.
   */
  public ValidationError(MessageConst messageConst, Object[] arguments, String path,
      String ruleName) {
    this.messageConst = messageConst;
    this.arguments = arguments;
    this.path = path;
    this.ruleName = ruleName;
  }

  /**
   * @return the message constant.
   */
  public MessageConst getMessageConst() {
    return messageConst;
  }

  /**
   * @return the arguments of the message text, changed in place by the user exits' tidy-up.
   */
  public Object[] getArguments() {
    return arguments;
  }

  /**
   * @return the path of the element in error.
   */
  public String getPath() {
    return path;
  }

  /**
   * @return the rule that found the error.
   */
  public String getRuleName() {
    return ruleName;
  }

  /**
   * @param ruleName the rule name to report.
   */
  public void setRuleName(String ruleName) {
    this.ruleName = ruleName;
  }
}

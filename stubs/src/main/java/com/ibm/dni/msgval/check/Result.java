// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.check;

import com.ibm.dnp.nlsutil.MessageConst;

/**
 * The result of a check: a pass, or a failure with its message constant and arguments.
 */
public class Result {

  private final String fieldName;
  private final String path;
  private final MessageConst messageConst;
  private final Object[] arguments;

  /**
   * A pass.
   *
   * @param fieldName the field checked.
   * @param path its path.
   */
  public Result(String fieldName, String path) {
    this(fieldName, path, null, null);
  }

  /**
   * A failure.
   *
   * @param fieldName the field checked.
   * @param path the path of the element in error.
   * @param messageConst the message constant.
   * @param arguments the arguments of its text.
   */
  public Result(String fieldName, String path, MessageConst messageConst, Object[] arguments) {
    this.fieldName = fieldName;
    this.path = path;
    this.messageConst = messageConst;
    this.arguments = arguments;
  }

  /**
   * @return whether the check passed.
   */
  public boolean isPassed() {
    return messageConst == null;
  }

  /**
   * @return the field checked.
   */
  public String getFieldName() {
    return fieldName;
  }

  /**
   * @return the path of the field, or of the element in error.
   */
  public String getPath() {
    return path;
  }

  /**
   * @return the message constant of a failure; null for a pass.
   */
  public MessageConst getMessageConst() {
    return messageConst;
  }

  /**
   * @return the arguments of a failure's message text.
   */
  public Object[] getArguments() {
    return arguments;
  }
}

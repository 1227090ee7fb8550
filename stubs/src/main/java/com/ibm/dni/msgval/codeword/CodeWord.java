// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.codeword;

/**
 * A code that a field may take, with its description, as offered in a prompt.
 */
public class CodeWord {

  private final String code;
  private final String description;

  /**
   * @param code the code.
   * @param description what it stands for.
   */
  public CodeWord(String code, String description) {
    this.code = code;
    this.description = description;
  }

  /**
   * @return the code.
   */
  public String getCode() {
    return code;
  }

  /**
   * @return what the code stands for.
   */
  public String getDescription() {
    return description;
  }
}

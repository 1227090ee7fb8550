// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.general;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Locale;

/**
 * The host's message constants that the user exits use.
 */
public enum ValidationMessages implements MessageConst {
  /** No arguments. */
  ERROR_MESSAGE_NOT_DETERMINED_0("The message type could not be determined."),
  /** The first element, the comparison, the second element. */
  ERROR_TWO_ELEMENTS_COMPARE_2("The element {0} does not satisfy {1} {2}."),
  /** What went wrong. */
  ERROR_PROGRAMMING_ERROR_1("Programming error: {0}"),
  /** The element, the comparison, the value. */
  ERROR_LITERAL_3("The value of {0} does not satisfy {1} {2}."),
  /** The parser type. */
  ERROR_UNKNOWN_PARSER_1("Unknown parser type: {0}"),
  /** Where, the exit number. */
  ERROR_UNKNOWN_USER_EXIT_NUMBER_2("{0}: unknown user exit number {1}"),
  /** The amount, the maximum number of fraction digits. */
  ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2("The amount {0} has more than {1} fraction digits.");

  private final String text;

  ValidationMessages(String text) {
    this.text = text;
  }

  @Override
  public MessageCode getMessageCode(Locale locale) {
    return new MessageCode(text);
  }
}

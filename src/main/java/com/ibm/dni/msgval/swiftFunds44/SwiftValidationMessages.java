package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dnp.nlsutil.MessageCode;
import com.ibm.dnp.nlsutil.MessageConst;

import java.util.Locale;

/**
 * The message constants of the SWIFT Funds 4.4 rules, which UserExits registers with the host.
 */
public enum SwiftValidationMessages implements MessageConst {
  /** The repeating parent's path, the child's name. */
  ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2(
      "The element {1} cannot repeat in {0}, because its parent element repeats."),
  /** The element's name. */
  ERROR_FUNDS44_ADDRESS_RULE_1(
      "The modification scope of {0} is INSE, so one of its parties must have a modified postal"
      + " address with the scope INSE.");

  private final String text;

  SwiftValidationMessages(String text) {
    this.text = text;
  }

  /**
   * @param locale the locale wanted; the texts are in English only.
   * @return the message code that holds the text.
   */
  @Override
  public MessageCode getMessageCode(Locale locale) {
    return new MessageCode(text);
  }
}

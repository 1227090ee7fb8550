// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dnp.nlsutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Message constants registered under their names, so that the host can resolve one by name.
 */
public class MessageConstLookup {

  private final Map<String, MessageConst> constants = new HashMap<String, MessageConst>();

  /**
   * Registers every constant of an enum of message constants under its name.
   *
   * @param constantsClass the enum of constants.
   * @param replace whether a constant replaces one already registered under the same name.
   */
  public void addMessageConstants(Class<? extends MessageConst> constantsClass, boolean replace) {
    for (MessageConst constant : constantsClass.getEnumConstants()) {
      if (replace) {
        constants.put(constant.name(), constant);
      } else {
        constants.putIfAbsent(constant.name(), constant);
      }
    }
  }

  /**
   * @param name the constant's name.
   * @return the constant registered under that name, or null where there is none.
   */
  public MessageConst getMessageConst(String name) {
    return constants.get(name);
  }
}

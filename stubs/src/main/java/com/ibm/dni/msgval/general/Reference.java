// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.general;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Helpers for the references (paths) that error arguments carry.
 */
public class Reference {

  /**
   * Drops each namespace prefix that the message declares from the steps of a path, so that
   * "/Doc:Document/Doc:Sttlm" becomes "/Document/Sttlm".
   *
   * @param argument the path.
   * @param namespaces the prefixes that the message declares, with their URIs.
   * @return the path without them.
   */
  public static String removePrefixFromArgument(String argument, Map<String, String> namespaces) {
    for (String prefix : namespaces.keySet()) {
      argument = argument.replaceAll("(^|/)" + Pattern.quote(prefix + ":"), "$1");
    }
    return argument;
  }
}

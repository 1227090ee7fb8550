// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConstLookup;

import java.util.Hashtable;
import java.util.List;

/**
 * The base of a message package's user exits. The host hands it the api of the message, and
 * calls the exits; those that a package does not handle end in the defaults here.
 */
public class MessageEditingAndValidationUserExits {

  /** The message that the exits work on. */
  protected MessageEditingAndValidationApi api;

  /** The message constants that the host resolves by name. */
  protected MessageConstLookup messageConstLookup = new MessageConstLookup();

  private String definition;

  /**
   * @param api the message that the exits work on.
   */
  public void setApi(MessageEditingAndValidationApi api) {
    this.api = api;
  }

  /**
   * @return the message constants registered by the exits.
   */
  public MessageConstLookup getMessageConstLookup() {
    return messageConstLookup;
  }

  /**
   * @param definition the name of the message definition that the parser identified.
   */
  public void setDefinition(String definition) {
    this.definition = definition;
  }

  /**
   * @return the name of the message definition, or null before one is set.
   */
  public String getDefinition() {
    return definition;
  }

  /**
   * Default for exit numbers that a package does not handle.
   *
   * @throws LocException always, with ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
   */
  public Result checkUser(int exitNumber, String parameter, String fieldName, String basePath,
      String elementName, Hashtable<String, PassedVariable> passedVars, String data, int dataType)
          throws LocException {
    throw unknown("checkUser", exitNumber);
  }

  /**
   * Default for bulk ids that a package does not handle.
   *
   * @throws LocException always, with ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
   */
  public void checkBulkCrossFieldValidations(int id, String element, String basePath,
      List<ValidationError> errorsList) throws LocException {
    throw unknown("checkBulkCrossFieldValidations", id);
  }

  /**
   * Default for prompt numbers that a package does not handle.
   *
   * @throws LocException always, with ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
   */
  public List<CodeWord> getPrompts(int promptNumber, String parm, String parm2)
      throws LocException {
    throw unknown("getPrompts", promptNumber);
  }

  /**
   * Default for default settings that a package does not handle.
   *
   * @throws LocException always, with ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
   */
  public void defaultSetting(String userDefaultExitParameter, String fieldName, String fieldPath)
      throws LocException {
    throw unknown("defaultSetting", userDefaultExitParameter);
  }

  private static LocException unknown(String method, Object number) {
    Object[] args = {"MessageEditingAndValidationUserExits." + method, String.valueOf(number)};
    return new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args);
  }
}

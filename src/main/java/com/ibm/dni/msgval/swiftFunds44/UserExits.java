/*
 * Adds message-validation user exits on top of the inherited exit base class. The constructor
 * registers SwiftValidationMessages. Numbered cross-field and user exits then check servicer
 * identity, literal value lists and address scope. Other methods pick the XML parser, serve prompt
 * lists and a node-count variable, and rewrite error arguments. Every check goes through the
 * inherited api object, which counts and reads nodes by slash-separated paths built with 1-based
 * indexes such as "base/elem[2]". checkUser splits its parameter into a list whose entry 0 is a
 * relative element path and whose later entries are the accepted values, so the value-matching
 * walkers only compare from index 1 onward.
 */
package com.ibm.dni.msgval.swiftFunds44;

import com.ibm.dni.msgval.MessageEditingAndValidationUserExits;
import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.cc.GetCountryCode;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.currency.GetCurrency;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.Reference;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dnp.nlsutil.LocException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserExits extends MessageEditingAndValidationUserExits {

  /**
   * Class name used both to obtain the logger and as the source class in every logp call below.
   */
  private static final String CLS = UserExits.class.getName();
  private static final Logger LOGGER = Logger.getLogger(CLS);

  /**
   * Method names passed as the source method to logp, so each SEVERE entry names the method that
   * raised it.
   */
  private static final String MTHgetParser = "getParser";
  private static final String MTHgetVariable = "getVariable";

  /**
   * Registers the SwiftValidationMessages constants with the inherited lookup, because the bulk
   * and user exits below report errors with those constants as well as with ValidationMessages
   * ones.
   */
  public UserExits() {
    messageConstLookup.addMessageConstants(SwiftValidationMessages.class, true);
  }

  /**
   * Returns true as soon as one occurrence of element under basePath has a modification-scope
   * indicator equal to a value in params from index 1. The indicator may sit under either the Org
   * or the IndvPrsn branch. It returns false when element is absent. For element
   * "NodelessChoice1/PmryOwnr" the index goes on the last step, e.g.
   * "base/NodelessChoice1/PmryOwnr[1]".
   */
  boolean checkAddressRule(String basePath, String element, List<String> params)
      throws LocException {
    int numberOfSub = api.numberOf(element, basePath);
    for (int i = 1; i <= numberOfSub; i++) {
      String path = basePath + "/" + element + "[" + Integer.toString(i) + "]";
      if (checkAnyInRSEquals(path, "NodelessChoice1/Org/ModfdPstlAdr/ModScpIndctn", params)) {
        return true;
      }
      if (checkAnyInRSEquals(path, "NodelessChoice1/IndvPrsn/ModfdPstlAdr/ModScpIndctn", params)) {
        return true;
      }
    }
    return false;
  }


  /**
   * Peels the first step off element, e.g. "A/B/C" gives subelement "A" and remainder "B/C", and
   * recurses into each occurrence of that step. At the last step, every occurrence's text must
   * equal one of params[1..]. No occurrence at any level means nothing to check, so the result is
   * true.
   */
  boolean checkAllChildrenInRSIfPresentEquals(String basePath, String element,
      List<String> params) throws LocException {
    int index = element.indexOf('/');
    String subelement;
    String remainder;
    if (index == -1) {
      subelement = element;
      remainder = "";
    } else {
      subelement = element.substring(0, index);
      remainder = element.substring(index + 1, element.length());
    }

    // A count of zero skips the loop, which is why an absent element passes.
    int numberOfSub = api.numberOf(subelement, basePath);
    for (int i = 1; i <= numberOfSub; i++) {
      String path = basePath + "/" + subelement + "[" + Integer.toString(i) + "]";
      if (remainder.length() == 0) {
        // A node with no text reads into data, and equals on it never matches a parameter, so such
        // a node fails the check.
        String data = api.read(path + "/#text");
        boolean found = false;
        // Starts at 1 because params[0] is the element path itself; the !found condition stops the
        // scan at the first match.
        for (int param = 1; param < params.size() && !found; param++) {
          if (params.get(param).equals(data)) {
            found = true;
          }
        }
        if (!found) {
          return false;
        }
      } else {
        // One failing occurrence anywhere in the subtree makes the whole check false.
        if (!checkAllChildrenInRSIfPresentEquals(path, remainder, params)) {
          return false;
        }
      }
    }
    return true;
  }


  /**
   * Same path splitting as the all-children check, but succeeds on the first leaf match. For "X/Y"
   * with two X nodes whose Y texts are "A" and "B", and params ["X/Y","B"], the first X fails and
   * the second returns true. Returns false when nothing is present or nothing matches.
   */
  boolean checkAnyInRSEquals(String basePath, String element, List<String> params)
      throws LocException {
    int index = element.indexOf('/');
    String subelement;
    String remainder;
    if (index == -1) {
      subelement = element;
      remainder = "";
    } else {
      subelement = element.substring(0, index);
      remainder = element.substring(index + 1, element.length());
    }

    int numberOfSub = api.numberOf(subelement, basePath);
    for (int i = 1; i <= numberOfSub; i++) {
      String path = basePath + "/" + subelement + "[" + Integer.toString(i) + "]";
      if (remainder.length() == 0) {
        String data = api.read(path + "/#text");
        for (int param = 1; param < params.size(); param++) {
          if (params.get(param).equals(data)) {
            return true;
          }
        }
      } else {
        if (checkAnyInRSEquals(path, remainder, params)) {
          return true;
        }
      }
    }
    return false;
  }


  @Override
  public void checkBulkCrossFieldValidations(int id, String element, String basePath,
      List<ValidationError> errorsList) throws LocException {
    // Bulk rule 1: when element repeats under basePath, no occurrence may hold more than one
    // RedLegDtls or more than one SbcptLegDtls. Each breach adds its own error, so one occurrence
    // can produce two.
    switch (id) {
      case 1:
      {
        int n = api.numberOf(element, basePath);
        // Zero or one occurrence leaves the children free to repeat, so nothing is checked.
        if (n <= 1) {
          return;
        }

        for (int i = 1; i <= n; i++) {
          String path = basePath + "/" + element + "[" + Integer.toString(i) + "]";
          if (api.numberOf("RedLegDtls", path) > 1) {
            Object[] arguments = {path, "RedLegDtls"};
            // The rule name depends only on element: SwtchExctnDtls gets
            // MultipleSwitchExecutionRule and any other element gets MultipleSwitchOrderRule.
            if (element.equals("SwtchExctnDtls")) {
              errorsList.add(new ValidationError(
                  SwiftValidationMessages.ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                  arguments, path, "MultipleSwitchExecutionRule"));
            } else {
              errorsList.add(new ValidationError(
                  SwiftValidationMessages.ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                  arguments, path, "MultipleSwitchOrderRule"));
            }
          }
          if (api.numberOf("SbcptLegDtls", path) > 1) {
            Object[] arguments = {path, "SbcptLegDtls"};
            if (element.equals("SwtchExctnDtls")) {
              errorsList.add(new ValidationError(
                  SwiftValidationMessages.ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                  arguments, path, "MultipleSwitchExecutionRule"));
            } else {
              errorsList.add(new ValidationError(
                  SwiftValidationMessages.ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
                  arguments, path, "MultipleSwitchOrderRule"));
            }
          }

        }
        return;
      }


      default:
        // Unknown bulk ids go to the base class unchanged.
        super.checkBulkCrossFieldValidations(id, element, basePath, errorsList);
        return;

    }
  }


  @Override
  public Result checkUser(int exitNumber, String parameter, String fieldName, String basePath,
      String elementName, Hashtable<String, PassedVariable> passedVars, String data, int dataType)
          throws LocException {
    // split the exit parameter into one entry per line
    List<String> params = new ArrayList<String>();
    // Every newline closes one entry and the text after the last newline is always added, so
    // params is never empty. For example "A\nB" gives ["A","B"], "A\n" gives ["A",""] and "" gives
    // [""].
    int start = 0;
    int end = parameter.indexOf("\n");
    while (end != -1) {
      if (end - start == 0) {
        params.add("");
      } else {
        params.add(parameter.substring(start, end));
      }
      start = end + 1;
      end = parameter.indexOf("\n", start);

    }
    if (parameter.length() - start == 0) {
      params.add("");
    } else {
      params.add(parameter.substring(start, parameter.length()));
    }
    switch (exitNumber) {
      case 1:
      {
        String svcr;
        // Exit 1 compares NmneeAcct/Svcr with ClntAcct/Svcr. It uses TrfrAcct/Svcr instead only
        // when the whole parameter is exactly "TrfrAcct". An empty parameter yields [""] and so
        // keeps ClntAcct.
        if (params.size() == 1 && params.get(0).equals("TrfrAcct")) {
          svcr = "TrfrAcct/Svcr";
        } else {
          svcr = "ClntAcct/Svcr";
        }

        // found ends up true only when both servicers identify the same party, and that outcome is
        // the error case.
        boolean found = true;
        // The identities are compared only when both servicers use the same choice, tested in the
        // order BICOrBEI, PrtryId, NmAndAdr. A mixed pair such as one BICOrBEI and one PrtryId
        // falls to the final else and passes.
        if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/BICOrBEI", basePath) != 0
            && api.numberOf(svcr + "/NodelessChoice1/BICOrBEI", basePath) != 0) {
          // both BIC or BEI
          String bicOrBei1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/BICOrBEI/#text");
          String bicOrBei2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/BICOrBEI/#text");
          // Both codes must be present and equal; two missing texts do not count as equal here.
          if (bicOrBei1 != null && bicOrBei2 != null && bicOrBei1.equals(bicOrBei2)) {
            found = true;
          } else {
            found = false;
          }
        } else if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/PrtryId", basePath) != 0
            && api.numberOf(svcr + "/NodelessChoice1/PrtryId", basePath) != 0) {
          // both PrtryId
          String id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/Id/#text");
          String id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/PrtryId/Id/#text");
          // Id must be present on both sides and equal before the optional parts are compared.
          found = (id1 != null && id2 != null && id1.equals(id2));
          if (found) {
            // check rest
            id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/SchmeNm/#text");
            id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/PrtryId/SchmeNm/#text");
            // For optional parts, absent on both sides counts as equal, while present on only one
            // side counts as different.
            if (id1 == null && id2 == null) {
              found = true;
            } else if (id1 != null && id2 != null && id1.equals(id2)) {
              found = true;
            } else {
              found = false;
            }
          }
          if (found) {
            // check rest
            id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/PrtryId/Issr/#text");
            id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/PrtryId/Issr/#text");
            if (id1 == null && id2 == null) {
              found = true;
            } else if (id1 != null && id2 != null && id1.equals(id2)) {
              found = true;
            } else {
              found = false;
            }
          }
        } else if (api.numberOf("NmneeAcct/Svcr/NodelessChoice1/NmAndAdr", basePath) != 0
            && api.numberOf(svcr + "/NodelessChoice1/NmAndAdr", basePath) != 0) {
          // both NmAndAdr
          String id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Nm/#text");
          String id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Nm/#text");
          if (id1 != null && id2 != null && id1.equals(id2)) {
            found = true;
          } else {
            found = false;
          }

          if (found) {
            // check adr
            id1 = api
                .read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/AdrTp/#text");
            id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/AdrTp/#text");
            if (id1 == null && id2 == null) {
              found = true;
            } else if (id1 != null && id2 != null && id1.equals(id2)) {
              found = true;
            } else {
              found = false;
            }

            if (found) {
              // The AdrLine counts must match. The lines are then compared in order, and the loop
              // stops at the first mismatching pair.
              int n = api.numberOf("AdrLine",
                  basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr");
              if (n != api.numberOf("AdrLine",
                  basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr")) {
                found = false;
              } else {
                for (int i = 1; i <= n && found; i++) {
                  id1 = api.read(basePath
                      + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/AdrLine[" + i + "]/#text");
                  id2 = api.read(
                      basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/AdrLine[" + i + "]/#text");
                  if (id1 == null && id2 == null) {
                    found = true;
                  } else if (id1 != null && id2 != null && id1.equals(id2)) {
                    found = true;
                  } else {
                    found = false;
                  }
                }
              }
            }
            // Each remaining address part runs only while found is still true, so the first
            // difference settles the result and skips the later reads.
            if (found) {
              id1 = api
                  .read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/StrtNm/#text");
              id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/StrtNm/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }
            if (found) {
              id1 = api
                  .read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/BldgNb/#text");
              id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/BldgNb/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }
            if (found) {
              id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/PstCd/#text");
              id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/PstCd/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }
            if (found) {
              id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/TwnNm/#text");
              id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/TwnNm/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }
            if (found) {
              id1 = api.read(
                  basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/CtrySubDvsn/#text");
              id2 = api.read(
                  basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/CtrySubDvsn/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }
            if (found) {
              id1 = api.read(basePath + "/NmneeAcct/Svcr/NodelessChoice1/NmAndAdr/Adr/Ctry/#text");
              id2 = api.read(basePath + "/" + svcr + "/NodelessChoice1/NmAndAdr/Adr/Ctry/#text");
              if (id1 == null && id2 == null) {
                found = true;
              } else if (id1 != null && id2 != null && id1.equals(id2)) {
                found = true;
              } else {
                found = false;
              }
            }

          }
        } else {
          // Servicers that share no choice branch are treated as different, which passes.
          found = false;
        }
        if (found) {
          // Reports at the nominee servicer with arguments reading "<element>/NmneeAcct/Svcr !=
          // <element>/<svcr>". The two-argument Result built after it is what every passing branch
          // in this method returns.
          Object[] arguments = {elementName + "/NmneeAcct/Svcr", "!=", elementName + "/" + svcr};
          return new Result(fieldName, basePath + "/NmneeAcct/Svcr",
              ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2, arguments);
        }
        return new Result(fieldName, basePath);
      }
      case 2:
      {
        // Exit 2 needs a path and at least one value. For example "A/B\nX\nY" passes when any A/B
        // text is X or Y. An absent A/B also yields an error.
        if (params.size() < 2) {
          Object args[] = {"Cross Field Exit 2, invalid parameters passed"};
          throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
        // Only params[1] goes into the error arguments, so with several accepted values the
        // message shows just the first.
        String itemList = params.get(1);
        if (checkAnyInRSEquals(basePath, params.get(0), params)) {
          return new Result(fieldName, basePath);
        }
        Object[] arguments = {elementName + "/" + params.get(0), "=", itemList};
        return new Result(fieldName, basePath + "/" + params.get(0),
            ValidationMessages.ERROR_LITERAL_3, arguments);
      }
      case 3:
      {
        // Exit 3 applies only when ModScpIndctn reads "INSE". At least one listed party must then
        // carry a modified postal address whose scope indicator is also INSE.
        String modifiedScope = api.read(basePath + "/ModScpIndctn/#text");
        if (modifiedScope != null && modifiedScope.equals("INSE")) {
          // Entry 0 is a placeholder because the walkers skip index 0, leaving "INSE" as the only
          // value compared.
          List<String> params2 = new ArrayList<String>();
          params2.add("");
          params2.add("INSE");

          // The parties are tried in turn and the first hit returns a pass, so this order does not
          // change the outcome.
          if (checkAddressRule(basePath, "NodelessChoice1/PmryOwnr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "NodelessChoice1/Trstee", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "NodelessChoice1/CtdnForMnr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "NodelessChoice1/Nmnee", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "NodelessChoice1/JntOwnr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "ScndryOwnr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "Bnfcry", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "PwrOfAttny", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "LglGuardn", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "SucssrOnDth", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "Admstr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "Grntr", params2)) {
            return new Result(fieldName, basePath);
          }
          if (checkAddressRule(basePath, "Sttlr", params2)) {
            return new Result(fieldName, basePath);
          }
          // Each OthrPty occurrence is searched under its own indexed path, since OthrPtyDtls sits
          // one level deeper than the other parties.
          int numberOfSub = api.numberOf("OthrPty", basePath);
          for (int i = 1; i <= numberOfSub; i++) {
            String path = basePath + "/OthrPty[" + Integer.toString(i) + "]";
            if (checkAddressRule(path, "OthrPtyDtls", params2)) {
              return new Result(fieldName, basePath);
            }
          }
          // No party matched, so the error names the element being validated.
          Object[] argument = {elementName};
          return new Result(fieldName, basePath,
              SwiftValidationMessages.ERROR_FUNDS44_ADDRESS_RULE_1, argument);
        }
        // Any other scope value, or none at all, needs no party check and passes.
        return new Result(fieldName, basePath);
      }
      case 4:
      {
        // Exit 4 takes the same parameter layout as exit 2 but requires every present occurrence
        // to match. An absent element therefore passes, whereas exit 2 fails it.
        if (params.size() < 2) {
          Object args[] = {"Cross Field Exit 4, invalid parameters passed"};
          throw new LocException(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, args);
        }
        String itemList = params.get(1);
        if (checkAllChildrenInRSIfPresentEquals(basePath, params.get(0), params)) {
          return new Result(fieldName, basePath);
        }
        Object[] arguments = {elementName + "/" + params.get(0), "=", itemList};
        return new Result(fieldName, basePath + "/" + params.get(0),
            ValidationMessages.ERROR_LITERAL_3, arguments);
      }

      default:
        // Other exit numbers go to the base class with the raw parameter string rather than the
        // split list.
        return super.checkUser(exitNumber, parameter, fieldName, basePath, elementName, passedVars,
            data, dataType);
    }
  }


  @Override
  public void defaultSetting(String userDefaultExitParameter, String fieldName, String fieldPath)
      throws LocException {

    super.defaultSetting(userDefaultExitParameter, fieldName, fieldPath);
  }

  /**
   * Creates the parser for the given parser type.
   * 
   * @param parserType type of parser required, "XML" or "XML_BEAUTIFIED".
   * @return an instance of the "parser" class, for the message.
   * @throws LocException if the parser type is unknown.
   */
  public MessageEditingAndValidationParser getParser(String parserType) throws LocException {
    // Both known types build the same parser class with api and this exit object and differ only
    // in the boolean flag, which is true for XML_BEAUTIFIED.
    if (parserType.equals("XML")) {
      return new FundsXMLParserForW3Dom(api, this, false);
    } else if (parserType.equals("XML_BEAUTIFIED")) {
      return new FundsXMLParserForW3Dom(api, this, true);
    } else {
      Object args[] = {parserType};

      // The unknown type is logged at SEVERE with the same message code and arguments that the
      // thrown exception carries.
      LOGGER.logp(Level.SEVERE, CLS, MTHgetParser,
          ValidationMessages.ERROR_UNKNOWN_PARSER_1.getMessageCode(null).msg(), args);

      throw new LocException(ValidationMessages.ERROR_UNKNOWN_PARSER_1, args);
    }
  }

  /**
   * @param promptNumber Prompt value to obtain prompts for
   * @param parm ElementTextField value 1
   * @param parm2 ElementTextField value 2
   * @return - a list of Code word keys.
   * @throws LocException if any error occurs
   */
  @Override
  public List<CodeWord> getPrompts(int promptNumber, String parm, String parm2)
      throws LocException {
    // Prompt 1 passes parm to the currency lookup and prompt 2 takes no argument. parm2 reaches
    // only the superclass for other numbers.
    switch (promptNumber) {
      case 1:
        return GetCurrency.getPrompts(api, parm);
      case 2:
        return GetCountryCode.getPrompts(api);
      default:
        return super.getPrompts(promptNumber, parm, parm2);
    }
  }

  /**
   * Returns the value of a dynamic information variable.
   * 
   * @param userExitNumber - which exit (variable) is to be obtained.
   * @param userExitDataName - the name of the node to count; if empty, the nodes named by the
   *        field path are counted.
   * @param fieldPath the path of the element being validated.
   * @return a String that represents the value of the variable required
   * @throws LocException if the exit number is unknown.
   */
  public String getVariable(int userExitNumber, String userExitDataName, StringBuilder fieldPath)
      throws LocException {
    String path = fieldPath.toString();
    switch (userExitNumber) {
      case 3:
      {
        // Paths such as "" or "/" hold no element name to count, so the result is "0".
        if (path.length() < 2) {
          return "0";
        }
        // With a data name, that name is counted relative to the field path. Otherwise the first
        // character is dropped and the path is counted from the root, e.g. "/Doc/Msg" becomes
        // numberOf("Doc/Msg", "/").
        if (userExitDataName.length() > 0) {
          return Integer.toString(api.numberOf(userExitDataName, path));
        }
        return Integer.toString(api.numberOf(path.substring(1, path.length()), "/"));
      }
      default:
        // Only variable 3 is served here; any other number is logged and then thrown with the same
        // arguments.
        Object args2[] = {"GetVariable.getVariable", Integer.toString(userExitNumber)};

        LOGGER.logp(Level.SEVERE, CLS, MTHgetVariable,
            ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2.getMessageCode(null).msg(), args2);
        throw new LocException(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, args2);
    }
  }

  /**
   * @return true, formatted view is always supported
   */
  public boolean isFormattedViewSupported() {
    // Unconditionally true, with no dependence on message or parser type.
    return true;
  }


  /**
   * Always selects the beautified XML package, whatever name is passed.
   * 
   * @param packageName name of the message package as passed.
   * @return the new package name
   */
  public static String isPackageForMessage(String packageName) {
    // The argument is ignored, so every message resolves to the beautified XML parser type
    // accepted by getParser.
    return "XML_BEAUTIFIED";
  }

  public void tidyUpErrorArgument(ValidationError valErr) {
    // Only the maximum-fraction-length error is given the CurrencyAndAmount rule name, before its
    // arguments are rewritten.
    if (valErr.getMessageConst().equals(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2)) {
      valErr.setRuleName("CurrencyAndAmount");
    }
    Object[] arguments = valErr.getArguments();
    if (arguments == null) {
      return;
    }
    // Only String arguments are rewritten, in place in the array returned by getArguments; other
    // argument types are left as they are.
    for (int i = 0; i < arguments.length; i++) {
      if (arguments[i] instanceof String) {
        StringBuilder argument = new StringBuilder(
            Reference.removePrefixFromArgument((String) arguments[i], api.getNamespaces()));
        // drop "[1]" indexes from the path
        int index = argument.indexOf("[1]");
        while (index != -1) {
          argument.delete(index, index + 3);
          index = argument.indexOf("[1]", index);
        }

        // drop the "Nodeless..." steps from the path
        index = argument.indexOf("Nodeless");
        while (index != -1) {
          int first = argument.lastIndexOf("/", index);
          int second = argument.indexOf("/", first + 1);
          if (second == -1) {
            index = -1;
          } else {
            argument.delete(first, second);
            // The search restarts from the beginning, because the deletion moved all later text
            // left by the removed step's length.
            index = argument.indexOf("Nodeless");
          }
        }
        arguments[i] = argument.toString();
      }
    }
  }


}

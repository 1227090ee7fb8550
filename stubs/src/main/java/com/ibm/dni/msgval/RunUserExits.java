// Does the host's part, which is not part of this project: loads a message, hands it to the
// user exits as the host does, and makes one call, so that each job can be run by hand.
package com.ibm.dni.msgval;

import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.parser.MessageEditingAndValidationParser;
import com.ibm.dni.msgval.parser.xml.XMLParserForW3CDom;
import com.ibm.dni.msgval.swiftFunds44.UserExits;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Usage: java -cp target/classes com.ibm.dni.msgval.RunUserExits MESSAGE.xml CALL ARGS...
 * where CALL ARGS is one of: identify; parser TYPE; check EXIT BASEPATH ELEMENTNAME PARAMETER;
 * bulk ID ELEMENT BASEPATH; prompts NUMBER PARM; variable NUMBER NAME PATH; message NAME.
 */
public class RunUserExits {

  /**
   * @param args the message file, the call and its arguments.
   * @throws Exception if the message cannot be read.
   */
  public static void main(String[] args) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setNamespaceAware(true);
    UserExits userExits = new UserExits();
    userExits.setApi(new MessageEditingAndValidationApi(
        factory.newDocumentBuilder().parse(new File(args[0]))));
    try {
      call(userExits, args);
    } catch (LocException e) {
      System.err.println(e.getMessage());
      System.exit(1);
    }
  }

  private static void call(UserExits userExits, String[] args) throws LocException {
    switch (args[1]) {
      case "identify": {
        String type = UserExits.isPackageForMessage(args[0]);
        userExits.getParser(type).identifyMessageFromDom();
        System.out.println("parser type: " + type);
        System.out.println("formatted view supported: " + userExits.isFormattedViewSupported());
        System.out.println("definition: " + userExits.getDefinition());
        return;
      }
      case "parser": {
        MessageEditingAndValidationParser parser = userExits.getParser(args[2]);
        System.out.println(parser.getClass().getName() + ", metadata file: "
            + ((XMLParserForW3CDom) parser).hasMetadataFile());
        return;
      }
      case "check": {
        Result result = userExits.checkUser(Integer.parseInt(args[2]), args[5], args[4], args[3],
            args[4], new Hashtable<String, PassedVariable>(), null, 0);
        if (result.isPassed()) {
          System.out.println("passed");
        } else {
          report(userExits, new ValidationError(result.getMessageConst(), result.getArguments(),
              result.getPath(), null));
        }
        return;
      }
      case "bulk": {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        userExits.checkBulkCrossFieldValidations(Integer.parseInt(args[2]), args[3], args[4],
            errors);
        for (ValidationError error : errors) {
          report(userExits, error);
        }
        if (errors.isEmpty()) {
          System.out.println("passed");
        }
        return;
      }
      case "prompts":
        for (CodeWord word : userExits.getPrompts(Integer.parseInt(args[2]),
            args.length > 3 ? args[3] : "", "")) {
          System.out.println(word.getCode() + " " + word.getDescription());
        }
        return;
      case "variable":
        System.out.println(userExits.getVariable(Integer.parseInt(args[2]), args[3],
            new StringBuilder(args[4])));
        return;
      case "message": {
        MessageConst constant = userExits.getMessageConstLookup().getMessageConst(args[2]);
        System.out.println(constant == null ? "no message constant " + args[2] + " is registered"
            : constant.getMessageCode(null).msg());
        return;
      }
      default:
        System.out.println("unknown call: " + args[1]);
        System.exit(2);
    }
  }

  private static void report(UserExits userExits, ValidationError error) {
    userExits.tidyUpErrorArgument(error);
    System.out.println((error.getRuleName() == null ? "" : error.getRuleName() + ": ")
        + MessageFormat.format(error.getMessageConst().getMessageCode(null).msg(),
            error.getArguments())
        + " (at " + error.getPath() + ")");
  }
}

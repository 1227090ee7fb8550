/*
 * Drives the UserExits exits the way the host would. Each case builds a fresh UserExits over a
 * small message from Messages.document, calls an exit by number and asserts the Result or
 * ValidationError it gives. Paths passed in are absolute from the root, while the arguments
 * expected back are relative and start at the element name. Numbers the package does not handle
 * are expected to reach the base class defaults, which throw ERROR_UNKNOWN_USER_EXIT_NUMBER_2.
 */
package com.ibm.dni.msgval.swiftFunds44;

import static com.ibm.dni.msgval.swiftFunds44.Messages.document;
import static com.ibm.dni.msgval.swiftFunds44.Messages.exitsOver;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.dni.msgval.ValidationError;
import com.ibm.dni.msgval.check.Result;
import com.ibm.dni.msgval.codeword.CodeWord;
import com.ibm.dni.msgval.general.PassedVariable;
import com.ibm.dni.msgval.general.ValidationMessages;
import com.ibm.dnp.nlsutil.LocException;
import com.ibm.dnp.nlsutil.MessageConst;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;

public class UserExitsTest {

  private static final String ACCT = "/Doc:Document/Acct";
  /**
   * Holds two Pty occurrences, CASH then CHQB, so a rule about any occurrence and a rule about
   * every occurrence give different results.
   */
  private static final String PARTIES = document("<Acct><Pty><Tp><Cd>CASH</Cd></Tp></Pty>"
      + "<Pty><Tp><Cd>CHQB</Cd></Tp></Pty></Acct>");

  /**
   * Lets assertThrows take a lambda whose body throws the checked LocException.
   */
  private interface Call {
    void run(UserExits exits) throws LocException;
  }

  /**
   * Passes element as both fieldName and elementName, with an empty variable table, null data and
   * data type 0.
   */
  private static Result check(String xml, int exit, String basePath, String element,
      String parameter) throws Exception {
    return exitsOver(xml).checkUser(exit, parameter, element, basePath, element,
        new Hashtable<String, PassedVariable>(), null, 0);
  }

  /**
   * Fills the nominee, client and transfer servicers with the given fragments, in that order, and
   * runs exit 1 at ACCT.
   */
  private static Result exit1(String parameter, String nominee, String client, String transfer)
      throws Exception {
    return check(document("<Acct><NmneeAcct><Svcr>" + nominee + "</Svcr></NmneeAcct>"
        + "<ClntAcct><Svcr>" + client + "</Svcr></ClntAcct>"
        + "<TrfrAcct><Svcr>" + transfer + "</Svcr></TrfrAcct></Acct>"), 1, ACCT, "Acct", parameter);
  }

  private static void assertThrows(MessageConst expected, UserExits exits, Call call) {
    try {
      call.run(exits);
      fail();
    } catch (LocException e) {
      assertEquals(expected, e.getMessageConst());
    }
  }

  /**
   * Compares the arguments element by element, so the expected paths and operator must match
   * exactly.
   */
  private static void assertFails(MessageConst expected, String path, Object[] arguments,
      Result result) {
    assertEquals(expected, result.getMessageConst());
    assertEquals(path, result.getPath());
    assertArrayEquals(arguments, result.getArguments());
  }

  @Test
  public void exit1FailsWhereNomineeServicerIsTheClientOrTransferServicer() throws Exception {
    String bic = "<BICOrBEI>BANKGB22</BICOrBEI>";
    String other = "<BICOrBEI>BANKDEFF</BICOrBEI>";
    // With an empty parameter the nominee servicer is compared with the client servicer. Both are
    // BANKGB22, so the check fails at the nominee's path, with the two relative paths and "!=" as
    // arguments.
    assertFails(ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2, ACCT + "/NmneeAcct/Svcr",
        new Object[] {"Acct/NmneeAcct/Svcr", "!=", "Acct/ClntAcct/Svcr"},
        exit1("", bic, bic, other));
    assertTrue(exit1("", bic, other, bic).isPassed());
    // The parameter TrfrAcct moves the comparison to the transfer servicer, so now only a match
    // with the transfer servicer fails.
    assertFails(ValidationMessages.ERROR_TWO_ELEMENTS_COMPARE_2, ACCT + "/NmneeAcct/Svcr",
        new Object[] {"Acct/NmneeAcct/Svcr", "!=", "Acct/TrfrAcct/Svcr"},
        exit1("TrfrAcct", bic, other, bic));
    assertTrue(exit1("TrfrAcct", bic, bic, other).isPassed());
    // Only a parameter of the one line "TrfrAcct" selects the transfer account.
    assertFalse(exit1("TrfrAcct\n", bic, bic, other).isPassed());
    // Servicers given in different choices never match.
    assertTrue(exit1("", bic, "<PrtryId><Id>BANKGB22</Id></PrtryId>", other).isPassed());
  }

  @Test
  public void exit1ComparesProprietaryIdsFieldByField() throws Exception {
    // An identical proprietary id fails. A different Id, an extra SchmeNm or a missing Issr each
    // makes the ids differ, so every field and its presence count.
    String id = "<PrtryId><Id>X1</Id><Issr>ISS</Issr></PrtryId>";
    assertFalse(exit1("", id, id, "").isPassed());
    assertTrue(exit1("", id, "<PrtryId><Id>X2</Id><Issr>ISS</Issr></PrtryId>", "").isPassed());
    assertTrue(exit1("", id,
        "<PrtryId><Id>X1</Id><SchmeNm>S</SchmeNm><Issr>ISS</Issr></PrtryId>", "").isPassed());
    assertTrue(exit1("", id, "<PrtryId><Id>X1</Id></PrtryId>", "").isPassed());
  }

  @Test
  public void exit1ComparesNamesAndAddressesFieldByField() throws Exception {
    // Name and address fail only when the name, every address line in order and the country are
    // all equal. Another name, reordered lines, an extra line or another country each pass.
    String name = "<NmAndAdr><Nm>Bank</Nm><Adr><AdrLine>1 Street</AdrLine><AdrLine>Town</AdrLine>"
        + "<Ctry>GB</Ctry></Adr></NmAndAdr>";
    assertFalse(exit1("", name, name, "").isPassed());
    assertTrue(exit1("", name, name.replace("<Nm>Bank", "<Nm>Other"), "").isPassed());
    assertTrue(exit1("", name, "<NmAndAdr><Nm>Bank</Nm><Adr><AdrLine>Town</AdrLine>"
        + "<AdrLine>1 Street</AdrLine><Ctry>GB</Ctry></Adr></NmAndAdr>", "").isPassed());
    assertTrue(exit1("", name, name.replace("<Ctry>", "<AdrLine>More</AdrLine><Ctry>"), "")
        .isPassed());
    assertTrue(exit1("", name, name.replace("GB", "FR"), "").isPassed());
  }

  @Test
  public void exit2PassesWhereAnyOccurrenceEqualsAListedValue() throws Exception {
    // The parameter is a relative path followed by the listed values, one per line. CHQB in the
    // second Pty is listed, so exit 2 passes; the path's Nodeless step stays on the node it is on.
    assertTrue(
        check(PARTIES, 2, ACCT, "Acct", "Pty/Tp/NodelessChoice1/Cd\nDDDD\nCHQB").isPassed());
    // With no listed value present, the failure reports the first listed value, DDDD. The Nodeless
    // step is kept in both the path and the argument.
    assertFails(ValidationMessages.ERROR_LITERAL_3, ACCT + "/Pty/Tp/NodelessChoice1/Cd",
        new Object[] {"Acct/Pty/Tp/NodelessChoice1/Cd", "=", "DDDD"},
        check(PARTIES, 2, ACCT, "Acct", "Pty/Tp/NodelessChoice1/Cd\nDDDD\nEEEE"));
    // A path that reaches nothing fails exit 2.
    assertFalse(check(PARTIES, 2, ACCT, "Acct", "Pty/Absent\nCASH").isPassed());
    // A parameter with no values, together with a null variable table, is expected to throw rather
    // than return a Result.
    assertThrows(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, exitsOver(PARTIES),
        exits -> exits.checkUser(2, "Pty/Tp/Cd", "Acct", ACCT, "Acct", null, null, 0));
  }

  @Test
  public void exit4PassesWhereEveryPresentOccurrenceEqualsAListedValue() throws Exception {
    // Exit 4 needs every occurrence listed. With CASH and CHQB both listed it passes; with CASH
    // alone the CHQB occurrence fails, and the argument reports CASH as the value compared.
    assertTrue(check(PARTIES, 4, ACCT, "Acct", "Pty/Tp/Cd\nCHQB\nCASH").isPassed());
    assertFails(ValidationMessages.ERROR_LITERAL_3, ACCT + "/Pty/Tp/Cd",
        new Object[] {"Acct/Pty/Tp/Cd", "=", "CASH"},
        check(PARTIES, 4, ACCT, "Acct", "Pty/Tp/Cd\nCASH"));
    // Unlike exit 2, a path that reaches no occurrence passes exit 4.
    assertTrue(check(PARTIES, 4, ACCT, "Acct", "Pty/Absent\nCASH").isPassed());
    // An empty parameter, with no path at all, is expected to throw ERROR_PROGRAMMING_ERROR_1.
    assertThrows(ValidationMessages.ERROR_PROGRAMMING_ERROR_1, exitsOver(PARTIES),
        exits -> exits.checkUser(4, "", "Acct", ACCT, "Acct", null, null, 0));
  }

  @Test
  public void exit3NeedsAnInseAddressWhereTheScopeIsInse() throws Exception {
    String inse = "<ModfdPstlAdr><ModScpIndctn>INSE</ModScpIndctn></ModfdPstlAdr>";
    String delt = "<ModfdPstlAdr><ModScpIndctn>DELT</ModScpIndctn></ModfdPstlAdr>";
    String scope = "<ModScpIndctn>INSE</ModScpIndctn>";
    // Where the account's scope is INSE, some party must have a modified postal address with scope
    // INSE. The primary owner's organisation is enough, and so is one other party even when
    // another has DELT.
    assertTrue(check(document("<Acct>" + scope + "<PmryOwnr><Org>" + inse + "</Org></PmryOwnr>"
        + "</Acct>"), 3, ACCT, "Acct", "").isPassed());
    assertTrue(check(document("<Acct>" + scope
        + "<OthrPty><OthrPtyDtls><IndvPrsn>" + delt + "</IndvPrsn></OthrPtyDtls></OthrPty>"
        + "<OthrPty><OthrPtyDtls><IndvPrsn>" + inse + "</IndvPrsn></OthrPtyDtls></OthrPty>"
        + "</Acct>"), 3, ACCT, "Acct", "").isPassed());
    // A beneficiary with only DELT fails, reported at the account's path with the element name as
    // the one argument.
    assertFails(SwiftValidationMessages.ERROR_FUNDS44_ADDRESS_RULE_1, ACCT, new Object[] {"Acct"},
        check(document("<Acct>" + scope + "<Bnfcry><IndvPrsn>" + delt + "</IndvPrsn></Bnfcry>"
            + "</Acct>"), 3, ACCT, "Acct", ""));
    // A scope of DELT needs no party address at all.
    assertTrue(check(document("<Acct><ModScpIndctn>DELT</ModScpIndctn></Acct>"), 3, ACCT, "Acct",
        "").isPassed());
  }

  @Test
  public void bulk1ReportsRepeatingLegsWhereTheSwitchRepeats() throws Exception {
    // Runs the same case for both parents, each tied to its own rule name.
    for (String parent : new String[] {"SwtchExctnDtls", "SwtchOrdrDtls"}) {
      String rule = parent.equals("SwtchExctnDtls") ? "MultipleSwitchExecutionRule"
          : "MultipleSwitchOrderRule";
      String repeating = "<" + parent + "><RedLegDtls/><RedLegDtls/><SbcptLegDtls/><SbcptLegDtls/>"
          + "</" + parent + ">";
      List<ValidationError> errors = new ArrayList<ValidationError>();
      // The first parent occurs once and the second repeats both legs. Only the second, at index
      // [2], is reported, once for each repeated child: RedLegDtls, then SbcptLegDtls.
      exitsOver(document("<" + parent + "><RedLegDtls/><SbcptLegDtls/></" + parent + ">"
          + repeating)).checkBulkCrossFieldValidations(1, parent, "/Doc:Document", errors);
      assertEquals(2, errors.size());
      String path = "/Doc:Document/" + parent + "[2]";
      String[] children = {"RedLegDtls", "SbcptLegDtls"};
      for (int i = 0; i < 2; i++) {
        ValidationError error = errors.get(i);
        assertEquals(
            SwiftValidationMessages.ERROR_FUNDS44_ELEMENT_CHILD_CANNOT_REPEAT_WHEN_PARENT_REPEATS_2,
            error.getMessageConst());
        assertArrayEquals(new Object[] {path, children[i]}, error.getArguments());
        assertEquals(path, error.getPath());
        assertEquals(rule, error.getRuleName());
        // Formats the text with the arguments to check that both placeholders are filled with the
        // path and the child.
        String text = MessageFormat.format(
            error.getMessageConst().getMessageCode(null).msg(), error.getArguments());
        assertTrue(text, text.contains(path) && text.contains(children[i]));
      }

      errors.clear();
      // A parent that occurs once gives no error even though its legs repeat, since the rule needs
      // the parent itself to repeat.
      exitsOver(document(repeating)).checkBulkCrossFieldValidations(1, parent, "/Doc:Document",
          errors);
      assertTrue(errors.isEmpty());
    }
  }

  @Test
  public void promptsListCurrenciesByParmAndCountryCodes() throws Exception {
    UserExits exits = exitsOver(document(""));
    // Prompt 1 treats the parm as a code prefix, so every currency given for EU starts with EU.
    List<CodeWord> currencies = exits.getPrompts(1, "EU", "");
    assertFalse(currencies.isEmpty());
    for (CodeWord word : currencies) {
      assertTrue(word.getCode().startsWith("EU"));
    }
    // Prompt 2 lists country codes, and the EU parm does not narrow them to EU, since DE is among
    // them.
    assertTrue(exits.getPrompts(2, "EU", "").stream().anyMatch(w -> w.getCode().equals("DE")));
  }

  @Test
  public void getVariable3CountsNodes() throws Exception {
    UserExits exits = exitsOver(document("<Acct><Pty/><Pty/><Pty/></Acct>"));
    // Variable 3 counts the nodes a name reaches from the path: three Pty under ACCT give "3".
    assertEquals("3", exits.getVariable(3, "Pty", new StringBuilder(ACCT)));
    // An empty name counts what the path itself reaches; the path matches even without the Doc:
    // prefix.
    assertEquals("3", exits.getVariable(3, "", new StringBuilder("/Document/Acct/Pty")));
    assertEquals("0", exits.getVariable(3, "Document", new StringBuilder("/")));
    // Variable number 1 is not handled and is expected to throw the unknown exit error.
    assertThrows(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, exits,
        e -> e.getVariable(1, "Pty", new StringBuilder(ACCT)));
  }

  @Test
  public void tidyUpErrorArgumentDropsPrefixesFirstIndexesAndNodelessSteps() throws Exception {
    UserExits exits = exitsOver(document(""));
    // The first argument becomes "/Document/Acct/Pty[2]/Cd": prefixes, [1] indexes and Nodeless
    // steps go, while [2] stays. The Integer and the relative path are left as they were.
    Object[] arguments = {"/Doc:Document/Doc:Acct[1]/NodelessChoice1/NodelessChoice2/Pty[2]/Cd",
        Integer.valueOf(3), "Acct/NodelessChoice1"};
    ValidationError error = new ValidationError(ValidationMessages.ERROR_LITERAL_3, arguments,
        "/Doc:Document", "Rule");
    exits.tidyUpErrorArgument(error);
    // The array passed in is checked after the call, because the tidy-up changes the arguments in
    // place.
    assertArrayEquals(new Object[] {"/Document/Acct/Pty[2]/Cd", Integer.valueOf(3),
        "Acct/NodelessChoice1"}, arguments);
    assertEquals("Rule", error.getRuleName());

    // For the amount fraction length message the rule name is replaced by CurrencyAndAmount, even
    // with null arguments.
    error = new ValidationError(ValidationMessages.ERROR_AMOUNT_MAXIMUM_FRACTION_LENGTH_2, null,
        "/Doc:Document", "Rule");
    exits.tidyUpErrorArgument(error);
    assertEquals("CurrencyAndAmount", error.getRuleName());
  }

  @Test
  public void newUserExitsRegistersSwiftMessages() throws Exception {
    // A new UserExits with no api already has every SwiftValidationMessages constant registered by
    // name, while the host's ERROR_LITERAL_3 is not found there.
    UserExits exits = new UserExits();
    for (SwiftValidationMessages constant : SwiftValidationMessages.values()) {
      assertSame(constant, exits.getMessageConstLookup().getMessageConst(constant.name()));
    }
    assertNull(exits.getMessageConstLookup().getMessageConst("ERROR_LITERAL_3"));
  }

  @Test
  public void unhandledNumbersReachTheHostDefaults() throws Exception {
    UserExits exits = exitsOver(document(""));
    // Exit 5, bulk id 2, prompt 3 and default setting "1" are each expected to fall through to the
    // base defaults.
    Call[] calls = {
        e -> e.checkUser(5, "", "Acct", ACCT, "Acct", null, null, 0),
        e -> e.checkBulkCrossFieldValidations(2, "Acct", ACCT, new ArrayList<ValidationError>()),
        e -> e.getPrompts(3, "", ""),
        e -> e.defaultSetting("1", "Acct", ACCT)};
    for (Call call : calls) {
      assertThrows(ValidationMessages.ERROR_UNKNOWN_USER_EXIT_NUMBER_2, exits, call);
    }
  }
}

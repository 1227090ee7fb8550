// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.currency;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.codeword.CodeWord;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

/**
 * The currency prompt.
 */
public class GetCurrency {

  /**
   * @param api the message.
   * @param parm the start of the codes wanted; empty for all.
   * @return the ISO 4217 currencies that Java knows whose code starts with parm, by code, with
   *         their names.
   */
  public static List<CodeWord> getPrompts(MessageEditingAndValidationApi api, String parm) {
    TreeMap<String, String> names = new TreeMap<String, String>();
    for (Currency currency : Currency.getAvailableCurrencies()) {
      if (currency.getCurrencyCode().startsWith(parm)) {
        names.put(currency.getCurrencyCode(), currency.getDisplayName());
      }
    }
    List<CodeWord> prompts = new ArrayList<CodeWord>();
    names.forEach((code, name) -> prompts.add(new CodeWord(code, name)));
    return prompts;
  }
}

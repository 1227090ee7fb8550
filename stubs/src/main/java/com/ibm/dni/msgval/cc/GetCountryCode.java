// Stands in for the host framework's type of the same name, which is not part of this project.
package com.ibm.dni.msgval.cc;

import com.ibm.dni.msgval.MessageEditingAndValidationApi;
import com.ibm.dni.msgval.codeword.CodeWord;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The country code prompt.
 */
public class GetCountryCode {

  /**
   * @param api the message.
   * @return the ISO 3166 country codes that Java knows, with their names.
   */
  public static List<CodeWord> getPrompts(MessageEditingAndValidationApi api) {
    List<CodeWord> prompts = new ArrayList<CodeWord>();
    for (String code : Locale.getISOCountries()) {
      prompts.add(new CodeWord(code, new Locale("", code).getDisplayCountry()));
    }
    return prompts;
  }
}

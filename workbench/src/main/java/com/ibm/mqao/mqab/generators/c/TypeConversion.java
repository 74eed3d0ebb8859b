/*
 * Supplies C code templates for the adapter generator as a ListResourceBundle, mapping a type key,
 * or two type names joined by an underscore, to a snippet. Snippets use numbered placeholders such
 * as <0>, <1> and <4> to <8>, filled in by whoever reads the bundle. In most snippets <0> is the
 * value read and <1> the one written. Shared snippets are defined once as fields and reused by
 * many rows of the contents table, and the constants interface gives the struct and member
 * expressions they embed.
 */
package com.ibm.mqao.mqab.generators.c;

import java.util.ListResourceBundle;

public class TypeConversion extends ListResourceBundle
  implements GenerateCLanguageAdapterGenConstants {

  private static final String copyright =
    "Licensed Material - Property of Example Vendor "
    + "\nExample Vendor MQSeries Adapter Builder Version 1.0 - 5639-L40"
    + "\n(C) Copyright Example Vendor 2000 - All Rights Reserved. "
    + "\nUS Government Users Restricted Rights - Use, duplication or disclosure "
    + "\nrestricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * <6> is pasted directly before <0>, leaving room for a prefix such as a cast. The snippet then
   * sets rc to 1, so the surrounding generated C must declare rc.
   */
  static final String assignment =
    "<1> = <6><0>;" + LS
    + "rc = 1;" + LS;
  /**
   * Allocates two chars, zeroes both, then stores the char at index 0, giving a one-character
   * NUL-terminated string. The Java text here is ''\0'' with doubled quotes, so C sees '\0' only
   * if the expander collapses each '' to '.
   */
  static final String char_pchar =
    "<1> = (char *)malloc(2*sizeof(char));" + LS
    + "memset(<1>, ''\\0'', 2);" + LS
    + "<1>[0] = <0>;" + LS;

  /**
   * <7> completes the helper name; if <7> were long, the call would be
   * cvtlongcharptr(AQMAdapterLocals->rt, <1>, <0>). pchar_num below mirrors it as cvtcharptr<7>.
   */
  static final String num_pchar =
    "getAQMConversionHelper()->cvt<7>charptr(" + AQMRT +", <1>, <0>);" + LS;
  static final String XMLCURSOR_pchar =
    "<1> = " + "AQMParseDocument(" + AQMSTRUCT + ", <0>);" + LS;
  /**
   * <6> completes the parse method name. The second call then passes <1> to getFirstElement.
   */
  static final String pchar_XMLCURSOR =
    AQMXMLIC + "->parse<6>(" + AQMXMLIC + ", <1>, <0>);" + LS
    + AQMXMLIC + "->getFirstElement(" + AQMXMLIC + ", <1>);" + LS;

  /**
   * Braces scope the 64-byte stack buffer tempchar to this snippet, so it can be emitted twice in
   * one C function without a redeclaration. The number is first written as text into tempchar,
   * then turned into a datetime with format <4> and the fixed "e" argument.
   */
  static final String num_DATETIMEOAG =
    "{" + LS +
    "   char tempchar[64];" + LS +
    "   getAQMConversionHelper()->cvt<7>charptr(" 
    +AQMRT +", tempchar, <0>);" + LS +
    "   <1> = " + AQMOGBDC + "->AQMDTTMC_createDatetime(" + AQMOGBDC +
    ", \"<4>\", tempchar, \"e\");" + LS +
    "}" + LS;

  /**
   * <4> and <6> become the second and fourth arguments, each inside quotes, so they must not
   * contain unescaped double quotes.
   */
  static final String pchar_DATETIMEOAG =
    "<1> = " +AQMOGBDC +"->AQMDTTMC_createDatetime(" +AQMOGBDC +", "
    +"\"<4>\", <0>, \"<6>\");" + LS;

  /**
   * The string returned by getFormattedDate is read by atol and then freed, so it must be
   * heap-allocated; <6> sits before atol for a cast or prefix.
   */
  static final String DATETIMEOAG_num =
    "{" + LS +
    "   char * tempchar = 0;" + LS +
    "   tempchar = " + AQMOGBDC + "->getFormattedDate(" + AQMOGBDC + 
    ", <0>, \"e\");" + LS +
    "   <1> = <6>atol(tempchar);" + LS +
    "   free(tempchar);" + LS +
    "}" + LS;
 
  static final String DATETIMEOAG_pchar =
    "<1> = " +AQMOGBDC +"->getFormattedDate(" +AQMOGBDC +", <0>, \"<6>\");" +LS;

  static final String pchar_num =
    "<1> = getAQMConversionHelper()->cvtcharptr<7>("+AQMRT+ ", <0>);" + LS;

  /**
   * strcpy is unbounded, so <1> must already point to space for all of <0> plus its terminator.
   */
  static final String pchar_pchar =
    "strcpy((char *) <1>, (char *) <0>);" + LS;


  /**
   * The PCDATA, DATETIMEOAG and OAG rows first call the function named by <7> on t1_crsr and then
   * write through it. PCDATA then moves t1_crsr up, while PCDATA+CHILDREN leaves it on the node.
   * The OAG rows set qualifier from <4> and, in three of them, type from <5>, and append <8> after
   * <0>. The char[] rows copy with strncpy bounded by <4>, which adds no terminator when <0> is
   * that long.
   */
  static final Object[][] contents = {
    /* _assignment */
    
    { "char", assignment },
    { "char_num", assignment },
    { "char_char", assignment },

    /* _char_pchar */
    { "char_char*", char_pchar },

    { "char_char[]", 
      "<1>[0] = <0>;" + LS
      + "<1>[1] = ''\\0'';" + LS
    },

    { "char_PCDATA", char_pchar },
    { "char_XMLAttribute", char_pchar },

    { "char*",
      "<1> = (char *)malloc((strlen(<0>)+1)*sizeof(char));" +LS
      + "strcpy((char *) <1>, (char *) <0>);" +LS
      + "rc = 1;" + LS
    },
    { "char*_char", 
       "<1> = <0>[0];" + LS
    },
    { "char*_char*", pchar_pchar },

    { "char*_char[]",
      "strncpy((char *) <1>,(char *) <0>, <4>);" + LS
    },

    { "char*_num", pchar_num },
    { "char*_PCDATA", pchar_pchar },
    { "char*_XMLAttribute", pchar_pchar },
    { "char*_XMLCURSOR", pchar_XMLCURSOR },

    { "char[]",
      "strncpy((char *) <1>, (char *) <0>, <4>);" + LS
      + "rc = 1;" + LS
    },

    { "char[]_char", 
      "<1> = <0>[0];" + LS
    },
   
    /* _pchar_pchar */

    { "char[]_char*", pchar_pchar },

    { "char[]_char[]",
      "strncpy((char *) <1>, (char *) <0>, <4>);" + LS
    },

    { "char[]_num", pchar_num },

    /* _pchar_pchar */

    { "char[]_PCDATA", pchar_pchar },
    { "char[]_XMLAttribute", pchar_pchar },
    { "char[]_XMLCURSOR", pchar_XMLCURSOR },

    { "char[]_DATETIMEOAG", pchar_DATETIMEOAG },

    // Sets the text of the node and moves the cursor back up
    { "PCDATA",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + AQMXMLIC + "->setText(" + AQMXMLIC + ", t1_crsr, <0>);" + LS
       + "t1_crsr->up(t1_crsr);" + LS
       + "rc = 1;" + LS
    },

    // Sets the text of the node and leaves the cursor where it is
    { "PCDATA+CHILDREN",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + AQMXMLIC + "->setText(" + AQMXMLIC + ", t1_crsr, <0>);" + LS
       + "rc = 1;" + LS
    },

    { "PCDATA_DATETIMEOAG", pchar_DATETIMEOAG },

    /* _assignment */

    { "XMLCURSOR", assignment  },
    { "XMLCURSOR_char*", XMLCURSOR_pchar  },
    { "XMLCURSOR_char[]", XMLCURSOR_pchar },
    { "XMLCURSOR_PCDATA", XMLCURSOR_pchar },
    { "XMLCURSOR_XMLAttribute", XMLCURSOR_pchar },

    { "XMLAttribute",
        AQMXMLIC+"->addAttribute(" +AQMXMLIC + ", t1_crsr, \"<1>\", <0>);" +LS
        + "rc = 1;" + LS
    },

    { "XMLAttribute_DATETIMEOAG", pchar_DATETIMEOAG },

    { "num_DATETIMEOAG", num_DATETIMEOAG },

    /* _assignment */

    { "num", assignment },

    { "num_num", assignment },

    { "num_char", assignment },

    /* _num_pchar */
    { "num_char*", num_pchar },

    /* _num_pchar */
    { "num_char[]", num_pchar },

    /* _num_pchar */
    { "num_PCDATA", num_pchar },
    { "num_XMLAttribute", num_pchar },
    
    { "num_DATETIMEOAG", num_DATETIMEOAG },

    { "DATETIMEOAG",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + AQMOGBDC + "->setDATETIME(" + AQMOGBDC  +", t1_crsr, <0><8>);" + LS
       + "rc = 1;" + LS
    },

    { "DATETIMEOAG_char", DATETIMEOAG_num },

    { "DATETIMEOAG_char*", DATETIMEOAG_pchar },

    { "DATETIMEOAG_char[]", DATETIMEOAG_pchar },

    { "DATETIMEOAG_num", DATETIMEOAG_num },

    { "DATETIMEOAG_PCDATA", DATETIMEOAG_pchar },

    /* _assignment */
    { "DATETIMEOAG_DATETIMEOAG", assignment },

    { "DATETIMEOAG_FIELD", DATETIMEOAG_pchar },

    { "QUANTITYOAG",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + "<0>->qualifier = fmstrdup(\"<4>\");" + LS
       + AQMOGBDC + "->setQUANTITY(" + AQMOGBDC  +", t1_crsr, <0><8>);" + LS
       + "rc = 1;" + LS
    },

    { "OPERAMTOAG",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + "<0>->qualifier = fmstrdup(\"<4>\");" + LS
       + "<0>->type = fmstrdup(\"<5>\");" + LS
       + AQMOGBDC + "->setOPERAMT(" + AQMOGBDC  +", t1_crsr, <0><8>);" + LS
       + "rc = 1;" + LS
    },

    { "AMOUNTOAG",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + "<0>->qualifier = fmstrdup(\"<4>\");" + LS
       + "<0>->type = fmstrdup(\"<5>\");" + LS
       + AQMOGBDC + "->setAMOUNT(" + AQMOGBDC  +", t1_crsr, <0><8>);" + LS
       + "rc = 1;" + LS
    },

    { "TEMPRATUREOAG",
         "<7>(" + AQMSTRUCT + ", t1_crsr);" + LS
       + "<0>->qualifier = fmstrdup(\"<4>\");" + LS
       + "<0>->type = fmstrdup(\"<5>\");" + LS
       + AQMOGBDC + "->setTEMPRATURE(" + AQMOGBDC  +", t1_crsr, <0><8>);" + LS
       + "rc = 1;" + LS
    }

};

  /**
   * Returns the static contents array itself, not a copy; ListResourceBundle builds its key lookup
   * from it.
   */
  public Object[][] getContents() {
    return contents;
      
  }

}

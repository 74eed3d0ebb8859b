/*
 * Holds the keys that look up GUI message text in a resource bundle, together with the bundle's
 * base name. Each constant's value is the key as written in the bundle. For all but one entry that
 * value equals the constant's own name. Keys are grouped by where they are used: shared buttons
 * and tooltips, then the wizard title and its destination, function, include, libraries and make
 * pages, then make descriptions per platform and compiler. Fields in an interface are implicitly
 * public, static and final, so any implementing or importing class can use them directly.
 */
package com.ibm.mqao.mqab.common;

/**
 * This interface defines the resource bundle lookup keys for GUI messages.
 */

public interface MQABGUINLSMessageKey {

    /**
     * A fixed legal notice held as a constant, and not a message key.
     */
    static final String copyright = "Licensed Material - Property of Example Vendor \n" +
                                    "Example Vendor MQSeries Integrator Version 2.0 - 5639-F61 \n" +
                                    "(C) Copyright Example Vendor Corp. 2000 - All Rights Reserved. \n" +
                                    "US Government Users Restricted Rights - Use, duplication or disclosure \n" +
                                    "restricted by GSA ADP Schedule Contract with Example Vendor Corp.";


    /**
     * Base name of the bundle the keys below are looked up in, given as a slash-separated
     * classpath path rather than a dotted package name.
     */
    static final String guiNLSMessage_file              = "com/ibm/mqao/mqab/common/guiNLSMessageFile";

    // Common button strings
    static final String AQM_COMMON_GUI_BACK             = "AQM_COMMON_GUI_BACK";
    /**
     * Shared button labels, so changing a value here means the bundle needs an entry under the new
     * key.
     */
    static final String AQM_COMMON_GUI_NEXT             = "AQM_COMMON_GUI_NEXT";
    static final String AQM_COMMON_GUI_FINISH           = "AQM_COMMON_GUI_FINISH";
    static final String AQM_COMMON_GUI_CANCEL           = "AQM_COMMON_GUI_CANCEL";
    static final String AQM_COMMON_GUI_HELP             = "AQM_COMMON_GUI_HELP";
    static final String AQM_COMMON_GUI_BROWSE           = "AQM_COMMON_GUI_BROWSE";
    static final String AQM_COMMON_GUI_ADD              = "AQM_COMMON_GUI_ADD";
    static final String AQM_COMMON_GUI_REMOVE           = "AQM_COMMON_GUI_REMOVE";

    // these are tooltip messages for buttons used in the GUI
    static final String AQM_COMMON_GUI_TOOL_TIP_MOVE_UP = "AQM_COMMON_GUI_TOOL_TIP_MOVE_UP";
    /**
     * Tooltip keys for moving an entry up or down, with the suffix DN used as it stands in the
     * bundle.
     */
    static final String AQM_COMMON_GUI_TOOL_TIP_MOVE_DN = "AQM_COMMON_GUI_TOOL_TIP_MOVE_DN";

    /*
    ** Client AG wizard messages
    */

    static final String AQM_CLAG_GUI_TITLE              = "AQM_CLAG_GUI_TITLE";

    // The destination page
    static final String AQM_CLAG_GUI_DEST_NAME          = "AQM_CLAG_GUI_DEST_NAME";
    /**
     * Each page has a NAME key plus instruction and field-label keys, and every bundle must hold
     * entries for all of them.
     */
    static final String AQM_CLAG_GUI_DEST_FILENAME      = "AQM_CLAG_GUI_DEST_FILENAME";
    static final String AQM_CLAG_GUI_DEST_INSTRUCTION   = "AQM_CLAG_GUI_DEST_INSTRUCTION";
    static final String AQM_CLAG_GUI_DEST_PATH          = "AQM_CLAG_GUI_DEST_PATH";
    static final String AQM_CLAG_GUI_DEST_PACKAGE       = "AQM_CLAG_GUI_DEST_PACKAGE";

    // The function page
    static final String AQM_CLAG_GUI_FUNC_NAME          = "AQM_CLAG_GUI_FUNC_NAME";
    static final String AQM_CLAG_GUI_FUNC_APPLICATION   = "AQM_CLAG_GUI_FUNC_APPLICATION";
    static final String AQM_CLAG_GUI_FUNC_FUNCTION      = "AQM_CLAG_GUI_FUNC_FUNCTION";
    static final String AQM_CLAG_GUI_FUNC_PROTOTYPE     = "AQM_CLAG_GUI_FUNC_PROTOTYPE";
    static final String AQM_CLAG_GUI_FUNC_INSTRUCTION   = "AQM_CLAG_GUI_FUNC_INSTRUCTION";

    // The include page
    static final String AQM_CLAG_GUI_INC_NAME           = "AQM_CLAG_GUI_INC_NAME";
    static final String AQM_CLAG_GUI_INC_INSTRUCTION    = "AQM_CLAG_GUI_INC_INSTRUCTION";
    static final String AQM_CLAG_GUI_INC_FILES          = "AQM_CLAG_GUI_INC_FILES";

    // The libraries page
    static final String AQM_CLAG_GUI_LIB_NAME           = "AQM_CLAG_GUI_LIB_NAME";
    static final String AQM_CLAG_GUI_LIB_INSTRUCTION    = "AQM_CLAG_GUI_LIB_INSTRUCTION";
    static final String AQM_CLAG_GUI_LIB_FILES          = "AQM_CLAG_GUI_LIB_FILES";

    // The make page
    static final String AQM_CLAG_GUI_MAKE_NAME          = "AQM_CLAG_GUI_MAKE_NAME";
    static final String AQM_CLAG_GUI_MAKE_INSTRUCTION   = "AQM_CLAG_GUI_MAKE_INSTRUCTION";

    // platform and compiler specific make descriptions
    static final String AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC5 = "AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC5";
    static final String AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC6 = "AQM_CLAG_GUI_MAKE_PLAT_NT_COMP_MSVC6";
    static final String AQM_CLAG_GUI_MAKE_PLAT_AIX_COMP_4X   = "AQM_CLAG_GUI_MAKE_PLAT_AIX_COMP_4X";
    /**
     * The value drops the trailing part of the constant's name, so the bundle entry must be keyed
     * by the shorter string.
     */
    static final String AQM_CLAG_GUI_MAKE_PLAT_AS400_COMP_31 = "AQM_CLAG_GUI_MAKE_PLAT_AS400";
    static final String AQM_CLAG_GUI_MAKE_PLAT_SOLARIS      = "AQM_CLAG_GUI_MAKE_PLAT_SOLARIS";
    /**
     * The last two entries in this group name only a platform and have no compiler part.
     */
    static final String AQM_CLAG_GUI_MAKE_PLAT_HPUX          = "AQM_CLAG_GUI_MAKE_PLAT_HPUX";

}

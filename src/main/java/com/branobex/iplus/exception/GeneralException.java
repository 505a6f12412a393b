/*
 * Holds one class-level commons-logging logger; declares no other members.
 */
package com.branobex.iplus.exception;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GeneralException {
    private static Log log = LogFactory.getLog(GeneralException.class);
}

// Stand-in for the RD video SDK (not served): the checked exception its editing calls declare.
package com.rd.vecore.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}

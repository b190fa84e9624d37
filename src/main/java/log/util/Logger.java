/*
 * Adds nothing to app.util.Logger; it only exposes it as log.util.Logger.
 */
package log.util;

public class Logger extends app.util.Logger {
}

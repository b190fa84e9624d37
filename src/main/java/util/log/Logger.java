/*
 * Adds nothing to app.util.Logger; it only exposes it as util.log.Logger.
 */
package util.log;

public class Logger extends app.util.Logger {
}

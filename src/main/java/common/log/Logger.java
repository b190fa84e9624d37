/*
 * Adds nothing to app.util.Logger; it only exposes it as common.log.Logger.
 */
package common.log;

public class Logger extends app.util.Logger {
}

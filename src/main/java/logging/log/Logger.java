/*
 * Adds nothing to app.util.Logger; it only exposes it as logging.log.Logger.
 */
package logging.log;

public class Logger extends app.util.Logger {
}

/*
 * Checked exception for importer failures, with or without a wrapped underlying cause.
 */
package chaos.tools.importers;

public class ImporterException extends Exception {

    public ImporterException(String message) {
        super(message);
    }

    public ImporterException(String message, Throwable cause) {
        super(message, cause);
    }
}

/*
 * Checked exception for rule-file and rule-application errors; the message and cause constructors
 * are package-private.
 */
package chaos.tools.importers.plugins.icdtransformer;

public class ICDTransformerException extends Exception {
    
    public ICDTransformerException() {
        super();
    }    
    ICDTransformerException(String message) {
        super(message);
    }    
    ICDTransformerException(String message, Throwable cause) {
        super(message, cause);
    }
}

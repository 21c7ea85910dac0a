/*
 * The checked exception that fromDOM methods declare; it carries only a message.
 */
package chaos.XDG;

public class XDGDomException extends Exception {

    public XDGDomException(String message) {
        super(message);
    }
}

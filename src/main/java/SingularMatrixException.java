/**
 * Signals that a singular matrix was encountered.
 */
public class SingularMatrixException extends Exception {

    // Constructors
    public SingularMatrixException() { super(); }
    public SingularMatrixException(String s) { super(s); }
}

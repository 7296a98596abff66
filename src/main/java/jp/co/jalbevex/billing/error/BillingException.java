/*
 * Checked exception with an optional detail message, which callers must catch or declare.
 */
package jp.co.jalbevex.billing.error;

public final class BillingException extends Exception {

    public BillingException() {
        super();
    }

    public BillingException(String detailMessage) {
        super(detailMessage);
    }
}

/*
 * Joins the result and load-more callbacks into one listener type.
 */
package callback;

public interface CombinedListener extends ResultListener, Consumer {
}

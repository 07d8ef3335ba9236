/*
 * Holds one mutable Int, starting at 0, that several objects read and write.
 */
package ref

/** A mutable index shared by a pager screen and its page listener. */
class IndexHolder {
    var index: Int = 0
}

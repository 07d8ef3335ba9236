/*
 * Holds a mutable page number that starts at 1.
 */
package app.wallet

class PageCounter {
    var page = 1
}

/*
 * Holds a process-wide mutable promotion prefix that any code can reassign.
 */
package app.promotion

object PromotionTexts {
    var promotionPrefix: String = ""
}

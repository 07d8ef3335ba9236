/*
 * The pair of calls that VoiceSearchPopup makes through its listener field.
 */
package search

/** What the voice-search popup asks of its screen: [dismiss] stops listening, [start] runs the search. */
interface VoicePopupController {
    fun dismiss()
    fun start()
}

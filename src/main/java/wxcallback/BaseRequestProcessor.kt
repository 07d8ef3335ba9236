/*
 * Gives request processors a common abstract parent that takes a name.
 */
package wxcallback

abstract class BaseRequestProcessor(name: String) : RequestProcessor
